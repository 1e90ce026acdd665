/*
 * Payment screen for a card order: it shows the order passed in the extras, lets the user pick
 * WeChat or Alipay, and asks a server for a payment order. Purchase builds the request parameters,
 * a background OrderNet thread sends them to Constants.URL and reports back through the handler,
 * and a reply with code 200 is handed to PayUtils.startPay along with the chosen channel. The
 * payment SDK calls back into onPayment, and on success notifySuccess reports the payment to the
 * app server before the success screen opens.
 */
package com.ralnozo.mplus.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralnozo.mplus.bean.CardOrder;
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

public class PayCardOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {
    PayWayAdapter payWayAdapter;
    @InjectView(R.id.lv_payway)
    ListView lv_payway;
    @InjectView(R.id.tv_order_code)
    TextView tv_order_code;
    @InjectView(R.id.tv_order_name)
    TextView tv_order_name;
    @InjectView(R.id.tv_order_price)
    TextView tv_order_price;
    @InjectView(R.id.tv_pricetype)
    TextView tv_pricetype;

    /**
     * Order read from the extras in getBundleExtras; initData shows its fields only when it is
     * non-null, while initOrder and notifySuccess read it directly.
     */
    CardOrder cardOrder;

    /**
     * Channel of the current request, saved by initOrder so the handler can pass it to startPay
     * once the reply arrives.
     */
    private String pay_channel;
    /**
     * Static, so the last payment order reply is shared by every instance of this class.
     */
    private static String order_json;
    @Override
    protected void getBundleExtras(Bundle extras) {
        cardOrder = (CardOrder) extras.getSerializable(Constants.KEY_CARD_ORDER);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_member_buy_card;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void initData() {

        List<PayWay> list=new ArrayList<>();
        list.add(new PayWay("微信支付", R.drawable.payway_wx, "立减2元", "推荐安装微信5.0以上版本使用"));
        list.add(new PayWay("支付宝支付", R.drawable.payway_zfb, "", "推荐有支付宝账号的用户使用"));
        payWayAdapter=new PayWayAdapter(this,list);
        lv_payway.setAdapter(payWayAdapter);
        // Preselecting index 0 makes WeChat the default, matching case 0 in purchase.
        payWayAdapter.selectPayWay(0);

        if(cardOrder!=null){
            tv_order_code.setText(cardOrder.getOrderNo());
            tv_order_name.setText(cardOrder.getCardName());
            tv_order_price.setText(cardOrder.getOrderPrice()+"元");
            // The type extra picks the mode: "buy" only sets the buy title, while "recharge"
            // appends a recharge suffix to the card name and relabels the price as the recharge
            // total.
            if(getIntent().getStringExtra(Constants.KEY_TYPE).equals("buy")){
                setTitleName(getString(R.string.title_member_buy_card));
            }else if(getIntent().getStringExtra(Constants.KEY_TYPE).equals("recharge")){
                tv_order_name.append("充值");
                tv_pricetype.setText("充值总价:");
                setTitleName(getString(R.string.title_member_recharge_card));
            }
        }
        // Turns on the payment SDK's debug logging, then registers this activity to receive
        // payment and real-name callbacks.
        ZaldaToLog.DEBUG = true;
        // 注册支付结果回调
        ZaldaToSDK.initOnZaldaToSDKCallback(this);

    }

    @OnClick(R.id.tv_purchase_immediately)
    public void purchase(){
        // Repeated taps within the fast double-click window are dropped before any order is
        // requested.
        if(isFastDoubleClick()){
            return;
        }
        // Selected row 0 maps to the WeChat channel and row 1 to Alipay; any other position starts
        // no order.
        switch (payWayAdapter.getSelectPos()){
            case 0:
                initOrder(Constants.WECHAT);

                break;
            case 1:
                initOrder(Constants.ALIPAY);
                break;
        }

    }

    /**
     * Requires a logged-in user and a non-null card order, since both are read without checks. The
     * progress dialog shown here is dismissed by the handler when OrderNet posts a message.
     */
    private void initOrder(String channel) {
        showProgressDialog();
        pay_channel =channel;
        double money=0.01;
        String userId= GloableParams.user.getMemberCode();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("subject", cardOrder.getCardName());
        // The amount is sent as 100 times money, as a double turned into text: with money 0.01 the
        // value is 1.0, so the parameter is "1.0".
        map.put("amount", (100 * money) + "");
        map.put("channel_type", channel);
        map.put("trade_no", cardOrder.getOrderNo());
        // The body parameter is the order type and cinema code serialized to JSON by fastjson.
        OrderBody orderBody=new OrderBody(cardOrder.getOrderType(), GloableParams.cinema_code);
        String body= JSON.toJSONString(orderBody);
        map.put("body", body);
        // The guest id parameter is added only for the quickPay channel.
        if (channel.equals("quickPay")) {
            map.put("guest_id", userId);
        }
        // The request runs on its own thread so the network call stays off the main thread;
        // OrderNet reports its result through the handler below.
        new Thread(new OrderNet(Constants.URL, map, handler)).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, but only what == 1 is handled further;
            // other messages are otherwise ignored.
            dismissDialog();
            if (msg.what == 1) {
                Log.d(TAG, msg.obj.toString());
                String json = msg.obj.toString();
                // An empty reply body is shown as a fetch failure without trying to parse it.
                if (json.equals("")) {
                    Toast.makeText(PayCardOrderActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject reply = new JSONObject(json);
                        // Only a "200" code starts the payment; any other code shows the reply's
                        // message, and invalid JSON is only printed, with no feedback to the user.
                        if (reply.getString("code").equals("200")) {
                            order_json = reply.toString();
                            PayUtils.startPay(PayCardOrderActivity.this, pay_channel , order_json);
                            Toast.makeText(PayCardOrderActivity.this, "订单请求完成,开始支付", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayCardOrderActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Payment SDK result callback: the message text comes from the Msg entry. Code 10001 logs the
     * order ids, shows the message and reports the payment; 10002 only shows the message, and any
     * other code is ignored.
     */
    public void onPayment(int paymentFlag, Bundle data) {
        String message = data.getString("Msg");
        switch (paymentFlag) {
            // 支付成功
            case 10001:
                String orderId = data.getString("order_id");
                String goodsId = data.getString("goods_id");
                Log.d("zaldatoSDK", "支付订单号：" + orderId);
                Log.d("zaldatoSDK", "商户订单号：" + goodsId);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                notifySuccess();
                break;
            // 支付失败
            case 10002:
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
    /**
     * Sends member, cinema, order number and order type to the card pay endpoint; on success the
     * success screen opens and this one finishes, on failure the message is shown and the user
     * stays here.
     */
    private void notifySuccess(){
        Map<String,String> params=new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", cardOrder.getOrderNo());
        params.put("orderType", cardOrder.getOrderType());
        executeRequest(Api.HOST + "/app/card/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                startActivity(PurchaseCardSuccessActivity.class);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }


    /**
     * 实名认证回调
     *
     * @param flag
     * @param bundle
     */
    @Override
    public void onRealName(int flag, Bundle bundle) {

    }


}
