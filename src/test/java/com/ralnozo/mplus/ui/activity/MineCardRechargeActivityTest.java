/*
 * Recharges a stored-value card through the payment flow, using the next and pay helpers of its
 * PayTestCase base. A seeded card row gets 50 added, and the test checks both the order screen's
 * labels and the balance written back to that same row.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.R;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MineCardRechargeActivityTest extends PayTestCase {

    @Test
    public void paidRechargeAddsToTheCardsBalance() {
        // The card starts at 20.00 and is kept as a reference, so the balance change can be read
        // off the very object placed in the table.
        JSONObject card = JSONObject.parseObject("{\"memberCode\":\"M100000\",\"cardCode\":\"K001\",\"cardNo\":\"MC800001\","
                + "\"cardName\":\"100元储值卡\",\"cardType\":\"0\",\"balance\":\"20.00\"}");
        server.table("memberCards").add(card);
        // The static flag is set before paying so the payment step comes back as paid.
        ZaldaToSDK.paidForTest = true;
        // MineMyCardActivity hands the card's code as "cardNo".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineCardRechargeActivity.class).putExtra("cardNo", "K001");
        MineCardRechargeActivity recharge = Robolectric.buildActivity(MineCardRechargeActivity.class, intent).setup().get();
        recharge.et_money.setText("50");
        recharge.findViewById(R.id.tv_recharge).performClick();
        PayCardOrderActivity pay = next(recharge, PayCardOrderActivity.class);
        assertEquals("100元储值卡充值", pay.tv_order_name.getText().toString());
        // The typed amount "50" is shown to two decimals with a currency suffix.
        assertEquals("50.00元", pay.tv_order_price.getText().toString());

        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        next(pay, PurchaseCardSuccessActivity.class);
        // 20.00 + 50 = 70.00 shows up on the object added to the table, so the recharge updates
        // the stored row in place.
        assertEquals("70.00", card.getString("balance"));
    }
}
