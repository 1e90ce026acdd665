/*
 * Binds the views of a BuyCardFragment to its fields and wires its two click handlers, then clears
 * those fields again on reset. inject looks up each required view by id through the ButterKnife
 * Finder and casts it to the field's type. On the purchase view and the agreement view it also
 * attaches a listener that calls the fragment's purchase or Agreement method. reset nulls the same
 * eight fields, so it pairs with an earlier inject on the same target.
 */
package com.ralnozo.mplus.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

/**
 * Injector
 *
 * @Description: butterknife 注解
 */
public class BuyCardFragment$$ViewInjector<T extends com.ralnozo.mplus.ui.fragment.BuyCardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is only used to name the field in the error ButterKnife raises
        // when this id is absent from the layout.
        view = finder.findRequiredView(source, R.id.clv1, "field 'clv1'");
        target.clv1 = finder.castView(view, R.id.clv1, "field 'clv1'");
        view = finder.findRequiredView(source, R.id.clv2, "field 'clv2'");
        target.clv2 = finder.castView(view, R.id.clv2, "field 'clv2'");
        view = finder.findRequiredView(source, R.id.clv3, "field 'clv3'");
        target.clv3 = finder.castView(view, R.id.clv3, "field 'clv3'");
        view = finder.findRequiredView(source, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase' and method 'purchase'");
        target.tv_buy_card_purchase = finder.castView(view, R.id.tv_buy_card_purchase, "field 'tv_buy_card_purchase'");
        // The listener goes on the same view just stored in tv_buy_card_purchase;
        // DebouncingOnClickListener drops rapid repeat taps so purchase is not fired twice by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.purchase();
            }
        });
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
        target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
        view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
        target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
        // rl_content is declared as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
        target.rl_content = view;
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'Agreement'");
        target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Agreement();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.clv1 = null;
        target.clv2 = null;
        target.clv3 = null;
        target.tv_buy_card_purchase = null;
        target.cb_agree = null;
        target.mTipInfoLayout = null;
        target.rl_content = null;
        target.tv_agreement = null;
    }
}
