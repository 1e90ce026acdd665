/*
 * Binds CouponListActivity's lv_coupon field to the required list view with that id through Butter
 * Knife, raising an error if the layout lacks it, and nulls the field again in reset.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class CouponListActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon'");
    target.lv_coupon = finder.castView(view, R.id.lv_coupon, "field 'lv_coupon'");
  }

  @Override public void reset(T target) {
    target.lv_coupon = null;
  }
}
