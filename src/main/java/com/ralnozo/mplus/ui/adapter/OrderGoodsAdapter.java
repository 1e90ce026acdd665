/*
 * Lists the goods of one FilmOrder, taking its rows from the order's goods list at construction.
 * Each row shows the name, the amount after an x, and the line total after the currency sign with
 * two decimals.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.util.CommonUtils;

/**
 * The goods of a film order, one row each: name, how many, and what they cost together.
 */
public class OrderGoodsAdapter extends SimpleBaseAdapter<FilmOrder.Good> {

    public OrderGoodsAdapter(Context context, FilmOrder filmOrder) {
        super(context, filmOrder.getGoods());
    }

    @Override
    public int getItemResource() {
        return R.layout.item_order_goods;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        // The line total is price times amount, passed through CommonUtils.format; for example,
        // price 12.5 and amount 3 give 37.50.
        FilmOrder.Good good = getItem(position);
        ((TextView) holder.findView(R.id.tv_goods_name)).setText(good.getGoodsName());
        ((TextView) holder.findView(R.id.tv_goods_num)).setText("x" + good.getAmount());
        ((TextView) holder.findView(R.id.tv_goods_price)).setText("￥" + CommonUtils.format(good.getGoodsPrice() * good.getAmount()));
    }
}
