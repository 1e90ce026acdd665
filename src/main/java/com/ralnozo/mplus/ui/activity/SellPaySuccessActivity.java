/*
 * Confirms a successful sell payment. The check-order link opens MineOrderListActivity at page 1.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.util.UIHelper;

/**
 * 小卖支付成功界面
 */
public class SellPaySuccessActivity extends BaseActivity {
	@InjectView(R.id.tv_check_order)
	TextView tv_check_order;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_sell_paysuccess;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("支付成功");
		tv_check_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MineOrderListActivity.class);
				intent.putExtra("pageNo", 1);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {

	}

	/**
	 * Back goes through UIHelper.toMainActivity instead of the default back behaviour, so it does
	 * not simply return to the payment screen.
	 */
	@Override
	public void doBack() {
		UIHelper.toMainActivity(mContext);
	}
}
