/*
 * Deprecated order detail screen that inflates its layout and sets its title; initData loads
 * nothing.
 */
package com.ralnozo.mplus.ui.activity;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;

@Deprecated
public class OrderDetailActivity extends BaseActivity {


    @Override
    protected int getLayoutView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleName(getString(R.string.title_order_detail));

    }

    @Override
    protected void initData() {


    }
}
