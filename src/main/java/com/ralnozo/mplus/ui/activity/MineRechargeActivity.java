/*
 * Reads a whole-number recharge amount and asks the wallet order endpoint to create an order. It
 * then opens MinePayMoneyOrderActivity with the returned order and closes itself. It uses the
 * activity_mine_withdraw layout, hides that layout's balance row and wires the confirm button by
 * hand.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Order;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.L;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRechargeActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.ll_balance)
	LinearLayout ll_balance;
	@InjectView(R.id.tv_newx)
	TextView tv_ok;
	@InjectView(R.id.et_two)
	EditText et_two;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_withdraw;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("充值金额");
		ll_balance.setVisibility(View.GONE);
		// tv_ok is the view with id tv_newx, which is the id that onClick matches.
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_newx:
			creatOrder();
			break;

		default:
			break;
		}
	}

	// 创建订单
	private void creatOrder() {
		// Empty input and an amount of 0 both return without sending a request or showing a
		// message.
		if (et_two.getText().length() == 0) {
			return;
		}
		L.e(et_two.getText().toString());
		int money = Integer.parseInt(et_two.getText().toString());
		if (money == 0) {
			return;
		}
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("cinemaCode", GloableParams.cinema_code);
		maps.put("memberCode", GloableParams.user.getMemberCode());
		maps.put("rechargeMoney", "" + money);
		executeRequest(Api.HOST + "/app/wallet/order", maps, new CallbackListener() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Only resultCode "0" counts as success. The object under resultData is turned
					// into an Order and passed under the key "order", which
					// MinePayMoneyOrderActivity reads in getBundleExtras.
					if (json.getString("resultCode").equals("0")) {
						JSONObject order = json.getJSONObject("resultData");
						Bundle bundle = new Bundle();
						bundle.putSerializable("order", JSONUtils.string2Bean(order.toString(), Order.class));// 订单
						startActivity(MinePayMoneyOrderActivity.class, bundle);
						finish();
						// This return skips the failure toast below. Both a non-zero resultCode
						// and a JSONException reach that toast.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ToastUtil.show("订单创建失败！");
			}
			@Override
			public void onFailure(String error) {
				ToastUtil.show("订单创建失败！");
			}
		});
	}
}
