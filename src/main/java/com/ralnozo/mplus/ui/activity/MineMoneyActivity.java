/*
 * Shows the member's wallet: balance, credit points and the state of the payment password, plus
 * rows that lead to the recharge, card, coupon and bill screens. On start it hides the optional
 * rows and posts one wallet request. A successful reply fills the texts, stores the password flag
 * in balancePwd and reveals the rows. The password row and the setup dialog both read or update
 * that flag. Returning from a completed password setup sets the flag to "0" in place, so the row
 * then opens the forgot-password flow without reloading the data.
 */
package com.ralnozo.mplus.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MineMoneyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled by the generated injector before initData runs.
	 */
	@InjectView(R.id.tv_money)
	TextView tv_money;
	@InjectView(R.id.tv_password)
	TextView tv_password;
	@InjectView(R.id.tv_integral)
	TextView tv_integral;

	@InjectView(R.id.fl_recharge)
	View fl_recharge;
	@InjectView(R.id.ll_virtual_cards)
	View ll_virtual_cards;
	@InjectView(R.id.ll_coupon)
	View ll_coupon;

	@InjectView(R.id.rl_money)
	View rl_money;
	@InjectView(R.id.rl_integral)
	View rl_integral;
	@InjectView(R.id.ll_password)
	View ll_password;
	/**
	 * Password flag from the wallet reply: "1" means no payment password is set yet and "0" means
	 * one exists. It is null until the reply arrives.
	 */
	private String balancePwd;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_money;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("我的钱包");
	}

	@Override
	protected void initData() {
		// Listeners are registered before the rows are hidden. A hidden row takes no taps, so the
		// password row can't be clicked while balancePwd is still null.
		initOnTouch();
		// hidden until the wallet data has been loaded
		ll_coupon.setVisibility(View.GONE);
		ll_password.setVisibility(View.GONE);
		ll_virtual_cards.setVisibility(View.GONE);
		rl_integral.setVisibility(View.GONE);
		getData();
	}

	private void initOnTouch() {
		fl_recharge.setOnClickListener(this);
		ll_virtual_cards.setOnClickListener(this);
		ll_coupon.setOnClickListener(this);
		rl_money.setOnClickListener(this);
		rl_integral.setOnClickListener(this);
		ll_password.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_money:
			// The money row and the points row open the same bill list, told apart by the source
			// constant.
			UIHelper.toMineRechargeListActivity(this, Constants.FROM_MONEY);
			break;
		case R.id.rl_integral:
			UIHelper.toMineRechargeListActivity(this, Constants.FROM_SCORE);
			break;
		case R.id.fl_recharge:
			startActivity(MineRechargeActivity.class);
			break;
		case R.id.ll_virtual_cards:
			startActivity(MineMyCardActivity.class);
			break;
		case R.id.ll_coupon:
			startActivity(MineCouponActivity.class);
			break;
		case R.id.ll_password:
			// Any value other than "0", such as "1", leads to the setup screen instead.
			if (balancePwd.equals("0")) {
				Intent intent = new Intent(mContext, MineChangePayPasswordActivity.class);
				intent.putExtra(MineChangePayPasswordActivity.TAG, "忘记支付密码");
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, MineInitPayPasswordActivity.class);
				intent.putExtra(MineChangePayPasswordActivity.TAG, "密码设置");
				// Started for a result so that once setup completes the row switches to the
				// forgot-password flow without a reload.
				startActivityForResult(intent, SETTING_PASSWORD);
			}
			break;
		}
	}
	/**
	 * Request code that onActivityResult uses to recognise a return from the password setup
	 * screen.
	 */
	public static final int SETTING_PASSWORD = 241;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SETTING_PASSWORD:
			// Only a completed setup answers RESULT_OK; back or cancel leaves no password set.
			if (resultCode == RESULT_OK) {
				tv_password.setText("忘记支付密码");
				// Keeps the flag in step with the new label, so the next tap on the row takes the
				// "0" branch.
				balancePwd = "0";
			}
			break;
		}
	}

	/**
	 * Both parameters come from global state, so a member must be logged in before this screen is
	 * opened.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		executeRequest(Api.HOST + "/app/member/wallet", params,
				new CallbackListener() {
					@Override
					public void onSuccess(String data) {
						JSONObject jsonObject;
						try {
							// Fields are read from the resultData object. Any missing key throws
							// and jumps to the catch block.
							jsonObject = new JSONObject(data).getJSONObject("resultData");
							// For example, a balance of "35.00" is shown as "35.00元".
							tv_money.setText(jsonObject.getString("memberBalance")+"元");
							tv_integral.setText(jsonObject.getString("memberCredit"));
							balancePwd = jsonObject.getString("balancePwd");
							// When no password is set, the setup dialog opens at once and the row
							// label changes to the setup prompt.
							if (balancePwd.equals("1")) {
								initPayPassword();
								tv_password.setText("初始化支付密码");
							}
							// Reached only when all three keys were read, so the rows appear only
							// after balancePwd holds a value.
							ll_coupon.setVisibility(View.VISIBLE);
							ll_password.setVisibility(View.VISIBLE);
							ll_virtual_cards.setVisibility(View.VISIBLE);
							rl_integral.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
							// On a malformed reply the optional rows stay hidden and the texts
							// keep whatever was set before the failure.
							e.printStackTrace();
						}
					}

					// A failed request leaves the optional rows hidden and the layout's default
					// texts in place.
					@Override
					public void onFailure(String message) {

					}
				});
	}

	/**
	 * Builds the dialog that offers to set up a payment password now or later.
	 */
	private void initPayPassword() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.include_mine_money_dialog, null);
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		// Back and outside taps can't close the dialog, so only its two buttons dismiss it.
		dialog.setCancelable(false);
		((TextView) view.findViewById(R.id.tv_cancel)).setText("暂不进行设置 >");
		view.findViewById(R.id.ll_setting).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, MineInitPayPasswordActivity.class);
						intent.putExtra(MineChangePayPasswordActivity.TAG, "密码设置");
						// Started for a result, like the row click, so the row switches to the
						// forgot-password flow once setup through this dialog completes.
						startActivityForResult(intent, SETTING_PASSWORD);
						// The dialog is dismissed after the setup screen has been started, so the
						// user returns to the plain wallet screen.
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}
}
