/*
 * Backs a ListView with a list of items and leaves each row's filling to the subclass. getView
 * inflates getItemResource() once per recycled row and keeps a ViewHolder in its tag. bindData
 * then fills the row, finding child views through the holder, which looks each id up only once per
 * row.
 */
package com.ralnozo.mplus.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the items: subclasses give the row layout and fill a row
 * through its ViewHolder.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The adapter's own list; getDataList returns it as is, so changes made there show only after
     * notifyDataSetChanged.
     */
    protected List<T> data;

    public SimpleBaseAdapter(Context context, List<T> data) {
        this.context = context;
        // Copied, so later changes to the caller's list do not reach the adapter; null gives an
        // empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    public abstract int getItemResource();

    public abstract void bindData(int position, View convertView, ViewHolder holder);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDataList() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears, then copies elem in, and redraws once.
     */
    public void replaceAll(List<T> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row its layout params without adding it; the
            // ListView adds it.
            convertView = LayoutInflater.from(context).inflate(getItemResource(), parent, false);
            holder = new ViewHolder(convertView);
            // The holder rides on the row, so a recycled row reuses its cached child views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(position, convertView, holder);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private final View convertView;

        ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /**
         * Each id is looked up in the row once and then taken from the cache on later binds.
         */
        public View findView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = convertView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }
}
