/*
 * Binds the confirm-order screen's views to ConfirmOrderActivity through Butter Knife. inject
 * looks up each view by resource id in the given source and stores it in the matching target
 * field. It also attaches click handlers that call the activity's bindCard, confirm, bindCoupon,
 * toCouponList and toCardList methods. reset clears the view fields again so the activity no
 * longer holds them. inject must run once the layout is in place, because every lookup is required
 * and a missing view raises an error.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnozo.mplus.R;

/**
 * The type parameter T lets the same binder serve ConfirmOrderActivity or a subclass, and the
 * binder writes that class's package-visible fields directly.
 */
public class ConfirmOrderActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.ConfirmOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for each lookup. Each findRequiredView call fails with an error
   * naming the quoted field or method when the id is absent from source, so a layout that drops
   * any of these ids breaks the screen at binding time.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id is both a stored field and the bindCard trigger, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card' and method 'bindCard'");
    target.tv_confirm_order_bind_card = finder.castView(view, R.id.tv_confirm_order_bind_card, "field 'tv_confirm_order_bind_card'");
    // DebouncingOnClickListener drops a tap that arrives before the listener re-enables itself on
    // the main thread, which limits duplicate bindCard calls from a fast double tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bindCard();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_order_sum, "field 'tv_order_sum'");
    target.tv_order_sum = finder.castView(view, R.id.tv_order_sum, "field 'tv_order_sum'");
    view = finder.findRequiredView(source, R.id.et_order_phone, "field 'et_order_phone'");
    target.et_order_phone = finder.castView(view, R.id.et_order_phone, "field 'et_order_phone'");
    view = finder.findRequiredView(source, R.id.tv_order_discount, "field 'tv_order_discount'");
    target.tv_order_discount = finder.castView(view, R.id.tv_order_discount, "field 'tv_order_discount'");
    view = finder.findRequiredView(source, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    target.tv_order_sum_actual = finder.castView(view, R.id.tv_order_sum_actual, "field 'tv_order_sum_actual'");
    view = finder.findRequiredView(source, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    target.tv_coupon_name = finder.castView(view, R.id.tv_coupon_name, "field 'tv_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tv_room'");
    target.tv_room = finder.castView(view, R.id.tv_room, "field 'tv_room'");
    view = finder.findRequiredView(source, R.id.tv_seats, "field 'tv_seats'");
    target.tv_seats = finder.castView(view, R.id.tv_seats, "field 'tv_seats'");
    view = finder.findRequiredView(source, R.id.lv_order_goods, "field 'lv_order_goods'");
    target.lv_order_goods = finder.castView(view, R.id.lv_order_goods, "field 'lv_order_goods'");
    // The tip_info id binds to mTipInfoLayout, so here the id and the field name differ.
    view = finder.findRequiredView(source, R.id.tip_info, "field 'mTipInfoLayout'");
    target.mTipInfoLayout = finder.castView(view, R.id.tip_info, "field 'mTipInfoLayout'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'sv_content'");
    target.sv_content = finder.castView(view, R.id.sv_content, "field 'sv_content'");
    // tv_pay, like the three ids after it, gets only a click handler and no field keeps the view,
    // so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirm();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_confirm_order_bind_coupon, "method 'bindCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bindCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_confirm_order_coupon, "method 'toCouponList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toCouponList();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_confirm_order_buy_card, "method 'toCardList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toCardList();
        }
      });
  }

  /**
   * Nulls the same thirteen fields that inject assigned; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.tv_confirm_order_bind_card = null;
    target.tv_order_sum = null;
    target.et_order_phone = null;
    target.tv_order_discount = null;
    target.tv_order_sum_actual = null;
    target.tv_coupon_name = null;
    target.tv_card_name = null;
    target.tv_date = null;
    target.tv_room = null;
    target.tv_seats = null;
    target.lv_order_goods = null;
    target.mTipInfoLayout = null;
    target.sv_content = null;
  }
}
