/*
 * Shows the member's film history as year-and-month groups, each holding a grid of film posters
 * and names, under a header with the member's avatar and name. LastData fetches the groups for the
 * current cinema and member and passes them to addData. initData builds the header, a footer and
 * the carnation backgrounds. The title-bar share icon and the footer both call share, which totals
 * the films across all loaded groups.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.base.SlideActivity;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.FilmHistory;
import com.ralnozo.mplus.bean.ResultArrayData;
import com.ralnozo.mplus.bean.ShareModel;
import com.ralnozo.mplus.util.DensityUtils;
import com.ralnozo.mplus.util.ImageLoaderHelper;
import com.ralnozo.mplus.util.ShareSDKUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MineHistoryActivity
 * @Description: 我的影迹
 */
public class MineHistoryActivity extends SlideActivity<FilmHistory> {

	private View mFooterView;
	private View mHeaderView;
	ImageView iv_head;
	TextView tv_name;

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_history;
	}

	/**
	 * Each row is one month group; a new ItemAdapter is set on the nested GridView at every bind,
	 * so recycled rows always show the current item's films.
	 */
	@Override
	public void BindItemData(View convertView, 
			FilmHistory item, int position) {

		View view_line = convertView.findViewById(R.id.view_line);
		GridView gv_content = (GridView) convertView
				.findViewById(R.id.gv_content);
		TextView tv_year = (TextView) convertView.findViewById(R.id.tv_year);
		TextView tv_month = (TextView) convertView.findViewById(R.id.tv_month);

		tv_year.setText(item.getYear() + "年");
		tv_month.setText(item.getMonth() + "月");
		
		// view_line is invisible on the first row and visible on every other row, so a recycled
		// row never keeps the first row's state.
		if(position == 0){
			view_line.setVisibility(View.INVISIBLE);
		}else{
			view_line.setVisibility(View.VISIBLE);
		}
		
		ItemAdapter adapter = new ItemAdapter(mContext, item.getFilms());
		gv_content.setAdapter(adapter);

	}

	@Override
	protected void initData() {
		setTitleName("我的影迹");
		// Both views are inflated without a parent, so their XML root layout parameters are not
		// applied; the footer gets lp below instead.
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.include_mine_head, null);
		mFooterView = LayoutInflater.from(this).inflate(
				R.layout.include_history_footer, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Footer margins are 6 dp top and bottom and 24 dp left and right, converted to pixels for
		// the device density.
		lp.bottomMargin = DensityUtils.dp2px(mContext, 6);
		lp.topMargin = DensityUtils.dp2px(mContext, 6);
		lp.leftMargin = DensityUtils.dp2px(mContext, 24);
		lp.rightMargin = DensityUtils.dp2px(mContext, 24);
		iv_head = (ImageView) mHeaderView.findViewById(R.id.iv_head);
		tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
		ImageLoader.getInstance().displayImage(
				ImageLoaderHelper.getImageUrl(GloableParams.user
						.getMemberHeadImg()), iv_head);
		tv_name.setText(GloableParams.user.getName());
		mFooterView.setLayoutParams(lp);
		addFooter(mFooterView);
		// The header goes straight onto the ListView, while the footer goes through
		// SlideActivity's addFooter.
		getListView().addHeaderView(mHeaderView);
		((ViewGroup) getMsvListView().getParent())
				.setBackgroundResource(R.color.carnation);
		getMsvListView().getTipInfo().setBackgroundResource(R.color.carnation);
		getListView().setBackgroundResource(R.color.carnation);
		getListView().setDividerHeight(0);

		setTitleRightIcon(R.drawable.share);

		// The footer triggers the same share as the title-bar icon.
		mFooterView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share();
			}
		});

	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("memberCode", GloableParams.user.getMemberCode());
		executeRequest(Api.HOST + "/app/member/films", params, new CallbackListener() {

			@Override
			public void onSuccess(String json) {
				ResultArrayData<FilmHistory> result = new ResultArrayData(json);
				if (result.isSucess()) {
					List<FilmHistory> list = result
							.getResultData(FilmHistory.class);
					// The whole list is passed to addData; a non-success result or a network
					// failure shows the load-error state instead.
					addData(list);
					setEmpty("您还没有影迹信息");
				} else {
					setLoadError(null);
				}

			}

			@Override
			public void onFailure(String info) {
				setLoadError(null);

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Static, so it holds no reference to the activity; it keeps its own reference to the group's
	 * film list for bindData.
	 */
	private static class ItemAdapter extends SimpleBaseAdapter<Film> {

		private List<Film> data;

		public ItemAdapter(Context context, List<Film> films) {
			super(context, films);
			data = films;
		}

		@Override
		public int getItemResource() {
			return R.layout.item_mine_history_item;
		}

		@Override
		public void bindData(int position, View convertView, ViewHolder holder) {
			// Only the first comma-separated poster is shown; e.g. "a.jpg,b.jpg" loads HOST_PIC +
			// "a.jpg".
			ImageLoader.getInstance().displayImage(
					Api.HOST_PIC + data.get(position).getFilmPoster().split(",")[0],
					(ImageView) convertView.findViewById(R.id.filmPoster));

			((TextView) convertView.findViewById(R.id.filmName)).setText(data
					.get(position).getFilmName());
		}
	}

	@OnClick(R.id.title_right)
	public void share() {
		ShareModel shareModel = new ShareModel();
		shareModel.title = "光影的行迹";
		// Sums the films over every loaded group; e.g. groups of 3 and 2 films give a text of 5.
		// Before any data loads the count is 0.
		int count = 0;
		for (int i = 0; i < getData().size(); i++) {
			FilmHistory element = getData().get(i);
			count += element.getFilms().size();
		}
		shareModel.text = "我已经看过了" + count + "部电影，快来看看都有哪些你也看过？";
		// The link carries the member code and the current cinema code as query parameters.
		shareModel.url = Api.HOST_PIC + "api/app/member/filmMarks?memberCode="
				+ GloableParams.user.memberCode + "&cinemaCode="+GloableParams.cinema_code;
		shareModel.imgUrl = "http://a4.att.hudong.com/21/76/19300001317260131120763514925.jpg";
		ShareSDKUtils.getInstance().share(this, shareModel);

	}

	@Override
	public boolean IsLastData() {
		return false;
	}

	@Override
	public boolean IsSlide() {
		return false;
	}

}
