/*
 * Hosts two order lists, film orders and goods orders, as fragments in one frame, with two tabs to
 * switch between them. initViewsAndEvents adds both fragments once, or finds them again by tag,
 * and hides the goods list. onClick changes mSelectIndex only when the other tab is tapped.
 * selectChange then recolours the underlines, swaps their layouts, and shows one fragment while
 * hiding the other. A successful return for request code 7 posts an EVENT_REFRESH event on the
 * default EventBus.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import de.greenrobot.event.EventBus;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.fragment.OrderFilmFragment;
import com.ralnozo.mplus.ui.fragment.OrderGoodsFragment;

/**
 * 订单界面
 */
public class MineOrderListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 0 means the film tab and 1 the goods tab; onClick only ever sets these two values.
	 */
	private int mSelectIndex = 0;

	@InjectView(R.id.fl_content)
	FrameLayout fl_content;

	@InjectView(R.id.tv_film)
	TextView tv_film;
	@InjectView(R.id.tv_order)
	TextView tv_order;

	@InjectView(R.id.line_film)
	TextView line_film;
	@InjectView(R.id.line_order)
	TextView line_order;

	/**
	 * selectChange relies on these three fields, which initViewsAndEvents sets.
	 */
	FragmentManager mFM;
	Fragment filmFragment;
	Fragment goodsFragment;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_orderlist;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("我的订单");

		tv_film.setOnClickListener(this);
		tv_order.setOnClickListener(this);

		mFM = getSupportFragmentManager();

		FragmentTransaction transaction = mFM.beginTransaction();
		// Both fragments are added once and then shown or hidden, so switching tabs keeps each
		// fragment's state instead of recreating it; a recreated screen reuses the restored ones.
		filmFragment = mFM.findFragmentByTag("film");
		goodsFragment = mFM.findFragmentByTag("goods");
		// Only the film tag is checked because both fragments are added together in this
		// transaction, so finding one implies the other.
		if (filmFragment == null) {
			filmFragment = new OrderFilmFragment();
			goodsFragment = new OrderGoodsFragment();
			transaction.add(R.id.fl_content, goodsFragment, "goods");
			transaction.add(R.id.fl_content, filmFragment, "film");
		}
		// filmFragment starts visible, which matches mSelectIndex starting at 0.
		transaction.hide(goodsFragment);

		transaction.commit();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_film:// 电影
			// Tapping the tab already selected does nothing, so selectChange runs only on a real
			// switch.
			if (mSelectIndex != 0) {
				mSelectIndex = 0;
				selectChange();
			}
			break;
		case R.id.tv_order:// 卖品
			if (mSelectIndex == 0) {
				mSelectIndex = 1;
				selectChange();
			}
			break;
		}
	}

	/**
	 * Moves the highlight and the visible fragment to the tab given by mSelectIndex.
	 */
	private void selectChange() {
		if (mSelectIndex == 0) {
			line_order.setBackgroundColor(0xffe8e8e8);
			line_film.setBackgroundResource(R.color.blue_line);
			// Swapping the two bars' layout params gives the newly selected bar the selected size.
			// This stays right only because each call follows an actual switch, since a repeated
			// call would swap the sizes back.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line_film
					.getLayoutParams();
			line_film.setLayoutParams(line_order.getLayoutParams());
			line_order.setLayoutParams(lp);

			FragmentTransaction transaction = mFM.beginTransaction();
			transaction.show(filmFragment);
			transaction.hide(goodsFragment);
			transaction.commit();
		} else {
			// This mirrors the branch above with the two tabs' roles exchanged.
			line_film.setBackgroundColor(0xffe8e8e8);
			line_order.setBackgroundResource(R.color.blue_line);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line_order
					.getLayoutParams();
			line_order.setLayoutParams(line_film.getLayoutParams());
			line_film.setLayoutParams(lp);

			FragmentTransaction transaction = mFM.beginTransaction();
			transaction.hide(filmFragment);
			transaction.show(goodsFragment);
			transaction.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 7: a goods order paid on PayGoodsOrderActivity; the lists reload from page one.
		if (requestCode == 7 && resultCode == RESULT_OK) {
			EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_REFRESH, Integer.valueOf(1)));
		}
	}

}
