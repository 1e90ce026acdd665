/*
 * Shows the logged-in member's avatar, name and phone, read once from GloableParams.user when the
 * views are set up; nothing is fetched or edited here.
 */
package com.ralnozo.mplus.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.util.ImageLoaderHelper;

/**
 * The logged-in member: avatar, name and phone.
 */
public class MineInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("个人信息");
        // GloableParams.user must be set before this screen opens, as every line below reads from
        // it; the avatar path goes through ImageLoaderHelper.getImageUrl before loading.
        User user = GloableParams.user;
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(user.getMemberHeadImg()),
                (ImageView) findViewById(R.id.iv_head));
        ((TextView) findViewById(R.id.tv_name)).setText(user.getName());
        ((TextView) findViewById(R.id.tv_phone)).setText(user.getMemberPhone());
    }

    @Override
    protected void initData() {
    }
}
