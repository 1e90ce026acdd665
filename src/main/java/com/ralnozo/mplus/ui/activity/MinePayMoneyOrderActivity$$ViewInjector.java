/*
 * Binds the pay-order screen's views to the target's fields and wires up the pay button. inject
 * looks up each view by id in source, casts it and stores it on the target, and reset clears those
 * fields again. The pay button gets a debounced listener that forwards to confirmPay.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class MinePayMoneyOrderActivity$$ViewInjector<T extends MinePayMoneyOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted description in its message, when the id is absent
    // from source, so all five views must exist in the layout.
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'confirmPay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // The same view that fills tv_pay also gets the click listener, so binding the field and the
    // action depend on one lookup.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmPay();
        }
      });
  }

  /**
   * Sets each bound field back to null so the target no longer holds the views after unbinding.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.tv_number = null;
    target.tv_name = null;
    target.tv_money = null;
    target.tv_pay = null;
  }
}
