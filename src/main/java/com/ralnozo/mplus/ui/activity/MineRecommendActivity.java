/*
 * Shows a list headed by four share buttons. Each button sends the same fixed share content to a
 * different platform through ShareSDKUtils. The list body holds ten empty rows, and
 * pull-to-refresh ends at once because nothing is reloaded.
 */
package com.ralnozo.mplus.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.ShareModel;
import com.ralnozo.mplus.ui.adapter.MineRecommendAdapter;
import com.ralnozo.mplus.util.ShareSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class MineRecommendActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	@InjectView(R.id.refresher)
	SwipeRefreshLayout refresher;
	@InjectView(R.id.lv_content)
	ListView lv_content;
	View mHeadView;
	List<String> mData;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_mine_listview;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName("推荐有奖");
		// The header is inflated with a null parent and then added to the list as a header view,
		// so it scrolls together with the rows.
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.item_mine_recommend_title, null);
		mHeadView.findViewById(R.id.ll_share_weixin).setOnClickListener(this);
		mHeadView.findViewById(R.id.ll_share_weixin_moments).setOnClickListener(this);
		mHeadView.findViewById(R.id.ll_share_weibo).setOnClickListener(this);
		mHeadView.findViewById(R.id.ll_share_qq).setOnClickListener(this);
		lv_content.addHeaderView(mHeadView);

	}

	@Override
	protected void initData() {
		initSwipeLayout();
		// Ten empty strings give MineRecommendAdapter ten rows to render.
		mData = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			mData.add("");
		}
		lv_content.setAdapter(new MineRecommendAdapter(this, mData));
	}

	private void initSwipeLayout() {
		refresher.setOnRefreshListener(this);
		refresher.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The end offset is 24dp converted to pixels; at a density of 2.0 that comes to 48 px. The
		// false argument keeps the indicator from scaling.
		refresher.setProgressViewOffset(false, 0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						24, getResources().getDisplayMetrics()));
	}

	@Override
	public void onRefresh() {
		// No data is reloaded, so the spinner is stopped as soon as the refresh gesture starts it.
		refresher.setRefreshing(false);
	}
	@Override
	public void onClick(View v) {
		// Each header button id maps to one platform constant, and any other id is ignored.
		switch (v.getId()) {
		case R.id.ll_share_weixin:
			share(Constants.SHARE_WECHAT);
			break;
		// 微信朋友圈
		case R.id.ll_share_weixin_moments:
			share(Constants.SHARE_WECHAT_MOMENTS);
			break;
		// QQ
		case R.id.ll_share_qq:
			share(Constants.SHARE_QQ);
			break;
		// 新浪微博
		case R.id.ll_share_weibo:
			share(Constants.SHARE_WEIBO);
			break;
		default:
			break;
		}
	}

	private void share(int platform) {
		// The title, text, textSina, url and imgUrl are all fixed values, so the only thing that
		// differs between the buttons is the platform.
		ShareModel shareModel = new ShareModel();
		shareModel.title = "title";
		shareModel.text = "content";
		shareModel.textSina = "content1";
		shareModel.url = "http://www.baidu.com/";
		shareModel.imgUrl = "http://a4.att.hudong.com/21/76/19300001317260131120763514925.jpg";
		ShareSDKUtils.getInstance().share(this, shareModel,platform);
	}
}
