/*
 * Keeps the event from the extras in a field, which initViewsAndEvents then uses to load the
 * picture through ImageLoader and fill the title, time and description views; initData has nothing
 * to load.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.ActivityBean;
import com.ralnozo.mplus.util.ImageLoaderHelper;

/**
 * An event's details, handed under "ab": picture, title, time and description.
 */
public class ActivityDetailActivity extends BaseActivity {

    private ActivityBean event;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initViewsAndEvents dereferences this without a null check, so the event has to arrive
        // under "ab".
        event = (ActivityBean) extras.getSerializable("ab");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_activity_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_activity_detail);
        // The image field is turned into a full URL by ImageLoaderHelper, and ImageLoader then
        // fills the view asynchronously.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(event.getEventImg()),
                (ImageView) findViewById(R.id.iv_activity_img));
        ((TextView) findViewById(R.id.tv_activity_title)).setText(event.getEventTitle());
        ((TextView) findViewById(R.id.tv_activity_time)).setText(event.getEventTime());
        ((TextView) findViewById(R.id.tv_activity_desc)).setText(event.getEventDesc());
    }

    @Override
    protected void initData() {
    }
}
