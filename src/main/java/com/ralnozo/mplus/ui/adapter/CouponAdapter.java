/*
 * Binds coupons into item_coupon, always in its active look. bindData sets the coupon background
 * and hides the expired tag and the second instruction line. It then fills in the price, name,
 * policy and validity range.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.Coupon;

import java.util.List;

/**
 * The member's coupons to choose from: par value, name, terms and the days it is valid.
 */
public class CouponAdapter extends SimpleBaseAdapter<Coupon> {

    public CouponAdapter(Context context, List<Coupon> data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_coupon;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder holder) {
        Coupon coupon = getItem(position);
        // The background and the expired tag are reset on every bind, so a reused row always has
        // the coupon background and no tag, whatever it showed before.
        holder.findView(R.id.ll_item_root).setBackgroundResource(R.drawable.bg_coupon_coupon);
        holder.findView(R.id.iv_coupon_expired_tag).setVisibility(View.GONE);
        ((TextView) holder.findView(R.id.tv_coupon_price)).setText(coupon.getVoucherPar());
        ((TextView) holder.findView(R.id.tv_coupon_name)).setText(coupon.getVoucherName());
        ((TextView) holder.findView(R.id.tv_coupon_instruction_1)).setText(coupon.getVoucherPolicy());
        // Only instruction lines one and three carry text. The third shows the start time and end
        // time joined by a separator character.
        holder.findView(R.id.tv_coupon_instruction_2).setVisibility(View.GONE);
        ((TextView) holder.findView(R.id.tv_coupon_instruction_3)).setText(coupon.getStartTime() + "至" + coupon.getEndTime());
    }
}
