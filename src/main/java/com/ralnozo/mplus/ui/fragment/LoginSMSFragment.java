/*
 * SMS login screen: the user asks for a code for a phone number, then logs in with that number and
 * the code. getCode allows one request per 60 seconds and starts a countdown on the get-code
 * label. When the server accepts the request, getCode stores the number in mPhone. toLogin refuses
 * to send unless the phone field still equals mPhone, so a code is only submitted with the number
 * it was requested for. The login goes to the SMS login endpoint, with the reply delivered to the
 * listener set through setCallbackListener.
 */
package com.ralnozo.mplus.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.ui.activity.RegisterActivity;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSMSFragment extends BaseFragment implements View.OnClickListener {


	@InjectView(R.id.edit_phone)
	EditText edit_phone;
	@InjectView(R.id.edit_code)
	EditText edit_code;
	@InjectView(R.id.tv_getcode)
	TextView tv_getcode;
	@InjectView(R.id.btn_login)
	TextView btn_login;

	CallbackListener callbackListener;

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_login_sms;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		tv_getcode.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_getcode:
				getCode();
				break;
			case R.id.btn_login:
				toLogin();
				break;
		}
	}

	public void toLogin() {
		String loginName = edit_phone.getText().toString();
		if (!CommonUtils.isMobileNum(loginName)) {
			return;
		}
		// The code is trimmed here, and the same trimmed value is sent as verifyCode.
		if (!CommonUtils.isRightContent(edit_code.getText().toString().trim(), 2)) {
			return;
		}
		// Before any accepted code request mPhone is null, equals returns false, and the user gets
		// the "request a new code" toast. The same happens if the number was edited after the
		// request.
		if (!edit_phone.getText().toString().equals(mPhone)) {
			ToastUtil.show("手机号变化请重新获取验证码");
			return ;
		}

		CommonUtils.showProgressDialog(mContext);
		Map<String, String> params = new HashMap<>();
		params.put("memberCode", loginName);//用户名
		params.put("cinemaCode", GloableParams.cinema_code);//影院编号
		params.put("memberPhone", loginName);//手机号
		params.put("verifyCode", edit_code.getText().toString().trim());//手机验证码

		String pushId = JPushInterface.getRegistrationID(mContext); //推送id
		params.put("pushId", pushId);//推送ID
		params.put("phoneType", "0");//0：Android
		try {
			params.put("vCode", "" + mContext.getPackageManager().
				getPackageInfo(mContext.getPackageName(), 0).versionCode);//版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Same device id fallback as the password login: any exception or a null id both yield
		// "null".
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			params.put("deviceCode", "" + tm.getDeviceId());//设备号
		} catch (Exception e) {
			params.put("deviceCode", "null");//设备号
		}
		params.put("osVersion", "" + Build.VERSION.SDK_INT);//系统版本号
		params.put("platType", "0");//操作系统
		executeRequest(Api.MEMBER_SMS_LOGIN, params, callbackListener);
	}

	/**
	 * The number for which the server last accepted a code request (resultCode "0"). It is set
	 * only in that success path and never cleared.
	 */
	String mPhone;

	/**
	 * Time in milliseconds of the last code request. 0 means no request is pending, so the first
	 * click always passes the 60-second check because the elapsed time is very large.
	 */
	long mGetCodeTime = 0;

	private void getCode() {
		// Only the length is checked here: a 10-character entry is rejected, while any 11 or more
		// characters pass.
		if (edit_phone.getText().toString().length() < 11) {
			ToastUtil.show("请输入正确的手机号码");
			return;
		}
		// Example: last request at 1,000,000 ms and a click at 1,045,000 ms gives 45 seconds, so
		// the click is ignored silently. A click at 1,060,000 ms gives 60 seconds and sends a new
		// request.
		long elapsedSeconds = (System.currentTimeMillis() - mGetCodeTime) / 1000;
		// 60 秒内不重复发送
		if (elapsedSeconds >= 60) {
			// The timestamp is set before the request goes out, so repeated taps during the
			// request fall inside the 60-second window and are ignored.
			mGetCodeTime = System.currentTimeMillis();

			// The host context must be an Activity because of this cast. The countdown starts from
			// the same timestamp used by the check above.
			RegisterActivity.Countdown((Activity) mContext, mGetCodeTime, tv_getcode);

			// The number is captured now, so mPhone records the number the code was requested for
			// even if the field changes before the reply arrives.
			final String phone = edit_phone.getText().toString();

			Map<String, String> params = new HashMap<>();
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("memberPhone", edit_phone.getText().toString());
			params.put("type", "3");//短信类型 3、登陆
			executeRequest(Api.MEMBER_RVERIFYCODE, params, new CallbackListener() {
				@Override
				public void onSuccess(String data) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						// Only resultCode "0" records the number. Another code or unparsable JSON
						// leaves mPhone as it was, and the countdown keeps running because only
						// onFailure resets it.
						if (jsonObject.getString("resultCode").equals("0")) {
							mPhone = phone;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String msg) {
					// Resetting the timestamp to 0 lets the user retry at once instead of waiting
					// out the 60 seconds. The countdown on the label is stopped as well.
					mGetCodeTime = 0;
					RegisterActivity.stopCountdown(tv_getcode);
					showToast(msg);
				}
			});
		}
	}

	public void setCallbackListener(CallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
}
