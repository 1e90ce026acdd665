/*
 * Binds CouponListActivity2's voucher list view to its lv_coupon field and clears it in reset.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class CouponListActivity2$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.CouponListActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_coupon, "field 'lv_coupon'");
    target.lv_coupon = finder.castView(view, R.id.lv_coupon, "field 'lv_coupon'");
  }

  @Override public void reset(T target) {
    target.lv_coupon = null;
  }
}
