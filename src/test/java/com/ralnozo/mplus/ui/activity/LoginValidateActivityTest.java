/*
 * Drives the password-reset screen under Robolectric against the test server. The phone field
 * requests a code, then a wrong code and the sent code are submitted in turn. After each submit
 * the member's stored row is read back, so the password changes only once the proven code is
 * entered.
 */
package com.ralnozo.mplus.ui.activity;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.server.MemberApi;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginValidateActivityTest extends ServerTestCase {

    private static void type(LoginValidateActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void aProvedPhoneSetsANewPassword() {
        // mGetCodeTime is static and outlives a single test, so it is reset to 0 before the screen
        // is built and the get-code tap starts from the same state on every run.
        LoginValidateActivity.mGetCodeTime = 0;
        final LoginValidateActivity activity = Robolectric.setupActivity(LoginValidateActivity.class);
        type(activity, R.id.edit_phone, "13800000000");
        activity.findViewById(R.id.tv_getcode).performClick();
        // The code request completes asynchronously, so the test waits until MemberApi holds a
        // code for this phone under type "1"; the later lookup of that code depends on it.
        waitUntil(() -> MemberApi.sentCode("13800000000", "1") != null);
        type(activity, R.id.edit_password, "newpass1");

        // A code other than the sent one must raise the error toast, keep the screen open and
        // leave the seeded password "abc123" in place.
        type(activity, R.id.edit_code, "999999x");
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("abc123", server.find("members", "memberPhone", "13800000000").getString("password"));

        type(activity, R.id.edit_code, MemberApi.sentCode("13800000000", "1"));
        activity.findViewById(R.id.btn_ok).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("newpass1", server.find("members", "memberPhone", "13800000000").getString("password"));
    }
}
