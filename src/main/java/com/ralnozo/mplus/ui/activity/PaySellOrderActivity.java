/*
 * Shows a sell order and carries the chosen payment through to the server. initData fills in the
 * order number and price and lists the payment ways: only the stored-value card when a card of
 * type "0" was passed, otherwise WeChat then Alipay, with the first one selected. On confirm,
 * payMoney records payType and branches. WeChat and Alipay fetch pay parameters on a worker thread
 * and handler starts the payment through PayUtils; the card must pass the pay-password check; two
 * other types go straight on. Each path that succeeds ends in notifySuccess, which posts the order
 * to TRADE_PAY.
 */
package com.ralnozo.mplus.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.tools.OnZaldaToSDKCallback;
import com.zaldato.sdk.utils.ZaldaToLog;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.OrderBody;
import com.ralnozo.mplus.bean.OrderNet;
import com.ralnozo.mplus.bean.PayWay;
import com.ralnozo.mplus.bean.SellOrder;
import com.ralnozo.mplus.ui.adapter.PayWayAdapter;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.PayPasswordUtils;
import com.ralnozo.mplus.util.PayUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySellOrderActivity extends BaseActivity implements
        OnZaldaToSDKCallback {

    @InjectView(R.id.lv_payway)
    ListView lv_payway;
    @InjectView(R.id.tv_pay_order_price)
    TextView tv_pay_order_price;
    @InjectView(R.id.tv_pay_order_score)
    TextView tv_pay_order_score;
    @InjectView(R.id.tv_pay_order_rule)
    TextView tv_pay_order_rule;
    @InjectView(R.id.tv_pay_order_no)
    TextView tv_pay_order_no;
    @InjectView(R.id.tv_pay_order_deduction)
    TextView tv_pay_order_deduction;
    @InjectView(R.id.rl_score)
    View rl_score;
    @InjectView(R.id.cb_score)
    CheckBox cb_score;

    PayWayAdapter payWayAdapter;

    List<PayWay> ways = new ArrayList<PayWay>();
    /**
     * Stays -1 until payMoney sets it from the selected way; notifySuccess sends it as the payType
     * parameter, so it must be set before that call.
     */
    int payType = -1;

    private SellOrder sellOrder;

    private Card card;
    /**
     * Payment-way type codes compared with PayWay.getType() in payMoney and sent to the server as
     * payType; a type not listed here falls to default and does nothing.
     */
    private static final int TYPE_ZFB = 2;
	private static final int TYPE_WX = 3;
	private static final int TYPE_CZK = 5;
	private static final int TYPE_CK = 6;
	private static final int TYPE_DHM = 7;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both come from the launching extras. sellOrder must be present because initData reads it
        // directly, while card may be absent.
        sellOrder = (SellOrder) extras.getSerializable("order");
        card = (Card) extras.getSerializable("card_order");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName(R.string.title_pay_order);
        ZaldaToLog.DEBUG = true;
        // Registers this activity as the SDK callback, which is how onPayment and onRealName are
        // reached.
        ZaldaToSDK.initOnZaldaToSDKCallback(this);
    }

    @Override
    protected void initData() {
        tv_pay_order_no.setText(sellOrder.orderId);
        // Amounts are integers in hundredths of a yuan, so an actualPayment of 1250 displays as
        // 12.5元.
        tv_pay_order_price.setText(sellOrder.actualPayment / 100.0 + "元");
        rl_score.setVisibility(View.GONE);
        // card.getCardType() must not be null here. For a stored-value card the shown price is
        // replaced by cardPayment, so 900 displays as 9.0元.
        if(card != null && card.getCardType().equals("0")){
            //储值卡
        	ways.add(Constants.czk);
        	tv_pay_order_price.setText(sellOrder.cardPayment / 100.0 + "元");
        } else {
            ways.add(Constants.wx);
            ways.add(Constants.zfb);
        }
        payWayAdapter = new PayWayAdapter(this, ways);
        lv_payway.setAdapter(payWayAdapter);
        // Preselecting position 0 gives payMoney a selection to read even if the user never taps a
        // row.
        payWayAdapter.selectPayWay(0);
    }

    @OnClick(R.id.tv_confirm_pay)
    public void pay() {
        // This check drops a second tap that comes too soon after the first, on top of the
        // debouncing click listener.
        if (!isFastDoubleClick())
            payMoney();
    }

    public void payMoney() {
    	// Reads the type of the selected row from the adapter's own list, so the selected position
    	// must be inside that list.
    	int type = payWayAdapter.getDataList().get(payWayAdapter.getSelectPos()).getType();
        switch(type){
        case TYPE_WX:
     	    payType = TYPE_WX;
     	    //微信
     	    initOrder(Constants.WECHAT);
     	    break;
        case TYPE_ZFB:
     	    payType = TYPE_ZFB;
     	    //支付宝
     	    initOrder(Constants.ALIPAY);
     	    break;
        case TYPE_CZK:
     	    payType = TYPE_CZK;
     	    // The card payment is not made here; checkInitPwd must first confirm the pay password.
     	    checkInitPwd();
     	    //储值卡
     	    break;
        case TYPE_DHM:
     	    payType = TYPE_DHM;
     	    // These types need no outside payment step, so the order is reported to the server at
     	    // once.
     	    notifySuccess();
     	    //兑换卡
     	    break;
        case TYPE_CK:
     	    payType = TYPE_CK;
     	    //出卡
     	    notifySuccess();
     	    break;
        default:
     	    break;
        }
    }
    /**
     * 验证储值卡信息
     */
    private void checkInitPwd() {
    	// Asks MEMBER_WALLET about the member's wallet. Only a passed password check calls
    	// notifySuccess; a failed or cancelled password step does nothing, and the user stays on
    	// this screen.
    	showProgressDialog();
    	Map<String, String> params = new HashMap<String, String>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberCode", GloableParams.getMemberCode());
        executeRequest(Api.MEMBER_WALLET, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
            	dismissDialog();
                // A balancePwd of "1" means the pay password has to be set up first; any other
                // value, including a missing one, goes straight to checking it.
                if("1".equals(JSONUtils.getString2(data, "balancePwd"))){
                	//初始化密码
                	PayPasswordUtils.initPayPassword((BaseActivity) mContext,
                            new PayPasswordUtils.PayPasswordListener() {
                                @Override
                                public void onSucess(String data) {
                                    // Even after the password is newly set, it is checked again
                                    // before the payment is reported.
                                    PayPasswordUtils.checkPayPassword((BaseActivity) mContext,
                                            new PayPasswordUtils.PayPasswordListener() {
						                        @Override
						                        public void onSucess(String data) {
						                        	notifySuccess();
						                        }
						                        @Override
						                        public void onFailure(String data) {
						                        }
							                });
                                }

                                @Override
                                public void onFailure(String data) {
                                }
                            });
                } else {
                    PayPasswordUtils.checkPayPassword((BaseActivity) mContext,
                            new PayPasswordUtils.PayPasswordListener() {
                                @Override
                                public void onSucess(String data) {
                                	notifySuccess();
                                }

                                @Override
                                public void onFailure(String data) {
                                }
                            });
                }
            }

            @Override
            public void onFailure(String message) {
                // The progress dialog is closed in both outcomes so it doesn't stay over the
                // screen.
                dismissDialog();
                showToast(message);
            }
        });
	}
    
    

    private void cancelOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        executeRequest(Api.TRADE_CANCEL_ORDER, params, new CallbackListener() {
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
    
    @Override
    public void onPayment(int paymentFlag, Bundle data) {
        // data must not be null. Msg is the text shown to the user in both handled cases.
        String message = data.getString("Msg");

        // Flag 10001 is handled as a success and 10002 as a failure; any other flag is ignored.
        switch (paymentFlag) {
            case 10001:
                String orderId = data.getString("order_id");
                String goodsId = data.getString("goods_id");
                Log.d("zaldatoSDK", "支付订单号：" + orderId);
                Log.d("zaldatoSDK", "商户订单号：" + goodsId);
                showToast(message);
                Map<String, String> map = new HashMap<String, String>();
            	map.put("msg", message);
                MobclickAgent.onEvent(mContext, "spaySuccess", map);

                // payType was set to WX or ZFB in payMoney, so the server is told which method
                // paid.
                notifySuccess();

                break;
            case 10002:
                // A failure only shows the message and logs an event; nothing is reset, so the
                // user can confirm again.
                showToast(message);

                map = new HashMap<String, String>();
            	map.put("msg", message);
                MobclickAgent.onEvent(mContext, "spayError", map);
                break;
        }
    }

    private void notifySuccess() {
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberCode", GloableParams.getMemberCode());
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("orderNo", sellOrder.orderId);
        // orderType "4" matches the value that initOrder puts in the payment body.
        params.put("orderType", "4");
        params.put("payType", payType + "");
        executeRequest(Api.TRADE_PAY, params, new CallbackListener() {

            @Override
            public void onSuccess(String data) {
            	Map<String, String> map = new HashMap<String, String>();
            	map.put("msg", "出票成功");
                MobclickAgent.onEvent(mContext, "traderPaySucess", map);
                dismissDialog();
                Intent intent = new Intent(mContext,SellPaySuccessActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
            	// A failure message that does not start with "error:" also opens the order list.
            	if(message != null && !message.startsWith("error:")){
            		startActivity(MineOrderListActivity.class);
            	}
                dismissDialog();
                // retryTime counts failed reports while this activity lives. On exactly the fifth
                // failure the order list opens at page 1 and a retryFail event is logged; other
                // failures log traderPayFail with the message.
                retryTime ++;
                MobclickAgent.onEvent(mContext, "traderPayFail");
                if(retryTime == 5) {
                    Intent intent = new Intent(mContext,
                            MineOrderListActivity.class);
                    intent.putExtra("pageNo", 1);
                    startActivity(intent);
                    
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "retryFail", map);
                } else {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("msg", message);
                    MobclickAgent.onEvent(mContext, "traderPayFail", map);
                }
            }

        });
    }
    
    int retryTime = 0;
    /**
     * Required by the SDK callback interface; the result is not used.
     */
    @Override
    public void onRealName(int i, Bundle bundle) {

    }

    // 调起支付的必要数据
    private static String order_json;
    // 支付渠道
    private String pay_channel;

    /**
     * Builds the pay-parameter request for WeChat or Alipay and runs OrderNet on a new thread. The
     * reply comes back through handler, which needs the pay_channel stored here.
     */
    private void initOrder(String channel) {
        showProgressDialog();
        pay_channel = channel;
        String userId = GloableParams.getMemberCode();
        // 以下参数支付的时候需要传输过去
        Map<String, String> map = new HashMap<String, String>();
        // The subject uses only the first sell record, so sellRecords must have at least one
        // entry; a record named Popcorn with count 2 gives "Popcorn x 2".
        map.put("subject", sellOrder.sellRecords.get(0).sellName + " x "
                + sellOrder.sellRecords.get(0).sellCount);
        // In test mode the amount sent is "1" in place of totalPrice.
        if(com.ralnozo.mplus.Constants.isTest){
        	map.put("amount", "1");
        } else {
        	map.put("amount", sellOrder.totalPrice + "");
        }
        map.put("channel_type", channel);
        map.put("trade_no", sellOrder.orderId);

        OrderBody orderBody = new OrderBody("4",
                GloableParams.cinema_code);
        // fastjson serialises the order type and cinema code into the body string sent along with
        // the payment.
        String body = JSON.toJSONString(orderBody);
        map.put("body", body);

        // guest_id is added only for the quickPay channel.
        if (channel.equals("quickPay")) {
            // 用户的id
            map.put("guest_id", userId);
        }

        // 获取支付的参数
        OrderNet orderNet = new OrderNet(Constants.URL, map, handler);
        new Thread(orderNet).start();
    }
    
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            if (msg.what == 0x01) {
                // 获取到的数据
                Log.d(TAG, msg.obj.toString());
                String json = msg.obj.toString();
                // An empty reply or a code other than "200" shows a message, and payment does not
                // start. A reply that is not valid JSON, or lacks a key, gives the same failure
                // toast.
                if (json.equals("")) {
                    showToast("获取失败");
                } else {
                    JSONObject reply;
                    try {
                        reply = new JSONObject(json);
                        if (reply.getString("code").equals("200")) {
                            // The whole reply is passed to PayUtils.startPay together with the
                            // channel saved by initOrder.
                            order_json = reply.toString();
                            PayUtils.startPay(PaySellOrderActivity.this,
                                    pay_channel, order_json);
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
