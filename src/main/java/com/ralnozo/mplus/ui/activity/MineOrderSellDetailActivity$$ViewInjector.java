/*
 * Binds the nine views of the sale order detail screen to MineOrderSellDetailActivity's fields:
 * cinema name, items, pickup code, time, order number, price, error notice, description block and
 * QR image. inject finds each required id in the source and casts it to the field's declared type.
 * reset sets all nine fields to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineOrderSellDetailActivity$$ViewInjector<T extends MineOrderSellDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's name along with the id, so a missing view is reported against
    // that field.
    view = finder.findRequiredView(source, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    target.tv_cinemaName = finder.castView(view, R.id.tv_cinemaName, "field 'tv_cinemaName'");
    view = finder.findRequiredView(source, R.id.tv_food, "field 'tv_food'");
    target.tv_food = finder.castView(view, R.id.tv_food, "field 'tv_food'");
    view = finder.findRequiredView(source, R.id.tv_goods_code, "field 'tv_goods_code'");
    target.tv_goods_code = finder.castView(view, R.id.tv_goods_code, "field 'tv_goods_code'");
    view = finder.findRequiredView(source, R.id.tv_showTime, "field 'tv_showTime'");
    target.tv_showTime = finder.castView(view, R.id.tv_showTime, "field 'tv_showTime'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    target.tv_orderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tv_orderPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_error, "field 'tv_order_error'");
    target.tv_order_error = finder.castView(view, R.id.tv_order_error, "field 'tv_order_error'");
    view = finder.findRequiredView(source, R.id.ll_des, "field 'll_des'");
    target.ll_des = finder.castView(view, R.id.ll_des, "field 'll_des'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
  }

  /**
   * Clears every field that inject sets. A view added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tv_cinemaName = null;
    target.tv_food = null;
    target.tv_goods_code = null;
    target.tv_showTime = null;
    target.tv_orderNo = null;
    target.tv_orderPrice = null;
    target.tv_order_error = null;
    target.ll_des = null;
    target.iv_code = null;
  }
}
