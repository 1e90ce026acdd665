/*
 * getCode asks the server for a type-1 verify code and starts the button's countdown;
 * resetPassword sends the phone, code and new password to /app/member/resetPassword. mGetCodeTime
 * is static, so the time of the last request outlives this screen and is passed to
 * RegisterActivity.Countdown each time the screen opens. A failed code request clears the time and
 * stops the countdown.
 */
package com.ralnozo.mplus.ui.activity;

import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.listener.ValidCharacterListener;
import com.ralnozo.mplus.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password: the member proves the phone with a verify code (type 1) and sets a new
 * password, which the server checks against the code it sent.
 */
public class LoginValidateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 0 means no code has been requested; static, so every instance of this screen shares it for
     * the life of the process.
     */
    static long mGetCodeTime = 0;

    EditText edit_phone;
    EditText edit_code;
    EditText edit_password;
    TextView tv_getcode;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login_validate;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("找回密码");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);
        // Keeps whitespace and emoji out of the new password as it is typed.
        new ValidCharacterListener().setEditText(edit_password);
        tv_getcode.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_getcode) {
            getCode();
        } else {
            resetPassword();
        }
    }

    private void getCode() {
        String phone = edit_phone.getText().toString();
        // Taps within 60 seconds of the last request, and invalid numbers, return without a
        // message; e.g. 45 s after a request, 45000 / 1000 = 45 < 60. With mGetCodeTime at 0 the
        // gap is the whole epoch time, so the first tap goes through.
        if ((System.currentTimeMillis() - mGetCodeTime) / 1000 < 60 || !CommonUtils.isMobileNum(phone)) {
            return;
        }
        // The time is stamped before the request is sent, so a second tap during the request is
        // caught by the 60-second check.
        mGetCodeTime = System.currentTimeMillis();
        RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberPhone", phone);
        params.put("type", "1");
        executeRequest(Api.MEMBER_RVERIFYCODE, params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String message) {
                // Clearing the time lets the member ask again at once instead of waiting out the
                // 60 seconds.
                mGetCodeTime = 0;
                RegisterActivity.stopCountdown(tv_getcode);
                showToast(message);
            }
        });
    }

    private void resetPassword() {
        String phone = edit_phone.getText().toString();
        String code = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString();
        // The code is trimmed but the phone and password are not; if any check fails, no request
        // is sent.
        if (!CommonUtils.isMobileNum(phone) || !CommonUtils.isRightContent(code, 2)
                || !CommonUtils.isRightContent(password, 1)) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("memberPhone", phone);
        params.put("verifyCode", code);
        params.put("newPassword", password);
        executeRequest(Api.HOST + "/app/member/resetPassword", params, new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                dismissDialog();
                showToast("密码已重置，请重新登录");
                // Finishing returns to the screen that opened this one, where the member can log
                // in with the new password.
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                showToast(message);
            }
        });
    }
}
