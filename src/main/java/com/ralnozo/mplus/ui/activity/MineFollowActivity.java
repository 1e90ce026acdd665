/*
 * Lists the films the logged-in member follows, using SlideActivity's list handling. LastData
 * fetches the followed films for the current cinema and member. An empty result shows an empty
 * message, a non-empty one is passed to addData, and any error shows the load-error state. Each
 * row shows the poster and film details, a tap opens the film detail screen, and returning to the
 * screen restarts it so the list is fetched again.
 */
package com.ralnozo.mplus.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.SlideActivity;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.ResultArrayData;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MineFollowActivity
 * @Description: 我的关注 - 关注的影片
 */
public class MineFollowActivity extends SlideActivity<Film> {

	@Override
	protected void initViewsAndEvents() {
		setTitleName("我的关注");
		super.initViewsAndEvents();
	}

	@Override
	protected void initData() {

	}

	/**
	 * Both flags return false unconditionally, the same as in MineHistoryActivity.
	 */
	@Override
	public boolean IsLastData() {
		return false;
	}

	@Override
	public boolean IsSlide() {
		return false;
	}

	@Override
	public void LastData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cinemaCode", GloableParams.cinema_code);
		// Reads the member code from GloableParams.user, which must be set; a null user would
		// throw before the request is sent.
		params.put("memberCode", GloableParams.user.getMemberCode());
		executeRequest(Api.HOST + "/app/member/careFilms", params,
				new CallbackListener() {

					@Override
					public void onSuccess(String json) {
						ResultArrayData<Film> result = new ResultArrayData(json);
						if (result.isSucess()) {
							List<Film> list = result
									.getResultData(Film.class);
							
							// An empty list goes to setEmpty instead of addData; a non-success
							// result and a network failure both call setLoadError with no message.
							if (list.size() == 0) {
								setEmpty("还没有关注的影片");
							} else {
								addData(list);
							}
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UIHelper.toFilmDetailActivity(this, getData().get(position));
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.item_mine_follow;
	}

	@Override
	public void BindItemData(View convertView, Film item, int position) {
		ImageView iv_film_poster = (ImageView) convertView
				.findViewById(R.id.iv_film_poster);

		TextView tv_film_name = (TextView) convertView
				.findViewById(R.id.tv_film_name);
		TextView tv_film_sight = (TextView) convertView
				.findViewById(R.id.tv_film_sight);
		TextView tv_film_regisseur = (TextView) convertView
				.findViewById(R.id.tv_film_regisseur);
		TextView tv_film_type = (TextView) convertView
				.findViewById(R.id.tv_film_type);
		TextView tv_film_country = (TextView) convertView
				.findViewById(R.id.tv_film_country);
		TextView tv_film_deartion = (TextView) convertView
				.findViewById(R.id.tv_film_deartion);
		TextView tv_film_lang = (TextView) convertView
				.findViewById(R.id.tv_film_lang);

		// The poster field is appended to HOST_PIC as a whole, unlike the history grid, which
		// keeps only the part before the first comma.
		ImageLoader.getInstance().displayImage(
				Api.HOST_PIC + item.getFilmPoster(), iv_film_poster);
		tv_film_name.setText(item.getFilmName());
		tv_film_sight.setText(item.getFilmSight());
		tv_film_regisseur.setText(item.getFilmRegisseur());
		tv_film_type.setText(item.getFilmType());
		tv_film_country.setText(item.getFilmArea());
		tv_film_deartion.setText(item.getFilmDeartion());
		tv_film_lang.setText(item.getFilmLang());

	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	    //相当于关闭并重启activity
	    finish();
	    // finish followed by startActivity with the same intent replaces this instance, so every
	    // return from another screen reloads the followed films.
	    startActivity(getIntent());
		
	}

}
