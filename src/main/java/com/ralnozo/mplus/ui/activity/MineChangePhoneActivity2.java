/*
 * Screen for binding a new phone number in two steps: request an SMS code, then submit the number
 * and code to the server. getCode allows one request per 60 seconds through a static timestamp,
 * and on a server result of "0" it remembers the number in mPhone. The next button requires a
 * valid-looking number and code, and that number must equal mPhone; it then posts the change and
 * returns the new number to the caller as the activity result.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.util.CommonUtils;
import com.ralnozo.mplus.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineChangePhoneActivity2 extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.et_phone)
	EditText et_phone;
	@InjectView(R.id.et_code2)
	EditText et_code;
	@InjectView(R.id.line1)
	View line;
	@InjectView(R.id.tv_getcode)
	TextView tv_getcode;
	@InjectView(R.id.tv_next)
	TextView tv_next;
	String mPhone;

	/**
	 * Static, so the throttle and countdown outlive the activity instance; 0 means no pending
	 * request, and it is reset to 0 when a request fails.
	 */
	static long mGetCodeTime = 0;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_change_phone;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("绑定新号码");
		et_phone.setHint("请输入手机号");
		et_code.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		tv_next.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);

		// Resumes the countdown label from the shared timestamp when the screen is reopened within
		// the waiting period.
		RegisterActivity.Countdown(this, mGetCodeTime, tv_getcode);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			String phone = et_phone.getText().toString();
			
			if (CommonUtils.isMobileNum(phone)
					&& CommonUtils.isRightContent(et_code.getText().toString(),
							2)) {
				// Stops a submit after the number was edited since the code was sent; mPhone stays
				// null until a send succeeds, so submitting before that also ends here.
				if(!phone.equals(mPhone)){
					ToastUtil.showToast("手机号发生变化请重新获取验证码");
					return ;
				}
				// 验证码由服务器校验，通过后才换绑并返回新号码
				Map<String, String> params = new HashMap<String, String>();
				params.put("memberCode", GloableParams.getMemberCode());
				params.put("memberPhone", phone);
				params.put("verifyCode", et_code.getText().toString());
				executeRequest(Api.HOST + "/app/member/changePhone", params, new CallbackListener() {

					@Override
					public void onSuccess(String json) {
						Intent data = new Intent();
						data.putExtra("memberPhone", et_phone.getText().toString()
								.trim());
						setResult(Activity.RESULT_OK, data);
						finish();
					}

					@Override
					public void onFailure(String info) {
						showToast(info);
					}
				});
			}

			break;
		case R.id.tv_getcode:
			getCode();
			break;
		default:
			break;
		}
	}

	private void getCode() {
		if(et_phone.getText().toString().length()<11){
			ToastUtil.show("请输入正确的手机号码");
			return;
		}
		
		// Whole seconds since the last request; e.g. a request 45.9 s ago gives 45, so the tap is
		// ignored until 60 full seconds pass.
		if((System.currentTimeMillis()-mGetCodeTime)/1000>=60){

			final String phone = et_phone.getText().toString();
			// Stamped before the request is sent, so repeated taps during the call are already
			// throttled.
			mGetCodeTime = System.currentTimeMillis() ;
			RegisterActivity.Countdown(MineChangePhoneActivity2.this,
					mGetCodeTime, tv_getcode);
			Map<String, String> params = new HashMap<String, String>();
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("memberPhone", phone);
			params.put("type", "0");
			executeRequest(Api.HOST + "/app/member/verifyCode", params, new CallbackListener() {

				@Override
				public void onSuccess(String json) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if(jsonObject.getString("resultCode").equals("0")){
							mPhone = phone;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(String info) {
					mGetCodeTime = 0 ;
					RegisterActivity.stopCountdown(tv_getcode);
					showToast(info);
				}
			});
		}
	
	}



}
