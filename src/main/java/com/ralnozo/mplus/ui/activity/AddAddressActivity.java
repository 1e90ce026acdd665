/*
 * The three fields are checked in order (receiver, phone, address), and the first empty one gets a
 * toast and stops the save. Valid input is posted to /app/mall/addAddr with the cinema and member
 * codes while a progress dialog shows. Success reopens the address picker with the same goods and
 * closes this form; failure shows the server's message and keeps what was typed.
 */
package com.ralnozo.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.GoodsInfo;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a delivery address for the member; once saved, the addresses list opens again for the goods
 * being exchanged ("goods").
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

	GoodsInfo goods;
	EditText et_receiver;
	EditText et_phone;
	EditText et_address;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// Not read by this screen; it is only passed on to the address picker after saving.
		goods = (GoodsInfo) extras.getSerializable("goods");
	}

	@Override
	protected int getLayoutView() {
		return R.layout.activity_add_address;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("新增收货地址");
		et_receiver = (EditText) findViewById(R.id.et_receiver);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address = (EditText) findViewById(R.id.et_address);
		findViewById(R.id.bt_save).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		// Trimmed, so a field holding only spaces counts as empty.
		String receiver = et_receiver.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		if (receiver.isEmpty()) {
			showToast("请输入收货人");
			return;
		}
		if (phone.isEmpty()) {
			showToast("请输入手机号码");
			return;
		}
		if (address.isEmpty()) {
			showToast("请输入详细地址");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.getMemberCode());
		params.put("receiver", receiver);
		params.put("phone", phone);
		params.put("address", address);
		// Each callback dismisses this dialog before it does anything else.
		showProgressDialog();
		executeRequest(Api.HOST + "/app/mall/addAddr", params, new CallbackListener() {
			@Override
			public void onSuccess(String data) {
				dismissDialog();
				showToast("保存成功");
				// The picker is started again with the goods rather than sent a result, and finish
				// then removes this form from the back stack.
				UIHelper.toSelectAddressActivity(AddAddressActivity.this, goods);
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
