/*
 * Binds each annotated view of a BuyCardActivity to its layout id when inject runs, and clears
 * those references in reset. inject looks up each id in source through the finder, casts the view
 * to the field's type and stores it on target. The purchase button also gets a click listener that
 * calls purchase.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class BuyCardActivity$$ViewInjector<T extends BuyCardActivity> implements ButterKnife.Injector<T> {

    /**
     * findRequiredView fails with the quoted description when an id is missing from source, so
     * every listed id must exist in the inflated layout before this runs.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.clv1, "field 'clv1'");
        target.clv1 = finder.castView(view, R.id.clv1, "field 'clv1'");
        view = finder.findRequiredView(source, R.id.clv2, "field 'clv2'");
        target.clv2 = finder.castView(view, R.id.clv2, "field 'clv2'");
        view = finder.findRequiredView(source, R.id.clv3, "field 'clv3'");
        target.clv3 = finder.castView(view, R.id.clv3, "field 'clv3'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol'");
        target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
        view = finder.findRequiredView(source, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase' and method 'purchase'");
        target.tv_buy_card_purchase = finder.castView(view, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so fast repeated
        // taps don't each call purchase.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.purchase();
            }
        });
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
        target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
        view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        // rl_content is declared as a plain View, so no cast is needed.
        target.rl_content = view;
    }

    /**
     * Nulls every field that inject set, so the activity no longer holds its views; the click
     * listener on the purchase button stays in place.
     */
    @Override public void reset(T target) {
        target.clv1 = null;
        target.clv2 = null;
        target.clv3 = null;
        target.tv_protocol = null;
        target.tv_buy_card_purchase = null;
        target.cb_agree = null;
        target.mTipInfoLayout = null;
        target.rl_content = null;
    }
}
