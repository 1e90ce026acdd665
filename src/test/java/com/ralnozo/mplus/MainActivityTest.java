/*
 * Drives MainActivity against the test server: the bottom tabs and their pages, double back to
 * exit, tab switching by event, the QR scan round trip through CaptureActivity, the update prompt,
 * and the Me rows when logged out and logged in. Each test starts a fresh activity through the
 * full create, start and resume setup. Where content comes from server replies, the test waits
 * with waitUntil.
 */
package com.ralnozo.mplus;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.activity.CaptureActivity;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.MineFollowActivity;
import com.ralnozo.mplus.ui.activity.MineHistoryActivity;
import com.ralnozo.mplus.ui.activity.MineInfoActivity;
import com.ralnozo.mplus.ui.activity.MineMessageActivity;
import com.ralnozo.mplus.ui.activity.MineMoneyActivity;
import com.ralnozo.mplus.ui.activity.MineOrderListActivity;
import com.ralnozo.mplus.ui.activity.MineRecommendActivity;
import com.ralnozo.mplus.util.zxing.EncodingHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestCase {

    /**
     * The order matches the screens array in the logged-in test, so index i pairs a row with the
     * activity it opens.
     */
    private static final int[] ROWS = {R.id.ll_history, R.id.ll_order, R.id.ll_money, R.id.ll_follow,
            R.id.ll_message, R.id.ll_recommend, R.id.ll_head};

    @Before
    public void logOut() {
        // Every test begins logged out; a test that needs a member sets the user itself.
        GloableParams.user = null;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Whether a TextView on screen under the view shows the text. */
    private static boolean shows(View view, String text) {
        // A matching view counts only if it and its ancestors are shown and part of it lies inside
        // the visible window; otherwise the search goes on through the children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown() && view.getGlobalVisibleRect(new Rect());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bottomTabsSwitchPagesAndShowTheirContent() {
        final MainActivity main = start();
        int[] tabs = {R.id.rb_near, R.id.rb_heart, R.id.rb_me, R.id.rb_movie};
        String[] content = {"味道小厨", "元旦观影季", "请登录", "星际远航"};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            // Pages run movie, near, heart, me, so clicking tab i selects page (i + 1) % 4:
            // rb_near gives 1 and rb_movie gives 0.
            assertEquals((i + 1) % 4, main.vpHome.getCurrentItem());
            final String text = content[i];
            // The page texts arrive with server replies, so the check repeats while the main
            // thread runs its tasks.
            waitUntil(() -> shows(main.getWindow().getDecorView(), text));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start();
        main.onBackPressed();
        // The first press only shows the press-again toast and leaves the activity running; a
        // second press right after finishes it.
        assertEquals(main.getString(R.string.press_again_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void event1005SwitchesTab() {
        MainActivity main = start();
        // Posting EVENT_SUCCESS with payload 2 selects page 2 and checks rb_heart, the same
        // pairing the tab test sees.
        EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_SUCCESS, 2));
        assertEquals(2, main.vpHome.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_heart)).isChecked());
    }

    @Test
    public void scannerReturnsTheTextOfTheCodeOrNothing() throws Exception {
        MainActivity main = start();
        // Granting the camera permission for request 111 makes the activity start the scanner for
        // a result under request code 612.
        main.onRequestPermissionsResult(111, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(612, scan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a bitmap of a QR code holding the expected text; the scanner
        // decodes it and finishes.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", EncodingHandler.createQRCode("M+ 影票 12345", 200)));
        assertTrue(capture.isFinishing());
        // Handing the scanner's result back to MainActivity makes it show the decoded text as a
        // toast.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("M+ 影票 12345", ShadowToast.getTextOfLatestToast());

        capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        // A plain white bitmap holds no code, so the scanner finishes with RESULT_CANCELED and a
        // not-found toast.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOffersOnlyANewerVersion() {
        start();
        // Idles for a second so any version reply has arrived; with the seeded version no dialog
        // appears.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising the server's versionCode to 2 makes the next start show the update dialog.
        server.db.getJSONObject("version").put("versionCode", "2");
        MainActivity main = start();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted; the download page is then opened with
        // ACTION_VIEW.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://download.mplus.example/mplus.apk", view.getDataString());
    }

    @Test
    public void meRowsOpenLoginWhenLoggedOut() {
        MainActivity main = start();
        main.findViewById(R.id.rb_me).performClick();
        for (int row : ROWS) {
            main.findViewById(row).performClick();
            // When logged out, every row sends the user to LoginActivity instead of its own
            // screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meRowsOpenTheirScreensAndMessagesListTheMembers() {
        // Logs in as member M100000, read from the server's members data.
        GloableParams.user = server.find("members", "memberCode", "M100000").toJavaObject(User.class);
        MainActivity main = start();
        main.findViewById(R.id.rb_me).performClick();
        Class<?>[] screens = {MineHistoryActivity.class, MineOrderListActivity.class, MineMoneyActivity.class,
                MineFollowActivity.class, MineMessageActivity.class, MineRecommendActivity.class, MineInfoActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            main.findViewById(ROWS[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Opens the messages screen for M100000, whose list fills from the server with two
        // messages.
        main.findViewById(R.id.ll_message).performClick();
        final MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> messages.getData().size() == 2);

        // The user is switched before the tap, so the new messages screen asks the server for
        // M100001 and ends on the empty tip.
        GloableParams.user = server.find("members", "memberCode", "M100001").toJavaObject(User.class);
        main.findViewById(R.id.ll_message).performClick();
        final MineMessageActivity none = Robolectric.buildActivity(MineMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> "暂无消息".equals(((TextView) none.findViewById(R.id.tip_text)).getText().toString()));
    }
}
