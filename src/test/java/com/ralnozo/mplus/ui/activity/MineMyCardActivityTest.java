/*
 * Tests the card list screen in its two modes. With type 1 and an order number it acts as a
 * picker: tapping a card returns it as the result and writes the card onto the sell order. Without
 * extras, its header opens buy, bill and bind, and a card bound through BindCardActivity appears
 * when a fresh list screen loads.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineMyCardActivityTest extends ServerTestCase {

    @Before
    public void logIn() {
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCardsAndPrepaysTheTappedOne() {
        // A sell order for the member is seeded so picking a card has an order to write onto; the
        // JSONObject is kept to read those writes back.
        JSONObject order = new JSONObject();
        order.put("orderId", "T0001");
        order.put("memberCode", "M100000");
        server.table("sellOrders").add(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineMyCardActivity.class);
        // type 1 with an orderNo puts the screen in picking mode.
        intent.putExtra("type", 1);
        intent.putExtra("orderNo", "T0001");
        final MineMyCardActivity activity = Robolectric.buildActivity(MineMyCardActivity.class, intent).setup().get();
        // The member owns two cards, and the list has a header at position 0, so the cards sit at
        // children 1 and 2.
        waitUntil(() -> activity.getData().size() == 2);
        ListView list = activity.getListView();
        View stored = list.getChildAt(1);
        assertEquals("M+储值卡", text(stored, R.id.tv_type));
        assertEquals("100.00", text(stored, R.id.tv_price));
        // The stored-value card offers recharge, while the timed card hides it and shows its
        // expiry instead.
        assertEquals(View.VISIBLE, stored.findViewById(R.id.tv_recharge).getVisibility());
        View timed = list.getChildAt(2);
        assertEquals(View.GONE, timed.findViewById(R.id.tv_recharge).getVisibility());
        assertEquals("有效期2027-12-31", text(timed, R.id.tv_time));

        // Clicking the header must be ignored, because no card lies at that position.
        list.performItemClick(list.getChildAt(0), 0, 0); // the header is no card
        assertFalse(activity.isFinishing());
        list.performItemClick(timed, 2, 2);
        waitUntil(activity::isFinishing);
        // The picked card comes back with result code 1, not RESULT_OK (which is -1), together
        // with the Card under "card".
        assertEquals(1, shadowOf(activity).getResultCode());
        Card card = (Card) shadowOf(activity).getResultIntent().getSerializableExtra("card");
        assertEquals("C0002", card.getCardCode());
        // Picking writes the card code into the order's prefAccount and bindType "0", visible on
        // the seeded object itself.
        assertEquals("C0002", order.getString("prefAccount"));
        assertEquals("0", order.getString("bindType"));
    }

    @Test
    public void headerBindsACardThatIsThenListedAndOpensBuyAndBill() {
        final MineMyCardActivity activity = Robolectric.setupActivity(MineMyCardActivity.class);
        waitUntil(() -> activity.getData().size() == 2);
        activity.findViewById(R.id.ll_buycard).performClick();
        assertEquals(BuyCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.title_right).performClick();
        // The bill button opens a list with type 4.
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        activity.findViewById(R.id.ll_bandcard).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        final BindCardActivity binder = Robolectric.buildActivity(BindCardActivity.class, bind).setup().get();
        // The number typed here is bound to the logged-in member when the bind screen submits.
        binder.et_card_no.setText("6100000003");
        binder.findViewById(R.id.btn_ok).performClick();
        waitUntil(binder::isFinishing);

        // A new list screen is built so the bound card comes from a fresh load; it appears third,
        // after the two seeded cards.
        final MineMyCardActivity again = Robolectric.setupActivity(MineMyCardActivity.class);
        waitUntil(() -> again.getData().size() == 3);
        assertEquals("M+次卡", again.getData().get(2).getCardName());
    }
}
