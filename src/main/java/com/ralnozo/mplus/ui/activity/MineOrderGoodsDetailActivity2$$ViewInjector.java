/*
 * Binds the fourteen views of MineOrderGoodsDetailActivity2 into its fields for ButterKnife, and
 * clears them again. inject looks up each id in source through the finder and casts the view to
 * the field's type. The quoted field text appears in the error raised when a view is missing or
 * has the wrong type. reset sets the same fields back to null.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineOrderGoodsDetailActivity2$$ViewInjector<T extends MineOrderGoodsDetailActivity2> implements ButterKnife.Injector<T> {
    /**
     * Lookups run in order and the first missing id stops the binding, so any fields after it stay
     * unset.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup before its cast.
        View view;
        // The third argument is only text for the error message and does not change which view is
        // found.
        view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
        // castView casts to the field's type, here ImageView, so a layout element of another type
        // fails at binding rather than on first use.
        target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
        view = finder.findRequiredView(source, R.id.iv_goodsImg, "field 'iv_goodsImg'");
        target.iv_goodsImg = finder.castView(view, R.id.iv_goodsImg, "field 'iv_goodsImg'");
        view = finder.findRequiredView(source, R.id.tv_expressNo, "field 'tv_expressNo'");
        target.tv_expressNo = finder.castView(view, R.id.tv_expressNo, "field 'tv_expressNo'");
        view = finder.findRequiredView(source, R.id.tv_thanksInfo, "field 'tv_thanksInfo'");
        target.tv_thanksInfo = finder.castView(view, R.id.tv_thanksInfo, "field 'tv_thanksInfo'");
        view = finder.findRequiredView(source, R.id.tv_receiverName, "field 'tv_receiverName'");
        target.tv_receiverName = finder.castView(view, R.id.tv_receiverName, "field 'tv_receiverName'");
        view = finder.findRequiredView(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
        target.tv_receiverPhone = finder.castView(view, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
        target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
        view = finder.findRequiredView(source, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
        target.tv_goodsAmount = finder.castView(view, R.id.tv_goodsAmount, "field 'tv_goodsAmount'");
        view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
        target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
        view = finder.findRequiredView(source, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
        target.tv_deductionPrice = finder.castView(view, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
        view = finder.findRequiredView(source, R.id.tv_creditPoints, "field 'tv_creditPoints'");
        target.tv_creditPoints = finder.castView(view, R.id.tv_creditPoints, "field 'tv_creditPoints'");
        view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
        target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
        view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tv_invoice'");
        target.tv_invoice = finder.castView(view, R.id.tv_invoice, "field 'tv_invoice'");
    }

    /**
     * The fields must be bound again by inject before they are used.
     */
    @Override
    public void reset(T target) {
        target.iv_state = null;
        target.iv_goodsImg = null;
        target.tv_expressNo = null;
        target.tv_thanksInfo = null;
        target.tv_receiverName = null;
        target.tv_receiverPhone = null;
        target.tv_address = null;
        target.tv_goodsName = null;
        target.tv_goodsAmount = null;
        target.tv_orderNo = null;
        target.tv_deductionPrice = null;
        target.tv_creditPoints = null;
        target.tv_orderTime = null;
        target.tv_invoice = null;
    }
}
