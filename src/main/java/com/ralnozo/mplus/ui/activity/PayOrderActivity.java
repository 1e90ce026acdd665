/*
 * Shows an order's number, price and member credit next to a list of payment ways. On confirm, it
 * builds a charge request for the chosen channel and sends it through OrderNet on a worker thread.
 * The reply comes back through the handler and is given to PayUtils.startPay. The payment SDK then
 * reports through onPayment, and its success code leads to notifySuccess, which tells the server
 * and opens the success screen. filmOrder, read from the "order" extra, is needed at every step,
 * and pay_channel carries the channel from initOrder to the handler.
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
import com.ralnozo.mplus.bean.FilmOrder;
import com.ralnozo.mplus.bean.OrderBody;
import com.ralnozo.mplus.bean.OrderNet;
import com.ralnozo.mplus.bean.PayWay;
import com.ralnozo.mplus.ui.adapter.PayWayAdapter;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.PayUtils;
import com.ralnozo.mplus.util.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity implements
		OnZaldaToSDKCallback {

	FilmOrder filmOrder;
	@InjectView(R.id.tv_pay_order_price)
	TextView tv_pay_order_price;
	@InjectView(R.id.tv_pay_order_score)
	TextView tv_pay_order_score;
	@InjectView(R.id.tv_pay_order_rule)
	TextView tv_pay_order_rule;
	@InjectView(R.id.tv_pay_order_no)
	TextView tv_pay_order_no;

	@InjectView(R.id.lv_payway)
	ListView lv_payway;

	/**
	 * It is static, so the last accepted reply is shared by every instance of this activity and
	 * outlives it.
	 */
	private static String order_json;// 要传递给支付的参数

	PayWayAdapter payWayAdapter;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_pay_order;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		// initData and every request read filmOrder, so an intent without an "order" extra fails
		// as soon as initData runs.
		filmOrder = (FilmOrder) extras.getSerializable("order");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_pay_order);

		ZaldaToLog.DEBUG = true;
		// Registers this activity as the receiver of the SDK's onPayment and onRealName callbacks.
		ZaldaToSDK.initOnZaldaToSDKCallback(this);
	}

	@Override
	protected void initData() {
		tv_pay_order_no.setText(filmOrder.getOrderNo());
		String txt_score = GloableParams.user.getMemberCredit() + "?";
		tv_pay_order_score.setText(txt_score);
		tv_pay_order_price.setText(filmOrder.getOrderPrice() + "元");

		List<PayWay> payWays = new ArrayList<>();
		payWays.add(new PayWay("微信支付", R.drawable.payway_wx, "立减2元", "推荐安装微信5.0以上版本使用"));
		payWays.add(new PayWay("支付宝支付", R.drawable.payway_zfb, "", "推荐有支付宝账号的用户使用"));
		payWays.add(new PayWay("钱包支付", R.drawable.payway_qb, "", "本地钱包"));
		payWays.add(new PayWay("储值卡支付", R.drawable.payway_czk, "", "如费用不足，需要引导充值"));

		payWayAdapter = new PayWayAdapter(this, payWays);
		lv_payway.setAdapter(payWayAdapter);
		// Selects the first row at start, which pay maps to the WeChat channel.
		payWayAdapter.selectPayWay(0);
	}

	@OnClick(R.id.tv_confirm_pay)
	public void pay() {
		// A tap that isFastDoubleClick reports as too soon after the last one is ignored, so no
		// second order request starts.
		if (!isFastDoubleClick()) {
			switch (payWayAdapter.getSelectPos()) {
			case 0:
				initOrder(Constants.WECHAT);
				break;
			case 1:
				initOrder(Constants.ALIPAY);
				break;
			// Rows 2 and 3, wallet and stored-value card, land here and start no payment.
			default:
				break;
			}
		}
	}

	private void confirmPay() {
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", filmOrder.getOrderNo());
		params.put("prefAccount", "");
		params.put("bindType", filmOrder.getBindType() + "");
		params.put("ticket_dis_price", "");

		executeRequest(Api.HOST + "/app/trade/consumption", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
			}

			@Override
			public void onFailure(String message) {
			}

		});
	}

	private void cancelOrder() {
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", filmOrder.getOrderNo());

		executeRequest(Api.HOST + "/app/trade/cancelOrder", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				showToast("订单取消成功");
				finish();
			}

			@Override
			public void onFailure(String message) {
			}

		});
	}

	/**
	 * The message is read before the switch. Flag 10001 is handled as paid, 10002 only shows the
	 * message, and every other flag is ignored.
	 */
	@Override
	public void onPayment(int paymentFlag, Bundle data) {
		// paymentFlag：支付状态
		String message = data.getString("Msg");
		switch (paymentFlag) {
		case 10001:
			String orderId = data.getString("order_id");
			String goodsId = data.getString("goods_id");
			Log.d("zaldatoSDK", "支付订单号：" + orderId);
			Log.d("zaldatoSDK", "商户订单号：" + goodsId);
			showToast(message);
			// Only this branch reports the payment to the server.
			notifySuccess();
			break;
		case 10002:
			showToast(message);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRealName(int code, Bundle bundle) {
		
	}
	
	/**
	 * Posts the member, cinema and order number to the pay endpoint. On success it opens the
	 * purchase success screen with the updated order. On failure it shows the server message and
	 * stays on this screen.
	 */
	private void notifySuccess() {
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", GloableParams.user.getMemberCode());
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("orderNo", filmOrder.getOrderNo());

		executeRequest(Api.HOST + "/app/trade/pay", params,
				new CallbackListener() {

					@Override
					public void onSuccess(String data) {
						// The paid order carries the pickup code the success screen shows.
						filmOrder.setTicketNo(JSONUtils.getString2(data, "ticketNo"));
						UIHelper.toPurchaseSuccessActivity(
								PayOrderActivity.this, filmOrder);
					}

					@Override
					public void onFailure(String message) {
						showToast(message);
					}

				});
	}
	
	/**
	 * The progress dialog shown here is dismissed only by the handler. pay_channel is set before
	 * the thread starts, so the reply is paired with this channel.
	 */
	private void initOrder(String channel) {
		showProgressDialog();
		pay_channel = channel;
		double money = 0.01; // 单位元
		String userId = GloableParams.user.getMemberCode();

		Map<String, String> map = new HashMap<String, String>();
		map.put("subject", filmOrder.getFilmName() + " x "
				+ filmOrder.getFilmCount());
		// Reparses the order's expiry time from the pattern with milliseconds into the compact
		// fourteen-digit yyyyMMddHHmmss form.
		String time_expire = CommonUtils.getFormatDate(
				CommonUtils.getMillionSeconds(filmOrder.getOrderOutTime(),
						"yyyy-MM-dd HH:mm:ss:SSS"), "yyyyMMddHHmmss");
		map.put("time_expire", time_expire);
		// Joining a double to a string keeps its decimal part: 100 * 0.01 gives the text "1.0",
		// not "1".
		map.put("amount", 100 * money + "");// 单位分
		map.put("channel_type", channel);
		map.put("trade_no", filmOrder.getOrderNo());
		OrderBody orderBody = new OrderBody(filmOrder.getOrderType(),
				GloableParams.cinema_code);
		// fastjson turns the order type and cinema code into a JSON string that is sent as a
		// single field.
		String body = JSON.toJSONString(orderBody);
		map.put("body", body);
		// guest_id is added only when the channel string is exactly "quickPay".
		if (channel.equals("quickPay")) {
			map.put("guest_id", userId);
		}
		// The request runs off the main thread. OrderNet is given the handler so it can post the
		// reply back.
		new Thread(new OrderNet(Constants.URL, map, handler)).start();
	}

	private String pay_channel;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			if (msg.what == 1) {
				Log.d(TAG, msg.obj.toString());
				String json = msg.obj.toString();
				// An empty reply and a reply that fails to parse both end with the same failure
				// toast.
				if (json.equals("")) {
					showToast("获取失败");
				} else {
					try {
						JSONObject reply = new JSONObject(json);
						if (reply.getString("code").equals("200")) {
							// Only a reply whose code is the string "200" is kept and starts
							// payment. Any other code shows the reply's message instead.
							order_json = reply.toString();
							PayUtils.startPay(PayOrderActivity.this, pay_channel,
									order_json);
							showToast("订单请求完成,开始支付");
						} else {
							showToast(reply.getString("message"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("获取失败");
					}
				}
			}
		}

	};
}
