/*
 * Binds the pay screen's widgets into the fields of PayOrderActivity and sends taps on the confirm
 * button to its pay method. The reset method clears those fields again. Every lookup here is
 * required, so inject must run after the activity's layout holds all six ids.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class PayOrderActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.PayOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * The target is final because the anonymous click listener keeps a reference to it after inject
   * returns.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_price, "field 'tv_pay_order_price'");
    target.tv_pay_order_price = finder.castView(view, R.id.tv_pay_order_price, "field 'tv_pay_order_price'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_score, "field 'tv_pay_order_score'");
    target.tv_pay_order_score = finder.castView(view, R.id.tv_pay_order_score, "field 'tv_pay_order_score'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_rule, "field 'tv_pay_order_rule'");
    target.tv_pay_order_rule = finder.castView(view, R.id.tv_pay_order_rule, "field 'tv_pay_order_rule'");
    view = finder.findRequiredView(source, R.id.tv_pay_order_no, "field 'tv_pay_order_no'");
    target.tv_pay_order_no = finder.castView(view, R.id.tv_pay_order_no, "field 'tv_pay_order_no'");
    // The confirm button is only looked up to attach the listener. No field stores it, which is
    // why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_confirm_pay, "method 'pay'");
    // DebouncingOnClickListener drops a click that comes right after another one. This keeps one
    // quick double tap from calling pay twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pay();
        }
      });
  }

  /**
   * Only the five bound fields are nulled here. The listener stays on the confirm button.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.tv_pay_order_price = null;
    target.tv_pay_order_score = null;
    target.tv_pay_order_rule = null;
    target.tv_pay_order_no = null;
  }
}
