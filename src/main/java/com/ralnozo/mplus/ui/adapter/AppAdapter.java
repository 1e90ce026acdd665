/*
 * Lists apps in a grid through SimpleBaseAdapter, binding only each app's name into the item_app
 * cell; bindData sets no image, so whatever the layout holds for the icon stays as it is.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.AppBean;

import java.util.List;

/**
 * The apps grid of the events tab: an icon and the app's name.
 */
public class AppAdapter extends SimpleBaseAdapter<AppBean> {

    public AppAdapter(Context context, List<AppBean> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_app;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findView(R.id.tv_app_name)).setText(getItem(position).getAppName());
    }
}
