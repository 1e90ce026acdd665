/*
 * Binds member cards by number on BindCardActivity as member M100000, checked against the server
 * data. A free card is bound and returned in the result. Unknown or already bound numbers are
 * refused with a toast and leave the server data as it was.
 */
package com.ralnozo.mplus.ui.activity;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.Card;
import com.ralnozo.mplus.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BindCardActivityTest extends ServerTestCase {

    @Before
    public void logIn() {
        // The User is built from the member row's JSON text.
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
    }

    private BindCardActivity bind(String cardNo) {
        final BindCardActivity activity = Robolectric.setupActivity(BindCardActivity.class);
        activity.et_card_no.setText(cardNo);
        activity.findViewById(R.id.btn_ok).performClick();
        // Either outcome ends the wait: a finished activity means success and a toast means
        // refusal.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void bindsAFreeCardByItsNumber() {
        BindCardActivity activity = bind("6100000003");
        Card card = (Card) shadowOf(activity).getResultIntent().getSerializableExtra("card");
        assertEquals("M+次卡", card.getCardName());
        assertEquals("M100000", server.find("memberCards", "cardNo", "6100000003").getString("memberCode"));
    }

    @Test
    public void refusesUnknownAndTakenCards() {
        assertFalse(bind("6199999999").isFinishing());
        assertEquals("卡号不存在", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next check see only the second refusal.
        ShadowToast.reset();
        // Binding the card to another member on the server first makes the same number count as
        // taken.
        server.find("memberCards", "cardNo", "6100000003").put("memberCode", "M100001");
        assertFalse(bind("6100000003").isFinishing());
        assertEquals("该卡已被绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("M100001", server.find("memberCards", "cardNo", "6100000003").getString("memberCode"));
    }
}
