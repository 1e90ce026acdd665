/*
 * Shows a fixed card purchase success layout under the trade detail title. It reads no extras and
 * loads no data.
 */
package com.ralnozo.mplus.ui.activity;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;

public class PurchaseCardSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_purchase_card_success;
    }
    @Override
    protected void initViewsAndEvents() {
        setTitleName(getString(R.string.title_trade_detail));
    }

    @Override
    protected void initData() {
    }
}
