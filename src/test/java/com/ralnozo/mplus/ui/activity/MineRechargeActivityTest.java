/*
 * Follows a wallet recharge across the screens that PayTestCase chains: an amount opens the pay
 * order screen, WeChat is chosen, and the payment SDK screen starts. The first test pays once
 * unsuccessfully and once with ZaldaToSDK.paidForTest set, then checks order status, balance and
 * the record list. The other two tests break the API host or the gateway URL and check that no
 * further screen starts.
 */
package com.ralnozo.mplus.ui.activity;

import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.util.UIHelper;
import com.zaldato.android.PaymentActivity;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineRechargeActivityTest extends PayTestCase {

    /**
     * Types the amount, confirms, and returns the order screen that the recharge screen starts,
     * after checking that the recharge screen finished itself.
     */
    private MinePayMoneyOrderActivity orderRecharge(String amount) {
        MineRechargeActivity recharge = Robolectric.setupActivity(MineRechargeActivity.class);
        recharge.et_two.setText(amount);
        recharge.tv_ok.performClick();
        MinePayMoneyOrderActivity pay = next(recharge, MinePayMoneyOrderActivity.class);
        assertTrue(recharge.isFinishing());
        return pay;
    }

    private static void chooseWeChat(MinePayMoneyOrderActivity pay) {
        // Waits for all three pay ways to load before clicking. Row 1 is the WeChat one, since the
        // charge that follows is recorded with channel type wechat.
        waitUntil(() -> pay.lv_payway.getChildCount() == 3);
        pay.lv_payway.getChildAt(1).performClick();
    }

    @Test
    public void walletGrowsOnlyWhenTheBillingAnswersPaid() {
        MinePayMoneyOrderActivity pay = orderRecharge("100");
        String orderNo = pay.order.getOrderNo();
        chooseWeChat(pay);
        PaymentActivity payment = pay(pay, pay.tv_pay);
        assertEquals("wechat", server.find("charges", "trade_no", orderNo).getString("channel_type"));
        // Without paidForTest the SDK screen finishes with this toast, the order stays at status
        // 1000, and the balance stays 50.00.
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        JSONObject order = server.find("walletOrders", "orderNo", orderNo);
        assertEquals("1000", order.getString("orderStatus"));
        assertEquals("50.00", server.find("members", "memberCode", "M100000").getString("memberBalance"));

        // From here on the SDK reports success, so a second visit to the same order completes it.
        ZaldaToSDK.paidForTest = true;
        MinePayMoneyOrderActivity second = again(pay);
        chooseWeChat(second);
        pay(second, second.tv_pay);
        next(second, PurchaseCardSuccessActivity.class);
        // order was fetched before the second payment, so the new status shows the server changed
        // that same row object in place.
        assertEquals("1001", order.getString("orderStatus"));
        final MineMoneyActivity wallet = Robolectric.setupActivity(MineMoneyActivity.class);
        // The 50.00 starting balance plus the 100 recharged gives 150.00.
        waitUntil(() -> "150.00元".equals(wallet.tv_money.getText().toString()));

        UIHelper.toMineRechargeListActivity(wallet, 5);
        final MineRechargeListActivity records = next(wallet, MineRechargeListActivity.class);
        waitUntil(() -> records.getData().size() == 10);
        // Scrolling to the last row loads the next page, taking the list from 10 to 12 rows, and
        // this recharge is the record at index 11.
        records.getListView().setSelection(records.getListView().getCount() - 1);
        waitUntil(() -> records.getData().size() == 12);
        RechargeOider record = records.getData().get(11);
        assertEquals(orderNo, record.orderNo);
        assertEquals("100.00", record.recordMoney);
        assertEquals("150.00", record.recordBalance);
    }

    @Test
    public void aPaymentTheServerCannotBeToldOfIsReported() {
        ZaldaToSDK.paidForTest = true;
        MinePayMoneyOrderActivity pay = orderRecharge("100");
        // Nothing listens at this address, so the SDK reports the payment as paid but the app
        // cannot tell its server. That failure must end in an error toast with no screen started.
        Api.HOST = "http://127.0.0.1:1";
        chooseWeChat(pay);
        pay(pay, pay.tv_pay);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("error:"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void unreachableGatewayStartsNoPayment() {
        MinePayMoneyOrderActivity pay = orderRecharge("20");
        // Only the gateway URL is broken, so the request made when pay is pressed fails before any
        // SDK screen opens. performClick is used instead of pay() because no screen is expected to
        // start.
        Constants.URL = server.url() + "/nowhere";
        chooseWeChat(pay);
        pay.tv_pay.performClick();
        waitUntil(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
