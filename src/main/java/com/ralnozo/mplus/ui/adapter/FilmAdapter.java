/*
 * Shows films in a RecyclerView as rows plus a footer row, and lets the user follow or unfollow a
 * film from its row. onCreateViewHolder picks the layout from the view type. onBindViewHolder
 * fills a film row from the Film at that position, or fills the footer from the base adapter's
 * load state. A tap on the follow icon goes to followOrCancel, which sends the request and, on
 * success, flips the follow flag and count in the shared Film and redraws the list. A tap
 * elsewhere on the row opens the film's detail page.
 */
package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.util.RequestUtils;
import com.ralnozo.mplus.util.ToastUtil;
import com.ralnozo.mplus.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class FilmAdapter extends BaseStateRecyclerAdapter<Film> {

	public FilmAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any view type other than TYPE_ITEM gets the footer layout.
		if (viewType == TYPE_ITEM) {
			return new FilmViewHolder(LayoutInflater.from(context).inflate(R.layout.item_film, parent, false));
		} else {
			return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.include_foot_item, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof FilmViewHolder) {
			FilmViewHolder filmHolder = (FilmViewHolder) holder;
			final Film film = getDataSet().get(position);
			// The poster field is a path appended to Api.HOST_PIC to form the image address; the
			// loader fills the view once the image arrives.
			ImageLoader.getInstance().displayImage(Api.HOST_PIC + film.getFilmPoster(), filmHolder.iv_film_poster);
			filmHolder.tv_film_name.setText(film.getFilmName());
			filmHolder.tv_film_sight.setText(film.getFilmSight());
			filmHolder.tv_film_regisseur.setText(film.getFilmRegisseur());
			filmHolder.tv_film_sight.setText(film.getFilmSight());
			filmHolder.tv_film_lang.setText(film.getFilmLang());
			filmHolder.tv_film_deartion.setText(film.getFilmDeartion());
			filmHolder.tv_film_showdate.setText(film.getFilmShowDate());
			// Follower count with a fixed suffix, e.g. 120 gives 120人想看.
			filmHolder.tv_film_care.setText(film.getFilmCare() + "人想看");
			filmHolder.tv_film_type.setText(film.getFilmType());
			final ImageView iv_follow = filmHolder.iv_follow;
			// Only the exact string "0" means not followed; null or any other value shows the
			// checked icon.
			boolean isFollowed = !"0".equals(film.getIsCare());
			iv_follow.setImageResource(isFollowed ? R.drawable.detail_follow_checked : R.drawable.detail_follow_uncheck);
			iv_follow.setTag(position);
			// The listener is replaced on each bind, so a recycled row acts on the Film it
			// currently shows.
			iv_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					followOrCancel(iv_follow, film);
				}
			});
		} else if (holder instanceof FootViewHolder) {
			// Footer text and spinner visibility follow the base adapter's load state and change
			// only when the footer is rebound.
			FootViewHolder footViewHolder = (FootViewHolder) holder;
			footViewHolder.foot_hint.setText(getStateDescription());
			footViewHolder.foot_progressBar.setVisibility(getProgressBarVisiable());
		}
	}

	/**
	 * Without a logged-in user it only opens the login screen. Otherwise it posts the member,
	 * cinema and film codes with the current follow state, and changes the Film only after the
	 * request succeeds.
	 */
	private void followOrCancel(final ImageView iv_follow, final Film film) {
		if (GloableParams.user == null) {
			// The adapter's context must be a MainActivity, or this cast throws
			// ClassCastException.
			UIHelper.toLoginActivity((MainActivity) getContext(), 2);
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("memberCode", GloableParams.user.getMemberCode());
			params.put("cinemaCode", GloableParams.cinema_code);
			params.put("filmCode", film.getFilmCode());
			// flag carries the state before the tap: "0" when not followed, "1" for any other
			// value.
			params.put("flag", "0".equals(film.getIsCare()) ? "0" : "1");
			RequestUtils.executeRequest(Api.HOST + "/app/film/attention", params, new CallbackListener() {
				@Override
				public void onSuccess(String data) {
					// Toggles "0" to "1" and anything else to "0"; the count then moves with the
					// new state. For example, "0" with 120 becomes "1" with 121, and "1" with 121
					// goes back to "0" with 120.
					film.setIsCare("0".equals(film.getIsCare()) ? "1" : "0");
					int filmCare = film.getFilmCare();
					film.setFilmCare("0".equals(film.getIsCare()) ? (filmCare - 1) : (filmCare + 1));
					ToastUtil.show(!"0".equals(film.getIsCare()) ? "关注成功" : "取消关注");
					iv_follow.setImageResource(!"0".equals(film.getIsCare()) ? R.drawable.detail_follow_checked : R.drawable.detail_follow_uncheck);
					// Rebinds every row so tv_film_care shows the new count, since only the icon
					// was updated directly.
					notifyDataSetChanged();
				}

				@Override
				public void onFailure(String message) {
					// On failure the Film is left unchanged, so the icon and count keep their old
					// values.
					ToastUtil.show("关注失败");
				}
			});
		}
	}

	/**
	 * Holds the row's views, filled by ButterKnife.inject; the fields are package-private so the
	 * injector can assign them.
	 */
	class FilmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@InjectView(R.id.iv_film_poster)
		ImageView iv_film_poster;
		@InjectView(R.id.tv_film_name)
		TextView tv_film_name;
		@InjectView(R.id.tv_film_sight)
		TextView tv_film_sight;
		@InjectView(R.id.tv_film_regisseur)
		TextView tv_film_regisseur;
		@InjectView(R.id.tv_film_type)
		TextView tv_film_type;
		@InjectView(R.id.tv_film_lang)
		TextView tv_film_lang;
		@InjectView(R.id.tv_film_deartion)
		TextView tv_film_deartion;
		@InjectView(R.id.tv_film_showdate)
		TextView tv_film_showdate;
		@InjectView(R.id.tv_film_care)
		TextView tv_film_care;
		@InjectView(R.id.ll_root)
		LinearLayout ll_root;
		@InjectView(R.id.ll_follow)
		LinearLayout ll_follow;
		@InjectView(R.id.iv_follow)
		ImageView iv_follow;

		public FilmViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
			// Only ll_root is wired here; the follow icon's listener is set in onBindViewHolder
			// because it needs the row's Film.
			ll_root.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_root:
					// The film is looked up by the holder's position at tap time, not at bind
					// time.
					UIHelper.toFilmDetailActivity(context, getDataSet().get(getPosition()));
					break;
				default:
					break;
			}
		}

	}
}
