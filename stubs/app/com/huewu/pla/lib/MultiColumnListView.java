/*
 * Stand-in for the PLA library's MultiColumnListView (not served): a two-column waterfall list under
 * its header views. Each item goes to the shorter column; positions count the headers first.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every adapter item at once, without reusing views, into two columns under the headers and
 * rebuilds them all on each data change; each item goes to the column with the lower summed
 * measured height, ties to the first, and a tap reports its position plus the header count.
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

    private final LinearLayout content;
    private final LinearLayout headers;
    private final LinearLayout[] columns = new LinearLayout[2];
    private final List<View> headerViews = new ArrayList<>();
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        content.addView(headers, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new LinearLayout(context);
            columns[i].setOrientation(LinearLayout.VERTICAL);
            row.addView(columns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderView(final View view) {
        headerViews.add(view);
        headers.addView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        for (LinearLayout column : columns) {
            column.removeAllViews();
        }
        if (adapter == null) {
            return;
        }
        int[] heights = new int[columns.length];
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = headerViews.size() + i;
            final long id = adapter.getItemId(i);
            final View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(item, position, id);
                }
            });
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int shorter = heights[1] < heights[0] ? 1 : 0;
            heights[shorter] += item.getMeasuredHeight();
            columns[shorter].addView(item);
        }
    }
}
