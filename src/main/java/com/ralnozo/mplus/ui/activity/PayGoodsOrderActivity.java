/*
 * Pays a points-mall goods order through a payment SDK. initData lists two pay ways, shows the
 * order and registers this activity for the SDK's result callbacks. purchase maps the chosen row
 * to a channel, and initOrder runs OrderNet on a new thread, which reports back through handler. A
 * reply with code "200" goes to PayUtils.startPay; the SDK then calls onPayment, and on success
 * notifySuccess tells /app/mall/pay, answers RESULT_OK and closes. pay_channel is written in
 * initOrder and read in handler, so it holds the channel of the latest request.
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
import com.ralnozo.mplus.bean.GoodsOrder;
import com.ralnozo.mplus.bean.OrderBody;
import com.ralnozo.mplus.bean.OrderNet;
import com.ralnozo.mplus.bean.PayWay;
import com.ralnozo.mplus.ui.adapter.PayWayAdapter;
import com.ralnozo.mplus.util.PayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a goods order of the points mall (the "goods_order" extra); answers RESULT_OK once the
 * server has it paid.
 */
public class PayGoodsOrderActivity extends BaseActivity implements OnZaldaToSDKCallback {
    /**
     * Holds the two pay ways and the selected row that purchase reads.
     */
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
     * Taken from the extras under Constants.KEY_GOODS_ORDER and read by every later step; it must
     * be present, since initData dereferences it.
     */
    GoodsOrder goodsOrder;

    private String pay_channel;
    /**
     * Holds the last "200" reply handed to the payment SDK; being static, it is shared by every
     * instance of this screen.
     */
    private static String order_json;
    @Override
    protected void getBundleExtras(Bundle extras) {
        goodsOrder = (GoodsOrder) extras.getSerializable(Constants.KEY_GOODS_ORDER);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_member_buy_card;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_pay_order);
    }

    @Override
    protected void initData() {

        List<PayWay> list=new ArrayList<>();
        list.add(new PayWay("微信支付", R.drawable.payway_wx, "", "推荐安装微信5.0以上版本使用"));
        list.add(new PayWay("支付宝支付", R.drawable.payway_zfb, "", "推荐有支付宝账号的用户使用"));
        payWayAdapter=new PayWayAdapter(this,list);
        lv_payway.setAdapter(payWayAdapter);
        // Row 0 is selected up front, so a tap with no choice made pays by the first listed way.
        payWayAdapter.selectPayWay(0);

        tv_order_code.setText(goodsOrder.getOrderNo());
        tv_order_name.setText(goodsOrder.getGoodsName() + " × " + goodsOrder.getGoodsAmount());
        tv_pricetype.setText("订单总价:");
        tv_order_price.setText(new DecimalFormat("###,###,###.##").format(goodsOrder.getDeductionPrice()) + "元");
        // Points are appended only when non-zero: a price of 30 with 200 points shows "30元 +
        // 200积分".
        if (goodsOrder.getCreditPoints() != 0) {
            tv_order_price.append(" + " + goodsOrder.getCreditPoints() + "积分");
        }
        ZaldaToLog.DEBUG = true;
        // 注册支付结果回调
        ZaldaToSDK.initOnZaldaToSDKCallback(this);

    }

    @OnClick(R.id.tv_purchase_immediately)
    public void purchase(){
        if(isFastDoubleClick()){
            return;
        }
        // Positions other than 0 and 1 match no case, and the tap does nothing.
        switch (payWayAdapter.getSelectPos()){
            case 0:
                initOrder(Constants.WECHAT);
                break;
            case 1:
                initOrder(Constants.ALIPAY);
                break;
        }

    }

    private void initOrder(String channel) {
        showProgressDialog();
        pay_channel =channel;
        final Map<String, String> map = new HashMap<String, String>();
        map.put("subject", goodsOrder.getGoodsName());
        // Sent in cents and rounded: 12.5 becomes 1250, and 9.99, which multiplies to just under
        // 999, still becomes 999.
        map.put("amount", Math.round(goodsOrder.getDeductionPrice() * 100) + "");
        map.put("channel_type", channel);
        map.put("trade_no", goodsOrder.getOrderNo());
        // "6": a goods order of the points mall.
        map.put("body", JSON.toJSONString(new OrderBody("6", GloableParams.cinema_code)));
        // The network call runs off the main thread; the dialog shown above is closed in handler
        // when the reply arrives.
        new Thread(new OrderNet(Constants.URL, map, handler)).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            dismissDialog();
            // Any other message code only closes the dialog. An empty reply shows "获取失败", a code
            // other than "200" shows the reply's message, and a reply that is not JSON is only
            // logged.
            if (msg.what == 1) {
                Log.d(TAG, msg.obj.toString());
                String json = msg.obj.toString();
                if (json.equals("")) {
                    Toast.makeText(PayGoodsOrderActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject reply = new JSONObject(json);
                        if (reply.getString("code").equals("200")) {
                            order_json = reply.toString();
                            PayUtils.startPay(PayGoodsOrderActivity.this, pay_channel , order_json);
                            Toast.makeText(PayGoodsOrderActivity.this, "订单请求完成,开始支付", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayGoodsOrderActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * paymentFlag values other than the two handled are ignored. On success the server is told
     * before the screen closes; on failure the screen stays open.
     */
    public void onPayment(int paymentFlag, Bundle data) {
        String message = data.getString("Msg");
        switch (paymentFlag) {
            // 支付成功
            case 10001:
                Log.d("zaldatoSDK", "支付订单号：" + data.getString("order_id"));
                Log.d("zaldatoSDK", "商户订单号：" + data.getString("goods_id"));
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                notifySuccess();
                break;
            // 支付失败
            case 10002:
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // 通知服务器支付成功
    private void notifySuccess(){
        Map<String,String> params=new HashMap<>();
        params.put("memberCode", GloableParams.user.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", goodsOrder.getOrderNo());
        executeRequest(Api.HOST + "/app/mall/pay", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                // RESULT_OK is set only after /app/mall/pay succeeds; if that call fails, only its
                // message is shown and the screen stays open.
                setResult(RESULT_OK);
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
     */
    @Override
    public void onRealName(int flag, Bundle bundle) {

    }


}
