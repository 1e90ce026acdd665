/*
 * Runs the member registration form: phone number, server-sent verification code, name, password
 * and an agreement checkbox. Every edit or checkbox change re-runs checkIsOk, which only recolours
 * the register button. getCode asks the server for a code and starts a countdown on its label; a
 * static request time and a static stop flag let that countdown carry over to a later instance and
 * be halted when the request fails. Register validates again, requires the phone to match the one
 * the code was sent to, and on success returns that phone to the caller.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.listener.ValidCharacterListener;
import com.ralnozo.mplus.ui.fragment.LoginPasswordFragment;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.TaskUtil;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 注册页面
 */

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_code)
    EditText edit_code;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.tv_getcode)
    TextView tv_getcode;
    @InjectView(R.id.ck_isOk)
    CheckBox ck_isOk;
    @InjectView(R.id.btn_register)
    Button btn_register;

    /**
     * Static, so a later instance in the same process resumes the countdown for an earlier
     * request; 0 means no request, which makes the elapsed time far more than 60 seconds.
     */
    static long mGetCodeTime = 0; // 获取验证码的时间戳（控制计时及60s可再次获取）
    /**
     * Set by stopCountdown and consumed by the next countdown tick on the same view, which then
     * resets the label and stops.
     */
    public static TextView stoppedCountdownView = null; // 被叫停倒计时的控件

    /**
     * Phone number for which the last code request got resultCode "0"; both checkIsOk and Register
     * compare the current input with it.
     */
    String mPhone;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("注册");
        new ValidCharacterListener().setEditText(edit_name); // 判断输入的编字符
        new ValidCharacterListener().setEditText(edit_password); // 判断输入的编字符
        //重新设置计时
        Countdown(this, mGetCodeTime,tv_getcode);
        ck_isOk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkIsOk();
            }
        });
        edit_password.addTextChangedListener(this);
        edit_code.addTextChangedListener(this);
        edit_name.addTextChangedListener(this);
        edit_phone.addTextChangedListener(this);

    }

    private void checkIsOk(){
        // The button turns orange only when the phone has 11 characters and equals mPhone, the
        // code is non-empty, the name has 2 to 12 characters, the password 6 to 12, and the box is
        // checked; the colour does not block Register, which validates on its own.
        boolean phoneIsOk = edit_phone.getText().length() == 11 && edit_phone.getText().toString().equals(mPhone) ;
        boolean codeIsOk = edit_code.getText().length() != 0;
        boolean nameIsOk = edit_name.getText().length() >= 2 && edit_name.getText().length() <= 12;
        boolean passwordIsOk = edit_password.getText().length()>=6&&edit_password.getText().length()<=12;
        boolean isOk = ck_isOk.isChecked();
        if(phoneIsOk&&codeIsOk&&nameIsOk&&passwordIsOk&&isOk){
            btn_register.setBackgroundResource(R.drawable.round_orange);
        }else {
            btn_register.setBackgroundResource(R.drawable.round_gray);
        }
    }

    @Override
    protected void initData() {

    }

    //获取验证码
    @OnClick(R.id.tv_getcode)
    public void getCode() {
        // Ignores taps within 60 whole seconds of the last request; integer division makes 59,900
        // ms count as 59 and return, while 60,000 ms passes.
        if ((System.currentTimeMillis() - mGetCodeTime) / 1000 < 60) return;

        final String phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(R.string.tip_input_phone);
        } else {
            if (CommonUtils.isMobileNum(phone)) {
                // The time is recorded and the countdown started before the reply arrives, so a
                // second tap is blocked while the request is in flight; a non-empty number failing
                // isMobileNum gets no message.
                mGetCodeTime = System.currentTimeMillis();
                Countdown(this, mGetCodeTime, tv_getcode);
                Map<String, String> params = new HashMap<>();
                params.put("cinemaCode", GloableParams.cinema_code); // 影院code  Y
                params.put("memberPhone", phone); // 手机号  Y
                params.put("type", "0"); //验证码类型   0 注册 Y
                executeRequest(Api.HOST + "/app/member/verifyCode",params, new CallbackListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.getString("resultCode").equals("0")){
                                // Any other result code, or a reply that is not JSON, leaves
                                // mPhone unchanged and the countdown running.
                                mPhone = phone;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Resetting the time lets getCode run again at once, and stopCountdown
                        // makes the next tick restore the "获取" label.
                        mGetCodeTime = 0;
                        stopCountdown(tv_getcode);
                        showToast(error);
                    }
                });
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkIsOk();
    }

    //注册
    @OnClick(R.id.btn_register)
    public void Register() {
        // Inputs are trimmed here but not in checkIsOk, so the two can judge text with surrounding
        // spaces differently.
        final String phone = edit_phone.getText().toString().trim();
        final String code = edit_code.getText().toString().trim();
        final String name = edit_name.getText().toString().trim();
        final String password = edit_password.getText().toString().trim();
        // A failed phone, code, name or password check ends the method without any message; only
        // the agreement and phone-match cases show a toast.
        if (CommonUtils.isMobileNum(phone)) {
            if (CommonUtils.isRightContent(code, 2)) {
                if (CommonUtils.isRightContent(name, 0) && CommonUtils.isRightContent(password, 1)) {
                    if (!ck_isOk.isChecked()) {
                        ToastUtil.show(R.string.tip_right_protocol);
                    } else {
                        // Blocks registering a number other than the one the code was sent to,
                        // including when no code request has succeeded and mPhone is null.
                        if (!phone.equals(mPhone)){
                            ToastUtil.show("手机号发生变化请重新获取验证码");
                            return;
                        }
                        showProgressDialog();
                        Map<String, String> params = new HashMap<>();
                        params.put("cinemaCode", GloableParams.cinema_code); // 影院code  Y
                        params.put("memberPhone", phone); // 手机号  Y
                        params.put("memberPassword", password); // 密码  Y
                        params.put("memberName", name); // 会员姓名 Y
                        params.put("verifyCode", code); // 验证码，由服务器校验 Y
                        params.put("pushId", phone); // 手机号  Y
                        params.put("phoneType", "0"); // 手机类型 0 安卓 Y
                        try {
                            // If the package lookup fails, vCode is simply left out of the
                            // request.
                            params.put("vCode", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ""); // App版本号 Y
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(
                                Context.TELEPHONY_SERVICE);
                        // String concatenation turns a null device id into the text "null" instead
                        // of failing.
                        params.put("deviceCode", telephonyManager.getDeviceId() + ""); // 手机唯一识别码 Y
                        params.put("osVersion", Build.VERSION.SDK_INT + ""); // 手机操作系统版本  Y
                        params.put("platType", "0"); // 手机类型填 0  Y
                        executeRequest(Api.HOST + "/app/member/register",params, new CallbackListener() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    if (jsonObject.getString("resultCode").equals("0")){

                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("phone",phone);
                                        intent.putExtras(bundle);
                                        // On resultCode "0" the phone goes back to the caller
                                        // under the "phone" key with
                                        // LoginPasswordFragment.RESULT_CODE and the screen closes;
                                        // any other code shows resultDesc.
                                        setResult(LoginPasswordFragment.RESULT_CODE,intent);
                                        finish();
                                    }else {
                                        showToast(jsonObject.optString("resultDesc"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached after either branch and after a JSON parse failure, so
                                // the progress dialog is closed on every success callback.
                                dismissDialog();
                            }

                            @Override
                            public void onFailure(String error) {
                                dismissDialog();
                                showToast(error);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * While the request is at most 60 whole seconds old, schedules a tick through
     * TaskUtil.foreDelay with delay 300; each tick updates the label and reschedules until time
     * runs out, the activity is null or finishing, or the view was flagged by stopCountdown. An
     * older request schedules nothing and leaves the label as it is.
     */
    public static void Countdown(final Activity activity, final long getCodeTime, final TextView tv) {
        if (((System.currentTimeMillis() - getCodeTime) / 1000) <= 60) { //说明验证码还在有效范围内
            TaskUtil.foreDelay(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()) {
                        if (stoppedCountdownView == tv) stoppedCountdownView = null; // 不再持有已关闭页面的控件
                        return;
                    }
                    // A flagged view is unflagged and reset, and the chain ends because no new
                    // tick is scheduled.
                    if (stoppedCountdownView != null && stoppedCountdownView == tv) {
                        stoppedCountdownView = null;
                            tv.setText("获取");

                    } else if (((System.currentTimeMillis() - getCodeTime) / 1000) > 60) {
                        // Past 60 whole seconds the label resets; at 60,500 ms the quotient is
                        // still 60, so that tick shows "0秒" and a later one reaches this branch.
                        tv.setText("获取");
                    } else {
                        // Shows the whole seconds left, e.g. 15,400 ms elapsed gives 15 and the
                        // label "45秒", then schedules the next tick.
                        tv.setText(60 - ((System.currentTimeMillis() - getCodeTime) / 1000) + "秒");
                        Countdown(activity, getCodeTime, tv);
                    }
                }
            }, 300);
        }
    }

    /**
     * Only records the view; the label changes at that view's next countdown tick.
     */
    public static void stopCountdown(TextView tv) {
        stoppedCountdownView = tv;
    }
}
