/*
 * Drives the member QR code screen against the test server with member M100000 logged in. One case
 * waits for the QR image, checks the two-card spinner, and checks that picking the second card
 * replaces the image. The other case empties the card table and expects the empty view in place of
 * the content.
 */
package com.ralnozo.mplus.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineQrCodeActivityTest extends ServerTestCase {

    @Before
    public void logIn() {
        // Copies the seeded member row into the app's global user through a JSON round trip, so
        // the screen asks for that member's cards.
        GloableParams.user = JSON.parseObject(server.find("members", "memberCode", "M100000").toJSONString(), User.class);
    }

    @Test
    public void choosingACardShowsItsQrCode() {
        final MineQrCodeActivity activity = Robolectric.setupActivity(MineQrCodeActivity.class);
        // The spinner is only read once a QR drawable exists, so the card list has loaded.
        waitUntil(() -> activity.iv_qrcode.getDrawable() != null);
        assertEquals(2, activity.sp_card.getCount());
        assertEquals("M+储值卡尾号为（0001）",
                ((TextView) activity.sp_card.getSelectedView().findViewById(R.id.tv_name)).getText().toString());
        final Drawable first = activity.iv_qrcode.getDrawable();
        activity.sp_card.setSelection(1);
        // Compares by reference, so the wait ends when the second card's drawable replaces the
        // first one.
        waitUntil(() -> activity.iv_qrcode.getDrawable() != first);
        // Ends the screen's once-a-minute refresh, which checks isFinishing after each sleep.
        activity.finish();
        // Interrupts every thread running a frame of the activity or one of its inner classes,
        // since the name prefix also matches them. This wakes the refresh out of its sleep so it
        // does not outlive the test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(MineQrCodeActivity.class.getName())) {
                    thread.interrupt();
                }
            }
        }
    }

    @Test
    public void noCardsShowsTheEmptyView() {
        // The card table is emptied before the screen starts, so its first card request already
        // comes back empty.
        server.table("memberCards").clear();
        final MineQrCodeActivity activity = Robolectric.setupActivity(MineQrCodeActivity.class);
        waitUntil(() -> activity.rl_empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.sv_content.getVisibility());
    }
}
