/*
 * setData keeps the title, makes a CardAdapter over the cards, registers an observer on it, then
 * fill rebuilds the children: the title view and one adapter row per card, each with its own click
 * listener. Any change the adapter reports, such as setSeclection, rebuilds the whole section, so
 * bindData marks the selected row on fresh views. getAdapter returns null until setData has run.
 */
package com.ralnozo.mplus.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Card;

import java.util.List;

/**
 * One section of cards: a title over one row per card, laid out in full (it sits in a scrolling
 * screen). A tapped row is reported by its position; the adapter marks the selected row.
 */
public class CardListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private CardAdapter adapter;
    private OnItemClickListener listener;
    private String title;

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    public void setData(Context context, String title, List<Card> cards) {
        this.title = title;
        adapter = new CardAdapter(context, cards);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        // Clearing first keeps the title and rows from piling up when the adapter reports a
        // change.
        removeAllViews();
        TextView head = (TextView) inflate(getContext(), R.layout.item_card_title, null);
        head.setText(title);
        addView(head);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each row's listener reports its own index, e.g. the third
            // row reports 2.
            final int position = i;
            // No old row is offered for reuse, since all were removed above.
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(row);
        }
    }

    /** The cards of a section; setSeclection marks one row (-1 for none). */
    public static class CardAdapter extends SimpleBaseAdapter<Card> {

        /**
         * -1 matches no position, so no row starts selected.
         */
        private int selection = -1;

        public CardAdapter(Context context, List<Card> data) {
            super(context, data);
        }

        public void setSeclection(int position) {
            selection = position;
            notifyDataSetChanged();
        }

        @Override
        public int getItemResource() {
            return R.layout.item_card;
        }

        @Override
        public void bindData(int position, View convertView, ViewHolder holder) {
            ((TextView) holder.findView(R.id.tv_card_name)).setText(getItem(position).getCardName());
            // Only the row at selection is marked; every other row is cleared.
            convertView.setSelected(position == selection);
        }
    }
}
