/*
 * Paged list of the member's sell orders built on SlideFrgment. This class supplies the row
 * layout, binds each SellOrder to a row and loads pages in LastData. It also reacts to taps and
 * long presses according to the order state. pageNo starts at 1 and advances only after a
 * successful page, and page 1 replaces the current list. A tap opens payment confirmation for
 * unpaid orders or the detail screen for paid and failed ones. A long press, or deleteItem, asks
 * for confirmation and then calls cancelOrder, which sends the remove request and drops the order
 * from the list once the server accepts it.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.base.SlideFrgment;
import com.ralnozo.mplus.bean.ResultPageArrayData;
import com.ralnozo.mplus.bean.SellOrder;
import com.ralnozo.mplus.ui.activity.ConfirmSellOrderActivity;
import com.ralnozo.mplus.ui.activity.MineOrderSellDetailActivity;
import com.ralnozo.mplus.util.DialogHelp;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSellFragment extends SlideFrgment<SellOrder> {
	/**
	 * Number of the next page to request. It increments only on a successful response, so after a
	 * failure the same page is requested again.
	 */
	private int pageNo = 1;

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_sell_order;
	}

	@Override
	public void BindItemData(View converView, SellOrder data, int position) {

		ImageView iv_img = (ImageView) converView.findViewById(R.id.iv_img);
		TextView tv_discount_name = (TextView) converView.findViewById(R.id.tv_discount_name);
		TextView tv_discount_address = (TextView) converView.findViewById(R.id.tv_discount_address);
		TextView tv_discount_price = (TextView) converView.findViewById(R.id.tv_discount_price);
		TextView tv_discount_discount = (TextView) converView.findViewById(R.id.tv_discount_discount);
		TextView tv_discount_distance = (TextView) converView.findViewById(R.id.tv_discount_distance);

		TextView tv_type = (TextView) converView.findViewById(R.id.tv_type);

		tv_type.setText("现价");

		// totalPrice is shown divided by 100.0 as a double; 2550 displays as "￥25.5" and 2500 as
		// "￥25.0".
		tv_discount_discount.setText("￥" + data.totalPrice / 100.0);
		tv_discount_address.setText(data.createTime);

		// "1000" or "1" mean awaiting payment, "1001" or "6" paid, and "1002" failed. Any other
		// code gets the "unknown" label in blue on the global background.
		if (data.orderState.equals("1000") || data.orderState.equals("1")) {
			tv_discount_distance.setText("待支付");
			tv_discount_distance.setTextColor(mContext.getResources().getColor(R.color.orange));
			tv_discount_distance.setBackgroundResource(R.drawable.rect_orange);
		} else if (data.orderState.equals("1001") || data.orderState.equals("6")) {
			tv_discount_distance.setText("已支付");
			tv_discount_distance.setTextColor(mContext.getResources().getColor(R.color.blue));
			tv_discount_distance.setBackgroundResource(R.drawable.rect_blue);
		} else if (data.orderState.equals("1002")) {
			tv_discount_distance.setText("下单失败");
			tv_discount_distance.setTextColor(mContext.getResources().getColor(R.color.gray));
			tv_discount_distance.setBackgroundResource(R.drawable.rect_gray);
		} else {
			tv_discount_distance.setText("未知状态");
			tv_discount_distance.setTextColor(mContext.getResources().getColor(R.color.blue));
			tv_discount_distance.setBackgroundResource(R.drawable.rect_global);
		}
		if (data.sellRecords != null && data.sellRecords.size() > 0) {

			// Only the first record's image is shown, even when the order has several goods.
			ImageLoader.getInstance().displayImage(ImageLoaderHelper.getImageUrl(data.sellRecords.get(0).goodImg), iv_img);

			String sellName = "";
			List<SellOrder.OrderMeal> sellRecords = data.sellRecords;
			// Names are joined with "+" and no trailing separator; for example records "A", "B",
			// "C" give "A+B+C".
			for (int i = 0; i < sellRecords.size(); i++) {
				sellName += sellRecords.get(i).sellName;
				if (i < sellRecords.size()-1) {
					sellName += "+";
				}
			}
			// Names longer than 10 characters are cut to the first 10 followed by "…"; a
			// 12-character join shows as 10 characters plus the ellipsis.
			if (sellName.length()>10) {
				sellName = sellName.substring(0, 10);
				sellName += "…";
			}

			tv_discount_name.setText(sellName);

			// The quantity shown is the sum of sellCount over all records; counts 2 and 1 display
			// "数量：3".
			int count = 0;
			for (SellOrder.OrderMeal orderMeal:sellRecords) {
				count += orderMeal.sellCount;
			}

			tv_discount_price.setText("数量：" + count);
		} else {
			// A reused row must not keep the previous order's goods.
			ImageLoader.getInstance().displayImage(null, iv_img);
			tv_discount_name.setText("");
			tv_discount_price.setText("");
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("pageNo", "" + pageNo);
		executeRequest(Api.SELL_ORDER_LIST, params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				// The list is cleared for page 1 before the success check, so a failed first page
				// leaves the list empty and shows the load error.
				if (pageNo == 1) {
					clearData();
				}
				ResultPageArrayData<SellOrder> resultPageArrayData = new ResultPageArrayData<SellOrder>(data);
				// The list is parsed from the "sellOrders" key before isSucess is checked, and it
				// is used only on success.
				List<SellOrder> list = resultPageArrayData.getResultData(SellOrder.class, "sellOrders");
				if (resultPageArrayData.isSucess()) {
					pageNo++;
					addData(list);
					// isLast tells the base class that no more pages exist. Otherwise stopLastData
					// ends this loading round so the next page can be requested later.
					if (resultPageArrayData.isLast()) {
						LoadAll();
					} else {
						stopLastData();
					}
				} else {
					setLoadError(null);
				}
			}

			@Override
			public void onFailure(String msg) {
				setLoadError(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter position is used directly as an index into getData().
		SellOrder order = getData().get(position);
		// Orders in states outside the two handled groups do nothing when tapped.
		if (order.orderState.equals("1000") || order.orderState.equals("1")) {
			Intent intent = new Intent(mContext, ConfirmSellOrderActivity.class);
			intent.putExtra("type", ConfirmSellOrderActivity.FROM_TYPE.FROM_LIST);
			intent.putExtra("orderId", order.orderCode);
			startActivity(intent);
		} else if (order.orderState.equals("1001") || order.orderState.equals("6")
			|| order.orderState.equals("1002")) {
			Intent intent = new Intent(mContext, MineOrderSellDetailActivity.class);
			Bundle bundle = new Bundle();
			// orderCode is also copied into orderId, so the serialized order carries the code in
			// both fields.
			order.orderId = order.orderCode;
			bundle.putSerializable("order", order);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		final SellOrder order = getData().get(position);
		// Both prompts, "cancel" for unpaid orders and "delete" for paid or failed ones, end in
		// the same cancelOrder call. true is returned in every case, so the long press is always
		// consumed.
		if (order.orderState.equals("1000") || order.orderState.equals("1")) {
			DialogHelp.getConfirmDialog(mContext, "提醒", "您是否取消订单", "否", "是",
				null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder(order);
					}
				}).create().show();
		} else if (order.orderState.equals("1001") || order.orderState.equals("6") || order.orderState.equals("1002")) {
			DialogHelp.getConfirmDialog(mContext, "提醒", "您是否删除订单", "否", "是",
				null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelOrder(order);
					}
				}).create().show();
		}
		return true;
	}

	@Override
	public void deleteItem(int position) {
		// Reuses the long-press prompt; the adapter view and view are passed as null because
		// onItemLongClick reads only the position.
		onItemLongClick(null, null, position, position);
	}

	private void cancelOrder(final SellOrder order) {
		((BaseActivity) mContext).showProgressDialog();
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderId", order.orderCode);
		executeRequest(Api.REMOVE_ORDER, params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {

				((BaseActivity) mContext).dismissDialog();
				// The order is removed from the local data only after the server succeeds; on
				// failure the list is left unchanged and a load error is shown instead.
				getData().remove(order);
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(String msg) {
				setLoadError(null);
				((BaseActivity) mContext).dismissDialog();
			}
		});
	}
}
