/*
 * Tests setting and changing the pay password against member M100000's server row. open builds
 * either screen with the title extra it displays. check drives PayPasswordUtils' dialog and
 * returns what the server answers for a given password. A password that was set is stored as its
 * SHA digest and accepted by the check afterwards. A change made with the wrong login password is
 * refused and keeps the old digest, while the right login password replaces it.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.User;
import com.ralnozo.mplus.util.PayPasswordUtils;
import com.ralnozo.mplus.util.SHA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class PayPasswordActivityTest extends ServerTestCase {

    /**
     * The live row held by the test server. Tests read balancePassword from it after each change
     * and write to it directly to seed a password.
     */
    private JSONObject member;

    @Before
    public void logIn() {
        member = server.find("members", "memberCode", "M100000");
        GloableParams.user = JSON.parseObject(member.toJSONString(), User.class);
    }

    /**
     * The bound allows both screens, since MineChangePayPasswordActivity is accepted here as a
     * subclass. The title travels under MineChangePayPasswordActivity.TAG and is checked before
     * the screen is returned.
     */
    private <T extends MineInitPayPasswordActivity> T open(Class<T> screen, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(MineChangePayPasswordActivity.TAG, title);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        return activity;
    }

    /** Types the password into PayPasswordUtils' dialog and answers "ok" or the refusal. */
    private static String check(BaseActivity host, String password) {
        // A one-slot array lets the anonymous listener hand its answer back. It stays null until
        // either callback runs, which is what waitUntil polls for.
        final String[] answer = new String[1];
        PayPasswordUtils.checkPayPassword(host, new PayPasswordUtils.PayPasswordListener() {
            @Override
            public void onSucess(String data) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(String message) {
                answer[0] = message;
            }
        });
        // checkPayPassword has just shown its dialog, so the latest dialog is taken to be that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void setPasswordIsTheOneTheCheckAccepts() throws Exception {
        final MineInitPayPasswordActivity activity = open(MineInitPayPasswordActivity.class, "密码设置");
        activity.et_password.setText("123456");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server row holds the SHA digest of the typed digits, not the digits themselves.
        assertEquals(SHA.encryptSHA("123456"), member.getString("balancePassword"));

        // This second screen only serves as the BaseActivity that hosts the check dialog.
        BaseActivity host = open(MineInitPayPasswordActivity.class, "密码设置");
        assertEquals("支付密码错误", check(host, "654321"));
        assertEquals("ok", check(host, "123456"));
    }

    @Test
    public void changeNeedsTheLoginPassword() throws Exception {
        // Seeds an existing pay password straight into the server row, bypassing the screens.
        member.put("balancePassword", SHA.encryptSHA("123456"));
        final MineChangePayPasswordActivity activity = open(MineChangePayPasswordActivity.class, "忘记支付密码");
        activity.et_login_password.setText("wrong1");
        activity.et_password.setText("246810");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open with the form as typed, so the retry below only
        // swaps the login password.
        assertFalse(activity.isFinishing());
        assertEquals(SHA.encryptSHA("123456"), member.getString("balancePassword"));

        // With the member's seeded login password the same form succeeds, and the new digest
        // replaces the old one.
        activity.et_login_password.setText("abc123");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(SHA.encryptSHA("246810"), member.getString("balancePassword"));
    }
}
