/*
 * Binds the order-confirmation screen's views to the activity's fields and clears them again.
 * inject looks up each view by resource id in source through the Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same thirteen fields back to null. The
 * Finder abstracts where the views come from, so one injector serves any source object it is
 * handed.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

/**
 * T is bounded to the activity so the fields can be assigned directly, which requires them to be
 * non-private in the activity.
 */
public class ConfirmSellOrderActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.ConfirmSellOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its error when the layout has no
    // view with this id, so every id below must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_order_phone, "field 'et_order_phone'");
    target.et_order_phone = finder.castView(view, R.id.et_order_phone, "field 'et_order_phone'");
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    target.tv_confirm_order_bind_card = finder.castView(view, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    view = finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'");
    target.tv_order_sum = finder.castView(view, R.id.tv_order_sum, "field 'tv_order_sum'");
    view = finder.findRequiredView(source, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    target.tv_order_sum_actual = finder.castView(view, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    view = finder.findRequiredView(source, R.id.tv_difference, "field 'tv_difference'");
    target.tv_difference = finder.castView(view, R.id.tv_difference, "field 'tv_difference'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card'");
    target.tv_confirm_order_not_bind_card = finder.castView(view, R.id.tv_confirm_order_not_bind_card, "field 'tv_confirm_order_not_bind_card'");
    view = finder.findRequiredView(source, R.id.lv_order_goods, "field 'lv_order_goods'");
    target.lv_order_goods = finder.castView(view, R.id.lv_order_goods, "field 'lv_order_goods'");
    view = finder.findRequiredView(source, R.id.rl_confirm_order_buy_card, "field 'rl_confirm_order_buy_card'");
    target.rl_confirm_order_buy_card = finder.castView(view, R.id.rl_confirm_order_buy_card, "field 'rl_confirm_order_buy_card'");
    // sv_content is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = view;
    view = finder.findRequiredView(source, R.id.tip_info, "field 'tip_info'");
    target.tip_info = finder.castView(view, R.id.tip_info, "field 'tip_info'");
  }

  /**
   * Clears exactly the fields inject set, so the activity holds no view references after reset.
   */
  @Override public void reset(T target) {
    target.et_order_phone = null;
    target.tv_card_name = null;
    target.tv_confirm_order_bind_card = null;
    target.tv_order_sum = null;
    target.tv_order_sum_actual = null;
    target.tv_difference = null;
    target.tv_pay = null;
    target.tv_right = null;
    target.tv_confirm_order_not_bind_card = null;
    target.lv_order_goods = null;
    target.rl_confirm_order_buy_card = null;
    target.sv_content = null;
    target.tip_info = null;
  }
}
