/*
 * Runs a WeChat app payment from a charge JSON passed in the intent, and reports the outcome
 * through the SDK's payment callback: 10001 on success, 10002 on failure. onCreate stores this
 * instance in a static field, creates a WeChat API object and parses the JSON. A response code of
 * "200" yields the order ids and a parameter map, which a background AccessNetwork thread turns
 * into a PayReq sent to WeChat. WeChat later returns its result through onNewIntent and
 * handleIntent to onResp, which reports and finishes. If the request is never sent, the failure
 * comes back through the static Handler instead.
 */
package com.zaldato.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaldato.sdk.ZaldaToSDK;
import com.zaldato.sdk.beans.OrderBean;
import com.zaldato.sdk.beans.ResultData;
import com.zaldato.sdk.beans.WechatChildBean;
import com.zaldato.sdk.beans.WechatParentBean;
import com.zaldato.sdk.constant.SPayConstant;
import com.zaldato.sdk.utils.GsonUtil;
import com.zaldato.sdk.utils.HttpUtils;
import com.zaldato.sdk.utils.SharePreUtils;
import com.zaldato.sdk.utils.StringUtils;
import com.zaldato.sdk.utils.Util;
import com.zaldato.sdk.utils.UtilTools;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Intent extra key for the charge JSON; if the value is empty or missing, getJson finishes the
     * activity without calling the SDK callback itself.
     */
    public static final String EXTRA_CHARGE = "com.zaldato.android.PaymentActivity.CHARGE";
    /**
     * Static so that AccessNetwork, a static nested class, can reach the current instance; each
     * onCreate replaces it before the pay thread starts.
     */
    private static Activity activity;
    /**
     * Shared with AccessNetwork, which replaces it with an instance registered under the order's
     * app id before sending the request; onCreate sets it before starting that thread, so the
     * registered instance is the one kept.
     */
    private static volatile IWXAPI api;
    /**
     * Both ids are taken from the parsed order and returned in the success bundle as order_id and
     * goods_id; they stay null unless the response code was "200".
     */
    private String orderId = null;
    private String goodsId = null;

    /**
     * Static and built with the no-argument constructor, so it runs on the Looper of the thread
     * that first loads this class; it reads the static activity, so it acts on whichever instance
     * onCreate stored last.
     */
    @SuppressLint("HandlerLeak")
    final static Handler h = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 10002: the pay request was never sent, so the caller hears the failure here
            // unless the activity has already reported and closed.
            if (msg.what == 1007 && msg.arg1 == 10002 && !activity.isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putString("Msg", activity.getString(UtilTools.getR(activity, "string", "sn_qucik_pay_fail")));
                ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                        10002, bundle);
                activity.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(EXTRA_CHARGE);
        activity = this;
        api = WXAPIFactory.createWXAPI(this, UtilTools.getWechatAppid(this));
        getJson(json);
        // The installed WeChat's supported API level must reach this threshold to pay; below it,
        // including when WeChat is absent, failure is reported at once. getJson has already run by
        // now, so the pay thread may already be started.
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Bundle bundle = new Bundle();
            bundle.putString("Msg", "微信未安装或不支持");
            ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                    10002, bundle);
            finish();
        } else {
            // The launching intent also goes to WeChat's handleIntent, so a launch that itself
            // carries a result is routed to onResp.
            api.handleIntent(this.getIntent(), this);
        }
    }


    private void getJson(String json) {
        if (StringUtils.isEmpty(json)) {
            finish();
            Log.e(SPayConstant.TAG, "json is null");
        } else {
            ResultData<OrderBean<WechatParentBean<WechatChildBean>>> OrderBean = new ResultData<OrderBean<WechatParentBean<WechatChildBean>>>();
            Type type = new TypeToken<ResultData<OrderBean<WechatParentBean<WechatChildBean>>>>() {
            }.getType();
            OrderBean = GsonUtil.fromJson(json, type);
            // Any code other than "200" reports failure and closes. GsonUtil must return an object
            // with a non-null code, or this line throws.
            if (OrderBean.getCode().equals("200")) {
                SharePreUtils.setParam(this, "appid", OrderBean.getResp_data().getCredential().getPayment_data().getApp_id());
                orderId = OrderBean.getResp_data().getId();
                goodsId = OrderBean.getResp_data().getTrade_no();
                // AccessNetwork reads these keys back by name when it fills the PayReq, so
                // renaming a key on one side only leaves that request field null.
                Map<String, String> params = new HashMap<String, String>();
                WechatChildBean wechatChildBean = OrderBean.getResp_data().getCredential().getPayment_data();
                params.put("appid", wechatChildBean.getApp_id());
                params.put("partnerId", wechatChildBean.getPartner_id());
                params.put("prepayId", wechatChildBean.getPrepay_id());
                params.put("nonceStr", wechatChildBean.getNonce_str());
                params.put("timeStamp", wechatChildBean.getTimestamp());
                params.put("sign", wechatChildBean.getSign());
                params.put("package_value", wechatChildBean.getPackage_value());
                // url is empty because the wechat branch never reads it; the outcome returns to h
                // as message 1007.
                new Thread(new AccessNetwork(1007, "wechat", "", params, h)).start();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Msg", getString(UtilTools.getR(this, "string", "sn_qucik_pay_fail")));
                ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                        10002, bundle);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity after it was stopped, such as after leaving WeChat, closes
        // it; if onResp has already finished it, nothing more happens.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current before the new intent goes to WeChat, which calls
        // onResp on this instance when the intent carries a result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("11", "onPayFinish, errCode = " + resp.errCode);
        // 5: WeChat pay command type
        if (resp.getType() == 5) {
            Bundle bundle = new Bundle();
            // -2, -1 and any unknown code send the same failure bundle; only 0 sends 10001
            // together with the order and goods ids.
            switch (resp.errCode) {
                case -2:
                    bundle.putString("Msg", activity.getString(UtilTools.getR(activity, "string", "sn_qucik_pay_fail")));
                    ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                            10002, bundle);
                    break;
                case -1:
                    bundle.putString("Msg", activity.getString(UtilTools.getR(activity, "string", "sn_qucik_pay_fail")));
                    ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                            10002, bundle);
                    break;
                case 0:
                    bundle.putString("order_id", orderId);
                    bundle.putString("goods_id", goodsId);
                    bundle.putString("Msg", activity.getString(UtilTools.getR(activity, "string", "sn_pay_success")));
                    ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                            10001, bundle);
                    break;
                default:
                    bundle.putString("Msg", activity.getString(UtilTools.getR(activity, "string", "sn_qucik_pay_fail")));
                    ZaldaToSDK.getmOnZaldaToSDKCallback().onPayment(
                            10002, bundle);
                    break;
            }
            // Only pay responses close the activity; responses of any other type leave it open.
            finish();
        }
    }

    /**
     * channel becomes Message.what, and op chooses GET, POST or the WeChat branch. The message is
     * sent even when m.obj is still null; a WeChat request that was not sent sets arg1 to 10002.
     */
    static class AccessNetwork implements Runnable {
        private int channel;
        private String op;
        private String url;
        private Map<String, String> params;
        private Handler h;

        public AccessNetwork(int channel, String op, String url, Map<String, String> params, Handler h) {
            this.channel = channel;
            this.op = op;
            this.url = url;
            this.params = params;
            this.h = h;
        }

        public void run() {
            Message m = new Message();
            m.what = channel;
            // op is compared with equals, so a null op throws before any message is sent.
            if (op.equals("GET")) {
                m.obj = HttpUtils.doGet(
                        activity, url, params);
            } else if (op.equals("POST")) {
                m.obj = HttpUtils.doPost(
                        activity, url, params);
            } else if (op.equals("alipay")) {

            } else if (op.equals("wechat")) {
                // Replaces the shared api with one registered under the order's app id;
                // onNewIntent later uses this instance.
                api = WXAPIFactory.createWXAPI(activity, params.get("appid"));
                api.registerApp(params.get("appid"));

                try {
                    // The reply is checked only for a "retcode" key; the PayReq fields come from
                    // params, not from this reply.
                    byte[] buf = Util.httpGet("http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android");
                    if (buf != null && buf.length > 0) {
                        // The bytes are decoded with the platform's default charset.
                        String content = new String(buf);
                        Log.e("get server pay params:", content);
                        // A body that is not a JSON object throws here and is caught below, which
                        // sets arg1 to 10002.
                        JSONObject json = new JSONObject(content);
                        // A body with "retcode" is an error reply: its "retmsg" is logged and
                        // the failure reported.
                        if (json != null && !json.has("retcode")) {
                            PayReq req = new PayReq();
                            req.appId = params.get("appid");
                            req.partnerId = params.get("partnerId");
                            req.prepayId = params.get("prepayId");
                            req.nonceStr = params.get("nonceStr");
                            req.timeStamp = params.get("timeStamp");
                            req.packageValue = params.get("package_value");
                            req.sign = params.get("sign");
                            req.extData = "app data";
                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                            api.sendReq(req);
                        } else {
                            Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                            m.arg1 = 10002;
                        }
                    } else {
                        Log.d("PAY_GET", "服务器请求错误");
                        // An empty or missing body counts as a request that was not sent.
                        m.arg1 = 10002;
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    // Any exception, whether from the network or from JSON parsing, is reported
                    // the same way through the handler.
                    m.arg1 = 10002;
                }
            }
            // Reached in every branch, so the handler gets exactly one message per run; a
            // successful send leaves arg1 at 0, which the handler ignores.
            h.sendMessage(m);
        }
    }
}
