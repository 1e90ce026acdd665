package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnozo.mplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items plus one footer row after them that tells the
 * state of the loading (getStateDescription, getProgressBarVisiable). Subclasses make and bind
 * the TYPE_ITEM rows and the TYPE_FOOTER row.
 */
public abstract class BaseStateRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    /** A page is loading. */
    public static final int STATE_LOADING = 0;
    /** More pages can be loaded. */
    public static final int STATE_LOAD_MORE = 1;
    /** Every page is loaded. */
    public static final int STATE_NO_MORE = 2;
    /** Nothing to show. */
    public static final int STATE_EMPTY = 3;
    /** The last load failed. */
    public static final int STATE_ERROR = 4;

    protected Context context;
    /**
     * The list is final and changed in place. getDataSet() hands out this live list, and edits
     * made through it show only after a notify call.
     */
    private final List<T> dataSet = new ArrayList<T>();
    private int state = STATE_LOADING;

    public BaseStateRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public T getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * The list is cleared before copying. Passing getDataSet() itself therefore leaves the list
     * empty.
     */
    public void replaceAll(List<T> items) {
        dataSet.clear();
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        dataSet.addAll(items);
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // The footer always sits at index dataSet.size(), so only that row is redrawn. With 10
        // items, the footer is position 10.
        notifyItemChanged(dataSet.size());
    }

    public String getStateDescription() {
        switch (state) {
            case STATE_LOADING:
                return context.getString(R.string.tip_loading);
            case STATE_LOAD_MORE:
                return context.getString(R.string.foot_state_more);
            case STATE_NO_MORE:
                return context.getString(R.string.foot_state_full);
            case STATE_EMPTY:
                return context.getString(R.string.tip_empty);
            // STATE_ERROR and any unknown value both give the error text.
            default:
                return context.getString(R.string.foot_state_error);
        }
    }

    public int getProgressBarVisiable() {
        // Only STATE_LOADING shows the spinner. Every other state hides it.
        return state == STATE_LOADING ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows one row.
        return dataSet.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0–2 are TYPE_ITEM and position 3 is TYPE_FOOTER.
        return position < dataSet.size() ? TYPE_ITEM : TYPE_FOOTER;
    }
}
