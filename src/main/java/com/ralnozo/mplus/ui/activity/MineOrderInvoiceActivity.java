/*
 * Shows the invoice details of one mall goods order. initData posts cinema, member and the
 * intent's "orderNo" to /app/mall/order and parses the reply as a GoodsOrder. It then fills five
 * injected TextViews with invoice title, goods and count, deducted price, order number and time. A
 * reply that is not a success shows its result description, and a failed request shows its
 * message; the progress dialog is closed first in both cases.
 */
package com.ralnozo.mplus.ui.activity;

import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.ResultObjectData;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 发票信息: the invoice of the goods order handed under "orderNo".
 */
public class MineOrderInvoiceActivity extends BaseActivity {

	/**
	 * These fields are set by MineOrderInvoiceActivity$$ViewInjector and stay null until its
	 * inject has run.
	 */
	@InjectView(R.id.tv_invoiceTitle)
	TextView tv_invoiceTitle;

	@InjectView(R.id.tv_goodsName)
	TextView tv_goodsName;

	@InjectView(R.id.tv_deductionPrice)
	TextView tv_deductionPrice;

	@InjectView(R.id.tv_orderNo)
	TextView tv_orderNo;

	@InjectView(R.id.tv_orderTime)
	TextView tv_orderTime;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_order_invoice;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("发票信息");
	}

	@Override
	protected void initData() {
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("orderNo", getIntent().getStringExtra("orderNo"));
		executeRequest(Api.HOST + "/app/mall/order", params,
				new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						dismissDialog();
						ResultObjectData<GoodsOrder> resultObjectData = new ResultObjectData<GoodsOrder>(
								data);
						if (resultObjectData.isSucess()) {
							GoodsOrder goodsOrder = resultObjectData
									.getResultData(GoodsOrder.class);
							tv_invoiceTitle.setText(goodsOrder.getInvoiceTitle());
							tv_goodsName.setText(goodsOrder.getGoodsName() + " × "
									+ goodsOrder.getGoodsAmount());
							// The pattern groups by thousands and keeps at most two decimals,
							// dropping trailing zeros: 1234.5 gives "1,234.5元" and 1000 gives
							// "1,000元".
							tv_deductionPrice.setText(new DecimalFormat("###,###,###.##")
									.format(goodsOrder.getDeductionPrice()) + "元");
							tv_orderNo.setText(goodsOrder.getOrderNo());
							tv_orderTime.setText(goodsOrder.getOrderTime());
						} else {
							showToast(resultObjectData.getResultDesc());
						}
					}

					@Override
					public void onFailure(String message) {
						dismissDialog();
						showToast(message);
					}
				});
	}

}
