/*
 * Drives the registration screen against the test server. fillForm types a phone, requests a code,
 * and fills in the rest with either the code MemberApi says was sent or a given one. The tests
 * check that a new phone registers once and uses up its code, that registering the same phone
 * again is refused with no second member, and that a wrong code adds no member.
 */
package com.ralnozo.mplus.ui.activity;

import android.Manifest;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.server.MemberApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends ServerTestCase {

    private static final String PHONE = "13912345678";

    @Before
    public void allowDeviceId() {
        // Granted before any screen starts, so the screen may read phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RegisterActivity.mGetCodeTime = 0; // the 60 s wait of an earlier test is over
    }

    private RegisterActivity fillForm(String code) {
        final RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.edit_phone.setText(PHONE);
        activity.tv_getcode.performClick();
        // The form is filled only after the screen's mPhone equals the typed phone, so the code
        // request has got that far before sentCode is read.
        waitUntil(() -> PHONE.equals(activity.mPhone));
        activity.edit_name.setText("李四");
        activity.edit_password.setText("secret1");
        // A null argument means the code the server sent to PHONE under type "0". Any other string
        // is typed exactly as given.
        activity.edit_code.setText(code == null ? MemberApi.sentCode(PHONE, "0") : code);
        activity.ck_isOk.setChecked(true);
        return activity;
    }

    @Test
    public void registersANewPhoneOnce() {
        final RegisterActivity activity = fillForm(null);
        activity.btn_register.performClick();
        waitUntil(activity::isFinishing);
        // The result code 101 and the phone extra are what the calling screen receives.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals(PHONE, shadowOf(activity).getResultIntent().getStringExtra("phone"));
        JSONObject member = server.find("members", "memberPhone", PHONE);
        assertEquals("李四", member.getString("memberName"));
        // The member row is found by phone with the typed name, so the server stored the form's
        // fields.
        assertNull(MemberApi.sentCode(PHONE, "0")); // the server checked the code and used it up

        // Reset again because the first fillForm in this same test started a new wait.
        RegisterActivity.mGetCodeTime = 0;
        final RegisterActivity again = fillForm(null);
        again.btn_register.performClick();
        // The latest dialog after the click is the registration progress, and its closing marks
        // the server's answer.
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // Exactly one member with this phone shows that the refused attempt added none.
        assertEquals(1, server.table("members").stream()
                .filter(m -> PHONE.equals(((JSONObject) m).getString("memberPhone"))).count());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        // A code that cannot match the one sent, so the server refuses it and no member is stored.
        RegisterActivity activity = fillForm("000000x");
        activity.btn_register.performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("members", "memberPhone", PHONE));
        assertTrue(!activity.isFinishing());
    }
}
