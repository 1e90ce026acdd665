/*
 * Exercises the member-area screens under Robolectric against a seeded test server: profile,
 * settings, follows, history, recommendation sharing and phone change. Each test first puts a
 * member into the static GloableParams.user, then builds a screen and clicks its views. Outgoing
 * intents are taken from the shadow's started-activity queue and often fed back into Robolectric
 * to build the next screen. Server rows are read back to check what a screen saved, and
 * asynchronous loads are awaited with waitUntil.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplus.BuildConfig;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.manager.AppConfig;
import com.ralnozo.mplus.server.MemberApi;
import com.ralnozo.mplus.util.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberScreensTest extends ServerTestCase {

    /**
     * Runs before every test, so each screen starts with member M100000 logged in unless the test
     * switches members.
     */
    @Before
    public void logIn() {
        logIn("M100000");
    }

    private void logIn(String memberCode) {
        // The server row is turned into a User bean by a JSON round trip, so the logged-in member
        // reflects the row at the moment of the call, not later edits to it.
        GloableParams.user = JSONUtils.string2Bean(
                server.find("members", "memberCode", memberCode).toJSONString(), User.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one intent off the queue of started activities, so calls must follow the
     * clicks in the same order; it fails if nothing was started or the target class differs.
     */
    private static Intent started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void infoShowsTheMember() {
        MineInfoActivity activity = Robolectric.setupActivity(MineInfoActivity.class);
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("13800000000", text(activity, R.id.tv_phone));
    }

    @Test
    public void settingsMeasureAndClearTheCache() throws IOException {
        // 1536 zero bytes give the size label a known value: 1536 / 1024 = 1.5, shown as "1.5KB".
        try (FileOutputStream out = new FileOutputStream(new File(AppConfig.getCacheDir(), "img.cache"))) {
            out.write(new byte[1536]);
        }
        final MineSettingActivity activity = Robolectric.setupActivity(MineSettingActivity.class);
        // The label may be filled after setup returns, so it is polled rather than read once.
        waitUntil(() -> "1.5KB".equals(activity.tv_cache.getText().toString()));
        activity.ll_clear.performClick();
        waitUntil(() -> "0Byte".equals(activity.tv_cache.getText().toString()));
        // Clearing must delete the file itself, not just reset the label to "0Byte".
        assertEquals(0, AppConfig.getCacheDir().listFiles().length);
    }

    @Test
    public void settingsOpenAboutFeedbackAndTheCall() {
        MineSettingActivity activity = Robolectric.setupActivity(MineSettingActivity.class);
        activity.ll_about.performClick();
        // About is built from the intent that settings actually started, so the version text
        // checked is what that launch produces.
        MineAboutActivity about = Robolectric.buildActivity(MineAboutActivity.class,
                started(activity, MineAboutActivity.class)).setup().get();
        assertTrue(text(about, R.id.tv_version).endsWith(BuildConfig.VERSION_NAME));

        activity.ll_propose.performClick();
        MineFeedbackActivity feedback = Robolectric.buildActivity(MineFeedbackActivity.class,
                started(activity, MineFeedbackActivity.class)).setup().get();
        // The button is pressed with the form left empty, and the thanks toast still appears and
        // the screen closes.
        feedback.bt_ok.performClick();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        activity.ll_call.performClick();
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void logoutForgetsTheMemberAndOpensLogin() {
        MineSettingActivity activity = Robolectric.setupActivity(MineSettingActivity.class);
        activity.tv_exit.performClick();
        // Logout must clear the static user, start login and finish settings, all from a single
        // click.
        assertNull(GloableParams.user);
        started(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followsListTheFilmsAndOpenTheirDetails() {
        final MineFollowActivity activity = Robolectric.setupActivity(MineFollowActivity.class);
        // M100000 follows two films in the seeded data, and the list fills asynchronously.
        waitUntil(() -> activity.getData().size() == 2);
        ListView list = activity.getListView();
        // Robolectric lays out list rows only when asked, so getChildAt would return null without
        // populateItems.
        shadowOf(list).populateItems();
        assertEquals("星际远航", ((TextView) list.getChildAt(0).findViewById(R.id.tv_film_name)).getText().toString());
        // Position 1 is the second follow; its Film travels whole as the serializable extra
        // "film", here with code F003.
        shadowOf(list).performItemClick(1);
        Intent detail = started(activity, FilmDetailActivity.class);
        assertEquals("F003", ((Film) detail.getSerializableExtra("film")).getFilmCode());
        // The detail screen is built from that same intent, so the genre label shows what the
        // passed film carries.
        FilmDetailActivity shown = Robolectric.buildActivity(FilmDetailActivity.class, detail).setup().get();
        assertEquals("悬疑", text(shown, R.id.tv_film_type));
    }

    @Test
    public void noFollowsSaysSo() {
        // M100001 has no follows, so the list stays empty and only the tip text appears.
        logIn("M100001");
        final MineFollowActivity activity = Robolectric.setupActivity(MineFollowActivity.class);
        waitUntil(() -> "还没有关注的影片".equals(text(activity, R.id.tip_text)));
    }

    @Test
    public void historyGroupsByMonthAndShares() {
        final MineHistoryActivity activity = Robolectric.setupActivity(MineHistoryActivity.class);
        // Views are grouped by month into two groups: the first is month "11" and the second holds
        // two films, three in all, which is the count the share text opens with.
        waitUntil(() -> activity.getData().size() == 2);
        assertEquals("11", activity.getData().get(0).getMonth());
        assertEquals(2, activity.getData().get(1).getFilms().size());
        activity.findViewById(R.id.title_right).performClick();
        // The share button starts a chooser, and the real send intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我已经看过了3部电影"));
    }

    @Test
    public void recommendSharesToTheChosenPlatform() {
        MineRecommendActivity activity = Robolectric.setupActivity(MineRecommendActivity.class);
        // The share rows belong to the list's header view, not the activity layout, so they are
        // found through mHeadView.
        activity.mHeadView.findViewById(R.id.ll_share_weibo).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("content1"));
    }

    @Test
    public void changePhoneReturnsTheProvedNumber() {
        // mGetCodeTime is static, so it is reset before building the screen to make the get-code
        // tap behave the same on every run.
        MineChangePhoneActivity2.mGetCodeTime = 0;
        final MineChangePhoneActivity2 activity = Robolectric.setupActivity(MineChangePhoneActivity2.class);
        activity.et_phone.setText("13911112222");
        activity.tv_getcode.performClick();
        // Waiting for mPhone to hold the requested number shows the code request has been handled
        // before a code is typed.
        waitUntil(() -> "13911112222".equals(activity.mPhone));
        activity.et_code.setText("000000x");
        activity.tv_next.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());

        // Phone change uses code type "0", whereas password reset uses "1"; MemberApi keeps sent
        // codes by phone and type.
        activity.et_code.setText(MemberApi.sentCode("13911112222", "0"));
        activity.tv_next.performClick();
        waitUntil(activity::isFinishing);
        // Success returns RESULT_OK with the new number under "memberPhone" and also writes it to
        // member M100000's row on the server.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13911112222", shadowOf(activity).getResultIntent().getStringExtra("memberPhone"));
        assertEquals("13911112222", server.find("members", "memberCode", "M100000").getString("memberPhone"));
    }
}
