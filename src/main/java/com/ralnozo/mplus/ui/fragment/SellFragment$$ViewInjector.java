/*
 * Binds each view field of SellFragment to the view with the matching id, and clears those fields
 * again. inject looks up each id in the given source through the Finder, casts the result where
 * the field needs a narrower type, and stores it on the target. reset sets the same eleven fields
 * back to null, so the fragment does not keep its old views after they are released.
 */
package com.ralnozo.mplus.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.widget.TipInfoLayout;

/**
 * The type parameter accepts SellFragment or any subclass, so the bindings also work for a
 * subclass target.
 */
public class SellFragment$$ViewInjector<T extends SellFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, which throws if the id is absent from the source. The
     * quoted text names the field in that error message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_shopping, "field 'll_shopping'");
        target.ll_shopping = finder.castView(view, R.id.ll_shopping, "field 'll_shopping'");
        view = finder.findRequiredView(source, R.id.tv_payment, "field 'tv_payment'");
        target.tv_payment = finder.castView(view, R.id.tv_payment, "field 'tv_payment'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'vp_content'");
        target.vp_content = finder.castView(view, R.id.vp_content, "field 'vp_content'");
        view = finder.findRequiredView(source, R.id.vp_paint, "field 'vp_paint'");
        // No castView here: vp_paint, iv_cart and ll_sum are declared as plain View, so the found
        // view is assigned as it is.
        target.vp_paint = view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'iv_cart'");
        target.iv_cart = view;
        view = finder.findRequiredView(source, R.id.ll_sum, "field 'll_sum'");
        target.ll_sum = view;
        view = finder.findRequiredView(source, R.id.mTip, "field 'mTip'");
        target.mTip = finder.castView(view, R.id.mTip, "field 'mTip'");
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
        target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
        target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
        view = finder.findRequiredView(source, R.id.hsv_title, "field 'hsv_title'");
        target.hsv_title = finder.castView(view, R.id.hsv_title, "field 'hsv_title'");
    }

    /**
     * Clears exactly the fields set by inject, in the same order; any new binding must be added in
     * both methods.
     */
    @Override
    public void reset(T target) {
        target.ll_shopping = null;
        target.tv_payment = null;
        target.tv_price = null;
        target.vp_content = null;
        target.vp_paint = null;
        target.iv_cart = null;
        target.ll_sum = null;
        target.mTip = null;
        target.tv_sum = null;
        target.ll_title = null;
        target.hsv_title = null;
    }
}
