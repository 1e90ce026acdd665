/*
 * Feeds a grid from a list of events held by SimpleBaseAdapter: getItemResource names the cell
 * layout, and bindData fills each cell from the event at its position. The picture is loaded from
 * the picture host by its server path, while title and time are set directly. addAll grows the
 * same list in place and redraws.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.ActivityBean;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import java.util.List;

/**
 * The events grid: each cell shows an event's picture, title and time.
 */
public class ActivityAdapter extends SimpleBaseAdapter<ActivityBean> {

    public ActivityAdapter(Context context, List<ActivityBean> data) {
        super(context, data);
    }

    /** Appends a further page of events. */
    public void addAll(List<ActivityBean> events) {
        // New events go after the current rows, so earlier positions keep their events;
        // notifyDataSetChanged then rebinds the visible cells.
        data.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_activity;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        ActivityBean event = getItem(position);
        // The server gives only a path; getImageUrl puts the picture host in front of it before
        // the image loader fetches it into the cell's ImageView.
        ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(event.getEventImg()),
                (ImageView) holder.findView(R.id.iv_activity_img));
        ((TextView) holder.findView(R.id.tv_activity_title)).setText(event.getEventTitle());
        ((TextView) holder.findView(R.id.tv_activity_time)).setText(event.getEventTime());
    }
}
