/*
 * Lets the user pick a payment channel for an order passed in the extras, then starts payment with
 * it. confirmPay reads the adapter's selected row, and initOrder posts an order request to
 * Constants.URL through OrderNet on a background thread. The reply comes back through handler,
 * which passes the payload to PayUtils.startPay. The payment SDK reports the outcome through
 * onPayment, and on success notifySuccess confirms the payment with the server and moves on to the
 * success screen. The order and timetable fields come from the launching Bundle and are read by
 * the request builders.
 */
package com.ralnozo.mplus.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.FilmTimetable;
import com.ralnozo.mplus.bean.Order;
import com.ralnozo.mplus.bean.OrderBody;
import com.ralnozo.mplus.bean.OrderNet;
import com.ralnozo.mplus.bean.PayWay;
import com.ralnozo.mplus.ui.adapter.PayWayAdapter;
import com.ralnozo.mplus.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePayMoneyOrderActivity extends BaseActivity implements
		OnZaldaToSDKCallback {

	@InjectView(R.id.lv_payway)
	ListView lv_payway;
	@InjectView(R.id.tv_number)
	TextView tv_number;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.tv_money)
	TextView tv_money;
	@InjectView(R.id.tv_pay)
	TextView tv_pay;
	PayWayAdapter payWayAdapter;
	/**
	 * This field is static, so the last payment payload outlives this instance and is shared by
	 * every instance of the screen.
	 */
	private static String order_json;
	/**
	 * Holds the channel from the most recent initOrder call; handler passes it to
	 * PayUtils.startPay when the reply arrives.
	 */
	private String pay_channel;
	Order order;
	FilmTimetable timetable;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_paymoney;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		order = (Order) extras.getSerializable("order");
		timetable = (FilmTimetable) extras.getSerializable("timetable");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_pay_order);
		// 开启SDK日志
		ZaldaToLog.DEBUG = true;
		// Registers this activity so that the SDK delivers its onPayment and onRealName callbacks
		// here.
		ZaldaToSDK.initOnZaldaToSDKCallback(this);
	}

	@Override
	protected void initData() {
		// The order rows are added in matters, because getSelect maps adapter positions 1 and 2 to
		// the second and third entries added here.
		List<PayWay> payways = new ArrayList<PayWay>();
		payways.add(new PayWay("银行卡支付", R.drawable.payway_yhk, "立减2元",
				"支持储蓄卡信用卡，无需用开通网银"));
		payways.add(new PayWay("微信支付", R.drawable.payway_wx, "立减2元",
				"推荐安装微信5.0以上版本使用"));
		payways.add(new PayWay("支付宝支付", R.drawable.payway_zfb, "",
				"推荐有支付宝账号的用户使用"));
		payWayAdapter = new PayWayAdapter(this, payways);
		lv_payway.setAdapter(payWayAdapter);
	}

	@OnClick(R.id.tv_pay)
	public void confirmPay() {
		// Returns early when isFastDoubleClick reports true, so quick repeat taps do not each
		// start an order.
		if (isFastDoubleClick())
			return;
		getSelect();
	}

	private void getSelect() {
		// Position 1 uses the WECHAT channel and position 2 the ALIPAY channel. Any other
		// position, 0 included, starts no order and shows no message.
		switch (payWayAdapter.getSelectPos()) {
		case 1:
			initOrder(Constants.WECHAT);
			break;
		case 2:
			initOrder(Constants.ALIPAY);
			break;
		default:
			break;
		}
	}

	// 取消订单
	private void cancelOrder() {
		// Needs both timetable and order from the extras. On success it closes the screen; a
		// failure is ignored.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("memberCode", GloableParams.user.getMemberCode());
		maps.put("cinemaCode", GloableParams.cinema_code);
		maps.put("showCode", timetable.getShowCode());
		maps.put("orderNo", order.getOrderNo());
		executeRequest(Api.HOST + "/app/trade/cancelOrder", maps,
				new CallbackListener() {
					@Override
					public void onSuccess(String response) {
						showToast("取消订单成功");
						finish();
					}
					@Override
					public void onFailure(String error) {
					}
				});
	}

	/**
	 * 支付结果返回
	 */
	@Override
	public void onPayment(int flag, Bundle mBundle) {
		String message = mBundle.getString("Msg");
		switch (flag) {
		// 支付结果：成功（10001）
		case 10001:
			// These SDK ids are only logged. notifySuccess reports the payment using the order
			// number held in order, not these values.
			String orderNumber = mBundle.getString("order_id");
			String orderNo = mBundle.getString("goods_id");
			Log.d("zaldatoSDK", "支付订单号：" + orderNumber);
			Log.d("zaldatoSDK", "商户订单号：" + orderNo);
			showToast(message);
			// 通知服务器支付成功
			notifySuccess();
			break;
		// 支付结果：失败（10002）
		case 10002:
			showToast(message);
			break;
		default:
			break;
		}
	}

	// 通知服务器支付成功，成功后跳转到购卡成功页
	private void notifySuccess() {
		// Confirms the payment by order number. Only on success does it open
		// PurchaseCardSuccessActivity and finish; otherwise it shows the error text and the user
		// stays on this screen.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("memberCode", GloableParams.user.getMemberCode());
		maps.put("cinemaCode", GloableParams.cinema_code);
		maps.put("orderNo", order.getOrderNo());

		executeRequest(Api.HOST + "/app/trade/pay", maps, new CallbackListener() {
			@Override
			public void onSuccess(String response) {
				startActivity(PurchaseCardSuccessActivity.class);
				finish();
			}
			@Override
			public void onFailure(String error) {
				showToast(error);
			}
		});
	}

	// 实名认证结果返回
	@Override
	public void onRealName(int flag, Bundle mBundle) {

	}

	/**
	 * Handler:处理下单请求结果，成功后发起支付
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Closes the progress dialog opened in initOrder for every message, including messages
			// whose what is not 1.
			dismissDialog();
			switch (msg.what) {
			case 1:
				Log.d(TAG, msg.obj.toString());
				String jsonString = msg.obj.toString();
				// An empty body counts as a failure. Any other reply must parse as JSON with code
				// "200" before payment starts; otherwise its message field is shown.
				if (jsonString.equals("")) {
					showToast("获取失败");
				} else {
					JSONObject reply;
					try {
						reply = new JSONObject(jsonString);
						if (reply.getString("code").equals("200")) {
							order_json = reply.toString();
							PayUtils.startPay(MinePayMoneyOrderActivity.this, pay_channel,
									order_json);
							showToast("订单请求完成,开始支付");
						} else {
							showToast(reply.getString("message"));
						}
					} catch (JSONException e) {
						// This catch handles malformed JSON, and also a reply that lacks a code or
						// message key, since getString throws for a missing key.
						e.printStackTrace();
						showToast("获取失败");
					}
				}
				break;
			}
		}
	};

	/**
	 * 初始化订单
	 * 
	 * @param channel 支付渠道
	 */
	private void initOrder(String channel) {
		// The dialog opened here is dismissed in handler once OrderNet posts its result back.
		showProgressDialog();
		this.pay_channel = channel;
		double total_ammout = 0.01;
		String userId = GloableParams.user.getMemberCode();
		Map<String, String> map = new HashMap<String, String>();
		map.put("subject", "充值");
		// The amount is sent multiplied by 100, as a double turned into a string. For example,
		// 0.01 * 100 gives 1.0, so the field holds "1.0".
		map.put("amount", total_ammout * 100 + "");
		map.put("channel_type", channel);
		map.put("trade_no", order.getOrderNo());
		String info = JSON.toJSONString(new OrderBody(order.getOrderType(),
				GloableParams.cinema_code));

		map.put("body", info);
		// guest_id is sent only when channel equals "quickPay".
		if (channel.equals("quickPay")) {
			map.put("guest_id", userId);
		}
		// The network call runs off the main thread. handler was created with the activity, so its
		// handleMessage runs on that thread and can update views.
		new Thread(new OrderNet(Constants.URL, map, handler)).start();

	}

}
