/*
 * Lists the goods of a sell order, each row with name, count and unit, discounted price, and a
 * struck-through original price. getView inflates a row only when no view is recycled and keeps
 * its TextViews in a GoodsViewHolder tag. It then refills the views from mData on each call.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.bean.SellOrder;

import java.util.List;

/**
 * 我的卖品订单--cell
 */
public class SellOrderGoodsAdapter extends BaseAdapter {

    Context context;
    List<SellOrder.OrderMeal> mData;

    public SellOrderGoodsAdapter(Context context, List<SellOrder.OrderMeal> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null: rows are read from mData directly, so callers cannot get an order meal
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sellorder_sell, null);
            holder = new GoodsViewHolder();
            holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            holder.tv_goods_price_dis = (TextView) convertView.findViewById(R.id.tv_goods_price_dis);
            holder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            // The strike-through flag is set only at inflation, and it stays on the paint when the
            // view is recycled.
            holder.tv_goods_price.getPaint().setFlags(holder.tv_goods_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        SellOrder.OrderMeal  meal = mData.get(position);
        holder.tv_goods_name.setText(meal.sellName);
        holder.tv_goods_num.setText(meal.sellCount +meal.sellUnit);
        // Prices are divided by 100 for display, so 1250 shows as 12.5 after the currency sign.
        holder.tv_goods_price_dis.setText("￥" +meal.sellDisPrice*1.0/100);

        // A price of zero or less hides the original price but keeps its space. Visibility is set
        // in both branches because a recycled view may carry the other state.
        if (meal.sellPrice <= 0){
            holder.tv_goods_price.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_goods_price.setVisibility(View.VISIBLE);
            holder.tv_goods_price.setText("¥"+meal.sellPrice*1.0/100);
        }


        return convertView;
    }

    public class GoodsViewHolder {
        public TextView tv_goods_name;
        public TextView tv_goods_num;
        public TextView tv_goods_price; //原来价格
        public TextView tv_goods_price_dis; //优惠价格
    }

}
