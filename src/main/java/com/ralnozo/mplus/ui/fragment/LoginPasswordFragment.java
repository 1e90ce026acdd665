/*
 * Password login screen with a phone field, a password field, links to registration and to a
 * recovery screen, and a login button. initViewsAndEvents routes all three clicks to onClick,
 * which chooses an action by view id. toLogin validates the input, shows a progress dialog and
 * sends the account, app and device details to the member login endpoint. The reply goes to
 * whatever listener setCallbackListener stored. Registration is started for a result, and
 * onActivityResult copies the registered phone number back into the phone field.
 */
package com.ralnozo.mplus.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.ralnozo.mplus.listener.ValidCharacterListener;
import com.ralnozo.mplus.ui.activity.LoginValidateActivity;
import com.ralnozo.mplus.ui.activity.RegisterActivity;
import com.ralnozo.mplus.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPasswordFragment extends BaseFragment implements View.OnClickListener {


	@InjectView(R.id.edit_phone)
	EditText edit_phone;
	@InjectView(R.id.edit_password)
	EditText edit_password;
	@InjectView(R.id.tv_register)
	TextView tv_register;
	@InjectView(R.id.tv_forget)
	TextView tv_forget;
	@InjectView(R.id.btn_login)
	TextView btn_login;

	/**
	 * Handler for the login reply, passed unchanged to executeRequest; it stays null unless
	 * setCallbackListener is called before the first login.
	 */
	CallbackListener callbackListener;

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_login_password;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		tv_register.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		new ValidCharacterListener().setEditText(edit_password);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_forget:
				startActivity(LoginValidateActivity.class);
				break;
			case R.id.tv_register:
				// Started for a result with REQUST_CODE so that onActivityResult can tell this
				// activity's reply apart from other results.
				startActivityForResult(RegisterActivity.class, REQUST_CODE);
				break;
			case R.id.btn_login:
				toLogin();
				break;
		}
	}

	public void toLogin() {
		String loginName = edit_phone.getText().toString();
		String password = edit_password.getText().toString();
		// If either check fails, the method returns before the progress dialog or the request, so
		// nothing is sent.
		if (!CommonUtils.isMobileNum(loginName)) {
			return;
		}
		if (!CommonUtils.isRightContent(password, 1)) {
			return;
		}
		CommonUtils.showProgressDialog(mContext);
		Map<String, String> params = new HashMap<>();
		// The same phone number is sent both as memberCode and as memberPhone.
		params.put("memberCode", loginName);//用户名
		params.put("cinemaCode", GloableParams.cinema_code);//影院编号
		params.put("memberPhone", loginName);//手机号
		params.put("password", password);//密码
		String pushId = JPushInterface.getRegistrationID(mContext); //推送id
		params.put("pushId", pushId);//推送ID
		params.put("phoneType", "0");//0：Android
		// If the package lookup fails, vCode is simply left out of the map and the login still
		// goes ahead.
		try {
			params.put("vCode", "" + mContext.getPackageManager().
				getPackageInfo(mContext.getPackageName(), 0).versionCode);//版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reading the device id can throw, for example when the phone permission is missing;
		// deviceCode then becomes the literal text "null". A null id ends the same way, because ""
		// + null gives "null", so the key is present in every case.
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			params.put("deviceCode", "" + tm.getDeviceId());//设备号
		} catch (Exception e) {
			params.put("deviceCode", "null");//设备号
		}
		// The SDK level is sent as decimal text; for example 23 becomes "23".
		params.put("osVersion", "" + Build.VERSION.SDK_INT);//系统版本号
		params.put("platType", "0");//操作系统
		executeRequest(Api.MEMBER_LOGIN, params, callbackListener);
	}

	/**
	 * A result is handled only when both codes match: request 102 together with result 101.
	 */
	public static final int REQUST_CODE = 102;
	public static final int RESULT_CODE = 101;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The phone number is read from the extras under "phone" only when both codes match, so
		// data must carry extras in that case. The password is then cleared and focused so the
		// user can type it for the new account.
		if (REQUST_CODE == requestCode && RESULT_CODE == resultCode) {
			//注册成功
			edit_phone.setText(data.getExtras().getString("phone"));
			edit_password.requestFocus();
			edit_password.setText("");
		}
	}

	public void setCallbackListener(CallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
}
