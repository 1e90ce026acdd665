/*
 * Shows two modal six-digit PIN dialogs for a member's balance password: one sets it for the first
 * time, the other checks it before use. Each public method inflates its layout into a Dialog,
 * raises the soft keyboard and mirrors the typed length onto six dot views. On confirm it hands
 * the text to a private method that hashes it with SHA.encryptSHA and sends it through
 * RequestUtils with the cinema and member codes from GloableParams. The activity's progress dialog
 * is shown before each request and dismissed in both callbacks, and the caller's
 * PayPasswordListener gets the raw response or the error message.
 */
package com.ralnozo.mplus.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.listener.ValidCharacterListener;

import java.util.HashMap;
import java.util.Map;

public class PayPasswordUtils {

	/**
	 * 设置密码
	 * @param mContext
	 * @param listener 设置结果回调
	 */
	public static void initPayPassword(final BaseActivity mContext,final PayPasswordListener listener) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.include_mine_money_dialog, null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);

		final EditText editText = (EditText) view.findViewById(R.id.et_password);

		dialog.setContentView(view);
		dialog.show();
		// Not cancelable, so back does nothing and tv_cancel is the only way to close it without
		// setting a password.
		dialog.setCancelable(false);
		((TextView) view.findViewById(R.id.tv_cancel)).setText("暂不设置 >");
		// The keyboard request runs 100 ms after show(), once the dialog is on screen, and targets
		// the same et_password field.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(view.findViewById(R.id.et_password), 0);
			}
		}, 100);

		// 设置密码
		view.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the text at click time; setPassword decides whether it is usable and
				// leaves the dialog open if not.
				setPassword(mContext,dialog,editText.getText().toString(),listener);
			}
		});
		// 关闭对话框
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Six dot views, one per PIN character, all hidden until the first character is typed.
		final View[] point = new View[] { view.findViewById(R.id.iv_point0), view.findViewById(R.id.iv_point1), view.findViewById(R.id.iv_point2),
				view.findViewById(R.id.iv_point3), view.findViewById(R.id.iv_point4), view.findViewById(R.id.iv_point5), };
		for (int i = 0; i < point.length; i++) {
			point[i].setVisibility(View.INVISIBLE);
		}

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Dot i is shown only while the text has more than i characters: with 3 characters
				// dots 0 to 2 are visible and 3 to 5 hidden, and 6 or more shows all six.
				for (int i = 0; i < point.length; i++) {
					if (i < s.length()) {
						point[i].setVisibility(View.VISIBLE);
					} else {
						point[i].setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 设置密码
	 * @param mContext
	 * @param dialog 
	 * @param password 密码
	 * @param listener 
	 */
	private static void setPassword(final BaseActivity mContext, final Dialog dialog, String password, final PayPasswordListener listener) {
		// 验证密码是否合法
		if(password.length() == 6){
			// Only the length is checked; exactly 6 characters go to the server, and any other
			// length just shows the toast and keeps the dialog open.
			Map<String, String> params = new HashMap<>();
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("memberCode", GloableParams.getMemberCode());
			try {
				// The field carries the SHA.encryptSHA result rather than the typed text.
				params.put("newPassword", SHA.encryptSHA(password));
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("type", "0");
			// The progress dialog shown here is dismissed in both callbacks below.
			mContext.showProgressDialog();
			RequestUtils.executeRequest(Api.MEMBER_UPDATBALANCEPWD, params, new CallbackListener() {
				@Override
				public void onSuccess(String data){
					ToastUtil.show("初始化密码成功！");
					// Window calls are skipped once the activity is finishing, but the listener is
					// still told the result, so it must not assume the activity is alive.
					if (mContext != null && !mContext.isFinishing()) {
						// 关闭对话框
						dialog.dismiss();
						mContext.dismissDialog();
					}
					listener.onSucess(data);
				}

				@Override
				public void onFailure(String message) {
					// On failure the PIN dialog stays open with its text, so the user can correct
					// it and confirm again.
					if (mContext != null && !mContext.isFinishing()) {
						mContext.dismissDialog();
					}
					listener.onFailure(message);
				}

			});
		}else{
			ToastUtil.show("请输入6位数字密码");
		}
	}

	/**
	 * 输入密码校验
	 */
	public static void checkPayPassword(final BaseActivity mContext,final PayPasswordListener listener) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.include_input_pay_pwd_dialog, null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);

		dialog.setContentView(view);
		dialog.show();
		// Cancelable, unlike the setup dialog, so back dismisses it without calling the listener.
		dialog.setCancelable(true);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(view.findViewById(R.id.et_password), 0);
			}
		}, 100);

		final EditText et_pwd = (EditText) view.findViewById(R.id.et_password);
		new ValidCharacterListener().setEditText(et_pwd);
		// Numeric keyboard, masked characters and a 6-character cap; here length is capped while
		// typing rather than checked on confirm.
		et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		et_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		view.findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = et_pwd.getText().toString();
				// Only empty input is refused; 1 to 5 digits are still sent for checking.
				if (TextUtils.isEmpty(pwd)) {
					ToastUtil.show("请输入支付密码");
					return;
				}else{
					checkPwd(dialog,mContext,pwd,listener);
					// The PIN dialog closes as soon as the request starts, leaving only the
					// progress dialog while it runs, so a wrong password needs a fresh
					// checkPayPassword call.
					dialog.dismiss();
				}
			}
		});
		// 关闭对话框
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final View[] point = new View[] { view.findViewById(R.id.iv_point0), view.findViewById(R.id.iv_point1), view.findViewById(R.id.iv_point2),
				view.findViewById(R.id.iv_point3), view.findViewById(R.id.iv_point4), view.findViewById(R.id.iv_point5), };
		for (int i = 0; i < point.length; i++) {
			point[i].setVisibility(View.INVISIBLE);
		}

		et_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				for (int i = 0; i < point.length; i++) {
					if (i < s.length()) {
						point[i].setVisibility(View.VISIBLE);
					} else {
						point[i].setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	

	/**
	 * 校验支付密码
	 * @param mContext
	 * @param dialog 
	 * @param password 密码
	 * @param listener 
	 */
	private static void checkPwd(final Dialog dialog,final BaseActivity mContext, String password, final PayPasswordListener listener) {
		mContext.showProgressDialog();
		Map<String, String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		try {
			params.put("password", SHA.encryptSHA(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestUtils.executeRequest(Api.CARD_CHECK_PSW, params, new CallbackListener() {
			@Override
			public void onSuccess(String data){
				if (mContext != null && !mContext.isFinishing()) {
					mContext.dismissDialog();
					dialog.dismiss();
				}
				listener.onSucess(data);
			}

			@Override
			public void onFailure(String message) {
				if (mContext != null && !mContext.isFinishing()) {
					mContext.dismissDialog();
				}
				listener.onFailure(message);
			}

		});
	}

	/**
	 * Success passes the server's raw response string and failure its message; closing a dialog
	 * with cancel or back calls neither.
	 */
	public interface PayPasswordListener {
		void onSucess(String data);

		void onFailure(String message);
	};
}
