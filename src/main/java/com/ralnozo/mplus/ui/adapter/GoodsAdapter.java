/*
 * Lists exchangeable goods, each with an optional tag icon, an image, a name, a view text and a
 * price line combining credit points and cash. bindData builds a row from the GoodsInfo at its
 * position, and addAll appends a further page to the same list.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import java.util.List;

public class GoodsAdapter extends SimpleBaseAdapter<GoodsInfo> {

	public GoodsAdapter(Context context, List<GoodsInfo> itemList) {
		super(context, itemList);
	}

	/** Adds a page of goods under the ones shown. */
	public void addAll(List<GoodsInfo> goods) {
		// data is the base adapter's list; notifying after the append makes the list view rebind
		// and show the new rows.
		data.addAll(goods);
		notifyDataSetChanged();
	}

	@Override
	public int getItemResource() {
		return R.layout.item_goods;
	}

	@Override
	public void bindData(int position, View convertView, ViewHolder holder) {
		GoodsInfo goods = getItem(position);

		ImageView iv_goodsTag = (ImageView) holder.findView(R.id.iv_goodsTag);
		ImageView iv_goodsImg = (ImageView) holder.findView(R.id.iv_goodsImg);
		TextView tv_goodsName = (TextView) holder.findView(R.id.tv_goodsName);
		TextView tv_goodsViewFocus = (TextView) holder.findView(R.id.tv_goodsViewFocus);
		TextView tv_creditPoints = (TextView) holder.findView(R.id.tv_creditPoints);

		// The tag image comes from the layout; only its visibility depends on whether the goods
		// has tag text, and GONE frees its space.
		if (!TextUtils.isEmpty(goods.getGoodsTag())) {
			iv_goodsTag.setVisibility(View.VISIBLE);
		} else {
			iv_goodsTag.setVisibility(View.GONE);
		}

		// ImageLoaderHelper turns the stored image value into the address the loader fetches.
		ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(goods.getGoodsImg()), iv_goodsImg);
		tv_goodsName.setText(goods.getGoodsName());
		tv_goodsViewFocus.setText(goods.getGoodsViewFocus());
		StringBuffer sb = new StringBuffer();
		// Examples: 500 points with deduction 10 gives 500积分+10元兑换; 500 with 0 gives 500积分兑换; 0
		// points with 25 gives 25元兑换.
		if (goods.getCreditPoints() > 0) {// 积分+可抵扣价格抵扣
			sb.append(goods.getCreditPoints());
			sb.append("积分");
			if (goods.getDeductionPrice() > 0) {
				sb.append("+");
				sb.append(goods.getDeductionPrice());
				sb.append("元");
			}
		} else {// 无积分
			// Zero or negative points fall here, so the cash price is shown even when it is 0.
			sb.append(goods.getDeductionPrice());
			sb.append("元");
		}
		sb.append("兑换");
		tv_creditPoints.setText(sb.toString());
	}
}
