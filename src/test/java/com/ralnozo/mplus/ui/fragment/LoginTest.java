/*
 * Robolectric tests for the login screen against the test server: login by password, phone-number
 * and credential refusals, login by SMS code, and a finished registration filling in the phone
 * number. Each test grants the phone-state permission, clears the static user and starts
 * LoginActivity. assertLoggedIn waits for the screen to finish and then checks both its result
 * code and the member code stored in GloableParams.user.
 */
package com.ralnozo.mplus.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.server.MemberApi;
import com.ralnozo.mplus.ui.activity.LoginActivity;
import com.ralnozo.mplus.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTestCase {

    private LoginActivity activity;

    @Before
    public void openLogin() {
        // Granted before the activity starts, so the screen starts with the phone-state permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GloableParams.user = null;
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Waits for the screen to finish, since the login reply arrives asynchronously, and only then
     * checks the result code and the global user.
     */
    private void assertLoggedIn(String memberCode) {
        waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.RESULT_LOGIN, shadowOf(activity).getResultCode());
        assertEquals(memberCode, GloableParams.user.getMemberCode());
    }

    @Test
    public void passwordLogsIn() {
        LoginPasswordFragment password = fragment(LoginPasswordFragment.class);
        password.edit_phone.setText("13800000000");
        password.edit_password.setText("abc123");
        password.btn_login.performClick();
        assertLoggedIn("M100000");
    }

    @Test
    public void refusedLoginsKeepTheScreen() {
        LoginPasswordFragment password = fragment(LoginPasswordFragment.class);
        // Seven digits fail the local phone check, so the toast is there at once and the test does
        // not wait for it.
        password.edit_phone.setText("1380000");
        password.edit_password.setText("abc123");
        password.btn_login.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        password.edit_phone.setText("13800000000");
        // A well-formed phone with a wrong password reaches the server, so the refusal toast is
        // waited for.
        password.edit_password.setText("wrong1");
        password.btn_login.performClick();
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(GloableParams.user);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeLogsInAndAWrongOneIsRefused() {
        // The SMS radio button swaps in the SMS fragment that is looked up next.
        activity.findViewById(R.id.rb_sms).performClick();
        LoginSMSFragment sms = fragment(LoginSMSFragment.class);
        sms.edit_phone.setText("13800000001");
        sms.tv_getcode.performClick();
        // Waits both for the server side to have recorded a code for this phone and type "3" and
        // for the fragment to keep the phone it sent the code to.
        waitUntil(() -> MemberApi.sentCode("13800000001", "3") != null && "13800000001".equals(sms.mPhone));
        // "x" cannot match the sent code, so the login must be refused and the screen kept.
        sms.edit_code.setText("x");
        sms.btn_login.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(GloableParams.user);
        assertFalse(activity.isFinishing());

        // Reads back the code the server actually sent, so this second attempt succeeds as
        // M100001.
        sms.edit_code.setText(MemberApi.sentCode("13800000001", "3"));
        sms.btn_login.performClick();
        assertLoggedIn("M100001");
    }

    @Test
    public void registeringFillsThePhone() {
        LoginPasswordFragment password = fragment(LoginPasswordFragment.class);
        password.tv_register.performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Delivers the register screen's result code and a "phone" extra as if that screen had
        // finished, without running it.
        shadowOf(activity).receiveResult(register, LoginPasswordFragment.RESULT_CODE,
                new Intent().putExtra("phone", "13912345678"));
        assertEquals("13912345678", password.edit_phone.getText().toString());
    }
}
