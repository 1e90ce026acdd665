/*
 * Shows one goods order: on start it requests the order named by the intent's "orderNo" extra and
 * fills the screen only once a successful answer arrives. getData hides the scroll view sv and
 * shows a progress dialog. The callback then parses the response into goodsOrder, reveals the view
 * and calls setData. goodsOrder is set only by that success, and both setData and the invoice
 * click read it. The invoice text opens MineOrderInvoiceActivity for the same order number.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.ResultObjectData;
import com.ralnozo.mplus.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MineOrderGoodsDetailActivity2 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These ids must match those in MineOrderGoodsDetailActivity2$$ViewInjector, which fills these
	 * fields.
	 */
	@InjectView(R.id.iv_state)
	ImageView iv_state;

	@InjectView(R.id.iv_goodsImg)
	ImageView iv_goodsImg;

	@InjectView(R.id.tv_expressNo)
	TextView tv_expressNo;

	@InjectView(R.id.tv_thanksInfo)
	TextView tv_thanksInfo;

	@InjectView(R.id.tv_receiverName)
	TextView tv_receiverName;

	@InjectView(R.id.tv_receiverPhone)
	TextView tv_receiverPhone;

	@InjectView(R.id.tv_address)
	TextView tv_address;

	@InjectView(R.id.tv_goodsName)
	TextView tv_goodsName;

	@InjectView(R.id.tv_goodsAmount)
	TextView tv_goodsAmount;

	@InjectView(R.id.tv_orderNo)
	TextView tv_orderNo;

	@InjectView(R.id.tv_deductionPrice)
	TextView tv_deductionPrice;

	@InjectView(R.id.tv_creditPoints)
	TextView tv_creditPoints;

	@InjectView(R.id.tv_orderTime)
	TextView tv_orderTime;

	@InjectView(R.id.tv_invoice)
	TextView tv_invoice;

	// 订单数据
	GoodsOrder goodsOrder;

	/**
	 * Besides every bound id, this layout must hold sv, line_money, ll_money, line_integral and
	 * ll_integral, which this class finds by id.
	 */
	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_order_goods_detail2;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("订单详情");
		tv_invoice.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		showProgressDialog();
		// The content stays hidden until a successful answer, so the labels are never shown
		// without their values.
		findViewById(R.id.sv).setVisibility(View.GONE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		// This is null when the starting intent has no orderNo extra.
		params.put("orderNo", getIntent().getStringExtra("orderNo"));

		executeRequest(Api.HOST + "/app/mall/order", params,
				new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						// The dialog is closed before parsing, so it goes away whether or not the
						// result reports success.
						dismissDialog();
						ResultObjectData<GoodsOrder> resultObjectData = new ResultObjectData<GoodsOrder>(
								data);
						// On an unsuccessful result nothing further happens and the content stays
						// hidden.
						if (resultObjectData.isSucess()) {
							goodsOrder = resultObjectData
									.getResultData(GoodsOrder.class);
							findViewById(R.id.sv).setVisibility(View.VISIBLE);
							setData();
						}
					}

					@Override
					public void onFailure(String errorEvent) {
						// A failed request leaves goodsOrder unset and the content hidden.
						dismissDialog();
					}
				});
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// append keeps the label text already in the layout and adds the value after it; calling
		// setData twice would repeat the value.
		tv_expressNo.append(goodsOrder.getExpressNo());
		tv_thanksInfo.setText(goodsOrder.getThanksInfo());
		tv_receiverName.setText(goodsOrder.getReceiverName());
		tv_receiverPhone.setText(goodsOrder.getReceiverPhone());
		tv_address.setText(goodsOrder.getReceiverAddress());

		ImageLoader.getInstance().displayImage(
				ImageLoaderHelper.getImageUrl(goodsOrder.getGoodsImg()),
				iv_goodsImg);

		tv_goodsName.setText(goodsOrder.getGoodsName());
		// An amount of 3 shows as "× 3".
		tv_goodsAmount.setText("× " + goodsOrder.getGoodsAmount());
		tv_orderNo.append(goodsOrder.getOrderNo());
		// A zero deduction hides the money row and its divider instead of showing 0; the points
		// block below follows the same rule.
		if (goodsOrder.getDeductionPrice() != 0) {
			// This format shows for example 1234.5 as "1,234.5"
			// and 1234.567 as "1,234.57".
			tv_deductionPrice.setText(new DecimalFormat("###,###,###.##")
					.format(goodsOrder.getDeductionPrice()));
			tv_deductionPrice.append("元");
		} else {
			findViewById(R.id.line_money).setVisibility(View.GONE);
			findViewById(R.id.ll_money).setVisibility(View.GONE);
		}
		if (goodsOrder.getCreditPoints() != 0) {
			// Prefixing "" turns the number into text, so 50 points shows "50积分".
			tv_creditPoints.setText("" + goodsOrder.getCreditPoints());
			tv_creditPoints.append("积分");
		} else {
			findViewById(R.id.line_integral).setVisibility(View.GONE);
			findViewById(R.id.ll_integral).setVisibility(View.GONE);
		}
		tv_orderTime.append(goodsOrder.getOrderTime());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_invoice:
			Intent intent = new Intent(mContext, MineOrderInvoiceActivity.class);
			// This passes on the loaded order's number, not the intent extra.
			intent.putExtra("orderNo", goodsOrder.getOrderNo());
			startActivity(intent);
			break;
		}
	}

}
