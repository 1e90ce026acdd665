/*
 * Binds the five TextView fields of MineOrderInvoiceActivity to their views by ID in inject, and
 * clears them in reset. findRequiredView fails with the quoted field description when an ID is not
 * in source, so the layout must hold every one. castView gives each view the type the field
 * declares.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnozo.mplus.R;

public class MineOrderInvoiceActivity$$ViewInjector<T extends MineOrderInvoiceActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_invoiceTitle, "field 'tv_invoiceTitle'");
        target.tv_invoiceTitle = finder.castView(view, R.id.tv_invoiceTitle, "field 'tv_invoiceTitle'");
        view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
        target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
        view = finder.findRequiredView(source, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
        target.tv_deductionPrice = finder.castView(view, R.id.tv_deductionPrice, "field 'tv_deductionPrice'");
        view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tv_orderNo'");
        target.tv_orderNo = finder.castView(view, R.id.tv_orderNo, "field 'tv_orderNo'");
        view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tv_orderTime'");
        target.tv_orderTime = finder.castView(view, R.id.tv_orderTime, "field 'tv_orderTime'");
    }

    /**
     * Nulling the fields lets the activity drop its view references; inject must run again before
     * the fields are used.
     */
    @Override
    public void reset(T target) {
        target.tv_invoiceTitle = null;
        target.tv_goodsName = null;
        target.tv_deductionPrice = null;
        target.tv_orderNo = null;
        target.tv_orderTime = null;
    }
}
