/*
 * Shows the about title and a version line made of the app_name string, a space and
 * BuildConfig.VERSION_NAME.
 */
package com.ralnozo.mplus.ui.activity;

import android.widget.TextView;

import com.ralnozo.mplus.BuildConfig;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;

/**
 * About: the app's name and version.
 */
public class MineAboutActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_about;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initData() {
    }
}
