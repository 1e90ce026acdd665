/*
 * Generated view binding for the card payment screen: inject finds the payment way list and four
 * order labels by id and casts each to its field type, then wires the purchase button to the
 * activity's purchase method. reset clears only the five fields, because the button is not kept in
 * a field.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

public class PayCardOrderActivity$$ViewInjector<T extends PayCardOrderActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_payway, "field 'lv_payway'");
    target.lv_payway = finder.castView(view, R.id.lv_payway, "field 'lv_payway'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tv_order_code'");
    target.tv_order_code = finder.castView(view, R.id.tv_order_code, "field 'tv_order_code'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    target.tv_order_name = finder.castView(view, R.id.tv_order_name, "field 'tv_order_name'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'tv_order_price'");
    target.tv_order_price = finder.castView(view, R.id.tv_order_price, "field 'tv_order_price'");
    view = finder.findRequiredView(source, R.id.tv_pricetype, "field 'tv_pricetype'");
    target.tv_pricetype = finder.castView(view, R.id.tv_pricetype, "field 'tv_pricetype'");
    // The button is looked up only to attach a listener; its description names the bound method,
    // so a missing view reports that method in the error.
    view = finder.findRequiredView(source, R.id.tv_purchase_immediately, "method 'purchase'");
    // DebouncingOnClickListener calls doClick for a click and ignores further clicks that come
    // right after it, so purchase is less likely to run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchase();
      }
    });
  }

  /**
   * The purchase button's listener is not cleared here, since only fields are reset.
   */
  @Override public void reset(T target) {
    target.lv_payway = null;
    target.tv_order_code = null;
    target.tv_order_name = null;
    target.tv_order_price = null;
    target.tv_pricetype = null;
  }
}
