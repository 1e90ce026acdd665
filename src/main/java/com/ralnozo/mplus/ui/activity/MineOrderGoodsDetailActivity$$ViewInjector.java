/*
 * Binds the eleven views of a MineOrderGoodsDetailActivity to its fields, and unbinds them again.
 * inject looks up each id in source through the finder, casts the view to the field's type and
 * stores it on the target. reset sets the same eleven fields to null. No click handlers are
 * attached. inject needs a source whose view tree already holds every id listed.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineOrderGoodsDetailActivity$$ViewInjector<T extends com.ralnozo.mplus.ui.activity.MineOrderGoodsDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: an id missing from source makes injection fail with an error quoting
   * the field name, so every id here must be in the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for each of the eleven lookups, and castView checks each view
    // against its field's type.
    view = finder.findRequiredView(source, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    target.iv_goodsImg = finder.castView(view, R.id.iv_goodsImg, "field 'iv_goodsImg'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
    target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = finder.findRequiredView(source, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    target.tv_goodsAmount = finder.castView(view, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
    view = finder.findRequiredView(source, R.id.tv_goodsDelivery, "field 'tv_goodsDelivery'");
    target.tv_goodsDelivery = finder.castView(view, R.id.tv_goodsDelivery, "field 'tv_goodsDelivery'");
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
    target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
    view = finder.findRequiredView(source, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    target.tv_deductionPrice = finder.castView(view, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
    view = finder.findRequiredView(source, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    target.tv_creditPoints = finder.castView(view, R.id.tv_creditPoints, "field 'tv_creditPoints'");
    view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
    target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  @Override public void reset(T target) {
    target.iv_goodsImg = null;
    target.iv_state = null;
    target.iv_code = null;
    target.tv_goodsName = null;
    target.tv_goodsAmount = null;
    target.tv_goodsDelivery = null;
    target.tv_orderNo = null;
    target.tv_deductionPrice = null;
    target.tv_creditPoints = null;
    target.tv_orderTime = null;
    target.tv_address = null;
  }
}
