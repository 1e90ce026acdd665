/*
 * Binds the coupon screen's add-card view and its three tab views onto the activity's fields, and
 * clears them in reset. Only ll_bandcard is cast, to LinearLayout; the three tabs are kept as
 * plain views, so any view type in the layout is accepted for them.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineCouponActivity$$ViewInjector<T extends MineCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bandcard, "field 'll_bandcard'");
    target.ll_bandcard = finder.castView(view, R.id.ll_bandcard, "field 'll_bandcard'");
    view = finder.findRequiredView(source, R.id.ll_discount, "field 'll_discount'");
    target.ll_discount = view;
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
    target.ll_coupon = view;
    view = finder.findRequiredView(source, R.id.ll_arrived, "field 'll_arrived'");
    target.ll_arrived = view;
  }

  @Override public void reset(T target) {
    target.ll_bandcard = null;
    target.ll_discount = null;
    target.ll_coupon = null;
    target.ll_arrived = null;
  }
}
