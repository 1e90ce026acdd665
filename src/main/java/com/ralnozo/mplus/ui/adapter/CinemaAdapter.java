/*
 * Shows one row per cinema: SimpleBaseAdapter inflates item_select_cinema, and bindData copies the
 * name, address and phone of the cinema at that position into its three text views.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Cinema;

import java.util.List;

/**
 * The cinemas of a city: name, address and phone.
 */
public class CinemaAdapter extends SimpleBaseAdapter<Cinema> {

    public CinemaAdapter(Context context, List<Cinema> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_select_cinema;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        // All three fields are set on every bind, so a reused row never keeps text from the cinema
        // it showed before.
        Cinema cinema = getItem(position);
        ((TextView) holder.findView(R.id.tv_cinema_name)).setText(cinema.getCinemaName());
        ((TextView) holder.findView(R.id.tv_cinema_address)).setText(cinema.getCinemaAddress());
        ((TextView) holder.findView(R.id.tv_cinema_tel)).setText(cinema.getCinemaTel());
    }
}
