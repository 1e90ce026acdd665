/*
 * Buys and recharges member cards through BuyCardActivity, PayCardOrderActivity and the card
 * screens, then checks the server's memberCards and cardRecords tables. ZaldaToSDK.paidForTest
 * decides whether payment succeeds; it starts false for each test, and tests set it true before
 * paying. storedValueCardOrder reaches the pay screen, and buyStoredValueCard builds on it to pay
 * and return the new card row.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.zaldato.sdk.ZaldaToSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyCardActivityTest extends PayTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void boughtCardJoinsTheMembersCardsOncePaid() {
        BuyCardActivity buy = Robolectric.setupActivity(BuyCardActivity.class);
        // The content layout becomes visible once the card list reply has arrived.
        waitUntil(() -> buy.rl_content.getVisibility() == View.VISIBLE);
        assertEquals("储值卡", ((TextView) buy.clv1.getChildAt(0)).getText().toString());
        assertEquals(3, buy.clv1.getChildCount());
        assertEquals(2, buy.clv2.getChildCount());
        assertEquals(2, buy.clv3.getChildCount());
        // Purchase stays disabled until the agreement box is checked.
        assertFalse(buy.tv_buy_card_purchase.isEnabled());
        buy.cb_agree.performClick();
        assertTrue(buy.tv_buy_card_purchase.isEnabled());

        // Child 0 of clv1 is its heading, so child 1 is the first card of that group; selecting it
        // also opens the card's detail popup.
        buy.clv1.getChildAt(1).performClick();
        assertTrue(buy.clv1.getChildAt(1).isSelected());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("100元储值卡详情", text(popup.getContentView(), R.id.tv_card_name));
        buy.tv_buy_card_purchase.performClick();
        PayCardOrderActivity pay = next(buy, PayCardOrderActivity.class);
        assertTrue(buy.isFinishing());
        assertEquals("购卡支付", text(pay.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("100.00元", pay.tv_order_price.getText().toString());

        // Card count before paying; the new card is expected at exactly this index.
        int held = server.table("memberCards").size();
        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        // With billing answering unpaid, the payment ends in a toast and no card is added.
        assertEquals("微信未安装或不支持", ShadowToast.getTextOfLatestToast());
        assertEquals(held, server.table("memberCards").size());

        // With billing now answering paid, a retry on a fresh pay screen completes and reaches the
        // success screen.
        ZaldaToSDK.paidForTest = true;
        PayCardOrderActivity second = again(pay);
        pay(second, second.findViewById(R.id.tv_purchase_immediately));
        next(second, PurchaseCardSuccessActivity.class);
        JSONObject card = server.table("memberCards").getJSONObject(held);
        assertEquals("100元储值卡", card.getString("cardName"));
        assertEquals("M100000", card.getString("memberCode"));
        // The new card starts with a balance equal to the 100.00 order price.
        assertEquals("100.00", card.getString("balance"));
        final MineMyCardActivity mine = Robolectric.setupActivity(MineMyCardActivity.class);
        // The bought card must also appear in the member's own card list, loaded from the server.
        waitUntil(() -> mine.getData().stream().anyMatch(c -> "100元储值卡".equals(c.getCardName())));
    }

    @Test
    public void aPaidCardTheServerCannotBeToldOfIsReported() {
        ZaldaToSDK.paidForTest = true;
        PayCardOrderActivity pay = storedValueCardOrder();
        // Points the API at a port the app cannot reach, so the call to the server after payment
        // fails.
        Api.HOST = "http://127.0.0.1:1";
        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        // The failure shows as a toast starting with "error:", and no next screen is started.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("error:"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    /** The pay screen of a 100元储值卡 ordered on the buy screen. */
    private static PayCardOrderActivity storedValueCardOrder() {
        BuyCardActivity buy = Robolectric.setupActivity(BuyCardActivity.class);
        waitUntil(() -> buy.rl_content.getVisibility() == View.VISIBLE);
        buy.cb_agree.performClick();
        buy.clv1.getChildAt(1).performClick();
        buy.tv_buy_card_purchase.performClick();
        return next(buy, PayCardOrderActivity.class);
    }

    /** Buys a 100元储值卡 through the buy and pay screens (the billing answers paid); the card bought. */
    private JSONObject buyStoredValueCard() {
        PayCardOrderActivity pay = storedValueCardOrder();
        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        next(pay, PurchaseCardSuccessActivity.class);
        JSONArray cards = server.table("memberCards");
        // The bought card is expected to be appended last to memberCards.
        return cards.getJSONObject(cards.size() - 1);
    }

    @Test
    public void eachBoughtCardHasItsOwnCodeAndIsRechargedAlone() {
        ZaldaToSDK.paidForTest = true;
        JSONObject first = buyStoredValueCard();
        JSONObject second = buyStoredValueCard();
        // Two purchases of the same card type must get different card codes.
        assertNotEquals(first.getString("cardCode"), second.getString("cardCode"));

        final MineMyCardActivity mine = Robolectric.setupActivity(MineMyCardActivity.class);
        // Two seeded cards plus the two just bought.
        waitUntil(() -> mine.getData().size() == 4);
        ListView list = mine.getListView();
        // Position 0 is the header, 1 and 2 are the seeded cards, 3 is the first bought card and 4
        // the second.
        View row = list.getAdapter().getView(4, null, list); // after the header and the two seeded cards
        row.findViewById(R.id.tv_recharge).performClick();
        MineCardRechargeActivity recharge = next(mine, MineCardRechargeActivity.class);
        recharge.et_money.setText("45");
        recharge.findViewById(R.id.tv_recharge).performClick();
        PayCardOrderActivity pay = next(recharge, PayCardOrderActivity.class);
        pay(pay, pay.findViewById(R.id.tv_purchase_immediately));
        next(pay, PurchaseCardSuccessActivity.class);
        // Only the second card changes: 100.00 plus the recharge of 45 gives 145.00, while the
        // first stays at 100.00.
        assertEquals("145.00", second.getString("balance"));
        assertEquals("100.00", first.getString("balance"));
        JSONObject record = server.find("cardRecords", "orderNo", pay.cardOrder.getOrderNo());
        assertEquals(second.getString("cardNo"), record.getString("cardNo"));
        // The record belongs to this recharge's order and card, and its change amount is 45 times
        // 100, which is 4500.
        assertEquals(4500, record.getIntValue("changeAmount"));
    }
}
