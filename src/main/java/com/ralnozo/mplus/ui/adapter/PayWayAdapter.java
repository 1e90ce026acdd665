/*
 * Keeps a single-choice list of payment ways. selectPos holds the chosen position, and each bind
 * checks the radio button only on that row. A tap on a row selects it through selectPayWay, which
 * redraws every row so the previous choice unchecks. Callers read getSelectPos to learn the
 * choice.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.PayWay;

import java.util.List;

/**
 * The pay ways of a pay screen; tapping a row selects it, and the selected row (-1 for none) is
 * the way to pay.
 */
public class PayWayAdapter extends SimpleBaseAdapter<PayWay> {

    /**
     * -1 matches no position, so no radio button is checked until a row is tapped or selectPayWay
     * is called.
     */
    private int selectPos = -1;

    public PayWayAdapter(Context context, List<PayWay> data) {
        super(context, data);
    }

    public void selectPayWay(int position) {
        // The position is not range-checked; one outside the list leaves every radio button
        // unchecked, while getSelectPos still returns it.
        selectPos = position;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_payway;
    }

    @Override
    public void bindData(final int position, View convertView, ViewHolder holder) {
        PayWay way = getItem(position);
        ((ImageView) holder.findView(R.id.iv_payway_icon)).setImageResource(way.getIcon());
        ((TextView) holder.findView(R.id.tv_payway_name)).setText(way.getName());
        ((TextView) holder.findView(R.id.tv_payway_offer)).setText(way.getOffer());
        ((TextView) holder.findView(R.id.tv_payway_note)).setText(way.getNote());
        ((RadioButton) holder.findView(R.id.rb_payway)).setChecked(position == selectPos);
        // A new listener is set on each bind because row views are reused for other positions. The
        // final position captured here is the row the view shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayWay(position);
            }
        });
    }
}
