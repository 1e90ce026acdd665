/*
 * Shows the films playing at the chosen cinema as a cover flow of posters, with details and a
 * timetable for the poster on top, under an auto-turning ad banner, refreshed by pull-down.
 * initData first fills both parts from cached copies of the last responses, then requests fresh
 * data. loadMovies and loadBannerData send the global cinema code, cache the raw response and hand
 * it to parseData or parseBannerData. onUserVisible reloads both when the global cinema code
 * differs from the one last loaded. Posters load on background threads into the adapter's map, and
 * the cover flow is redrawn on the UI thread.
 */
package com.ralnozo.mplus.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.api.net.CallbackListener;
import com.ralnozo.mplus.base.BaseFragment;
import com.ralnozo.mplus.bean.Ad;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.manager.EventCenter;
import com.ralnozo.mplus.ui.holder.NetworkImageHolderView;
import com.ralnozo.mplus.util.ACache;
import com.ralnozo.mplus.util.JSONUtils;
import com.ralnozo.mplus.util.UIHelper;
import com.ralnozo.mplus.widget.MovieTimeTable;
import com.ralnozo.mplus.widget.TipInfoLayout;
import com.ralnozo.mplus.widget.convenientbanner.CBViewHolderCreator;
import com.ralnozo.mplus.widget.convenientbanner.ConvenientBanner;
import com.ralnozo.mplus.widget.imagecoverflow.CoverFlowAdapter;
import com.ralnozo.mplus.widget.imagecoverflow.CoverFlowView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FilmLeftFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener {

	@InjectView(R.id.convenientBanner)
	ConvenientBanner mBanner;
	@InjectView(R.id.swipe_container)
	SwipeRefreshLayout mSwipeLayout;
	@InjectView(R.id.tv_movie_name)
	TextView tv_movie_name;
	@InjectView(R.id.tv_movie_score)
	TextView tv_movie_score;
	@InjectView(R.id.tv_movie_desc)
	TextView tv_movie_desc;
	@InjectView(R.id.rb_score)
	RatingBar rb_score;
	@InjectView(R.id.rl_movie_detail)
	RelativeLayout rl_movie_detail;
	@InjectView(R.id.coverflow)
	CoverFlowView<MyCoverFlowAdapter> mCoverFlowView;

	@InjectView(R.id.timetable)
	MovieTimeTable timetable;

	@InjectView(R.id.tip_info)
	TipInfoLayout mTipInfoLayout;

	@InjectView(R.id.container)
	View container;

	/**
	 * Code the shown data was loaded for; onUserVisible compares it with the global code to detect
	 * a cinema change.
	 */
	private String cinema_code;
	/**
	 * Kept in step with imgList: index i in both is the same film, so cover flow positions index
	 * this list directly.
	 */
	List<Film> films;
	/**
	 * Set when a poster reaches the top or is clicked, and passed to the detail screen.
	 */
	Film film_selected;
	/**
	 * One list instance reused by the banner; parseBannerData clears and refills it.
	 */
	private List<Ad> adList = new ArrayList<Ad>();

	@Override
	protected int getLayoutView() {
		return R.layout.fragment_movie_left1;
	}

	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		initSwipeLayout();
		initCoverFlowView();

		rl_movie_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.toFilmDetailActivity(getActivity(), film_selected);

			}
		});

		// Retry from the tip layout shows the loading state, then reloads films (pull-to-refresh
		// disabled meanwhile) and the banner.
		mTipInfoLayout.setOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideContent(true, 0);
				requestData();
				loadBannerData();
			}
		});
	}

	@Override
	protected void onUserVisible() {

		// When another cinema was picked, say code A to B, the content is hidden behind a loading
		// tip and both requests run for B.
		if (!GloableParams.cinema_code.equals(cinema_code)) {
			cinema_code = GloableParams.cinema_code;
			hideContent(true, 0);
			loadBannerData();
			loadMovies();
		}
	}

	private void requestData() {
		// Stays disabled until an up or cancel event reaches mOnTouchListener on the cover flow or
		// banner.
		mSwipeLayout.setEnabled(false);
		loadMovies();
	}

	/**
	 * flag 0 shows loading, 1 empty data, 2 load error; any other flag, such as the -1 parseData
	 * passes when showing content, only swaps visibility.
	 */
	private void hideContent(boolean isHide, int flag) {
		mSwipeLayout.setVisibility(isHide ? View.GONE : View.VISIBLE);
		mTipInfoLayout.setVisibility(isHide ? View.VISIBLE : View.GONE);
		if (isHide) {
			switch (flag) {
			case 0:
				mTipInfoLayout.setLoading();
				break;
			case 1:
				mTipInfoLayout.setEmptyData("暂无数据");
				break;
			case 2:
				mTipInfoLayout.setLoadError();
				break;
			}
		}
	}

	private void initCoverFlowView() {
		mCoverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowListener<MyCoverFlowAdapter>() {

			@Override
			public void topImageClicked(CoverFlowView<MyCoverFlowAdapter> view,
					int position) {
				// imgList was built from films in order, so the clicked position is the film's
				// index.
				film_selected = films.get(position);
				EventBus.getDefault().post(
						new EventCenter<Film>(Constants.EVENT_FILM,
								film_selected));
				UIHelper.toFilmDetailActivity(getActivity(), film_selected);

			}

			@Override
			public void invalidationCompleted() {

			}

			@Override
			public void imageOnTop(CoverFlowView<MyCoverFlowAdapter> view,
					int position, float left, float top, float right,
					float bottom) {
				handlePagerSelected(position);

			}

		});

		mCoverFlowView.setOnTouchListener(mOnTouchListener);

	}

	// Keeps pull-to-refresh from stealing gestures while a child view is being dragged
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				mSwipeLayout.setEnabled(false);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mSwipeLayout.setEnabled(true);
				break;
			}
			// Returning false leaves the event to the view's own handling, so scrolling and clicks
			// still work.
			return false;
		}
	};

	private void initSwipeLayout() {
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout
				.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
		// The spinner travels from 0 to 24dp, converted to pixels: at density 2.0 that is 48
		// pixels.
		mSwipeLayout
				.setProgressViewOffset(
						false,
						0,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
										.getDisplayMetrics()));
	}

	@Override
	public void onRefresh() {
		loadBannerData();
		loadMovies();
	}

	/**
	 * Reads the fragment's imgList at call time, so a list replaced in parseData shows once the
	 * adapter is notified.
	 */
	public class MyCoverFlowAdapter extends CoverFlowAdapter {

		public MyCoverFlowAdapter() {
			// Placeholder returned while a poster is still loading.
			mDefaultBitmap = BitmapFactory.decodeResource(
					FilmLeftFragment.this.mContext.getResources(), R.drawable.ic_def_film);
		}

		/**
		 * Concurrent map because loader threads write it while the UI thread reads it.
		 */
		private Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Bitmap getBitmap(int position) {
			// A miss starts a load and returns the placeholder; since only a successful load
			// stores the url, each call before then starts another load, and a failed url is tried
			// again next time.
			if (bitmaps.containsKey(getImage(position))) {
				return bitmaps.get(getImage(position));
			} else {
				getUrlBitMap(getImage(position), bitmaps);
				return mDefaultBitmap;
			}
		}

		@Override
		public String getImage(int position) {
			return imgList.get(position);
		}

	}

	/**
	 * Decodes the poster at 128x180dp on a new thread, because loadImageSync blocks until the
	 * image is ready.
	 */
	public void getUrlBitMap(final String url,
			final Map<String, Bitmap> bitmaps) {
		final View coverFlow = mCoverFlowView;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
						url,
						new ImageSize(DensityUtil.dip2px(mContext, 128),
								DensityUtil.dip2px(mContext, 180)));
				if (bitmap != null) {
					bitmaps.put(url, bitmap);
					// Adapter and view must be touched on the UI thread; posting through the cover
					// flow taken before the load gets there, also once the fragment's views are let go.
					coverFlow.post(new Runnable() {
						@Override
						public void run() {
							// Notifying the adapter makes the cover flow ask again and pick the
							// stored bitmap instead of the placeholder.
							myCoverFlowAdapter.notifyDataSetChanged();
							coverFlow.invalidate();
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initData() {
		cinema_code = GloableParams.cinema_code;
		// Cached films show at once; requestData runs either way, and without a cache the loading
		// tip covers the empty screen.
		String json = ACache.get(getActivity()).getAsString("films");
		if (json != null) {
			parseData(json);
			requestData();
		} else {
			hideContent(true, 0);
			requestData();
		}

		// Cached banner shows first, then loadBannerData replaces it.
		json = ACache.get(getActivity()).getAsString("film_banner");
		if (json != null) {
			parseBannerData(json);
		}
		loadBannerData();
	}

	private void loadMovies() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cinemaCode", GloableParams.cinema_code);
		map.put("filmType", "1");
		executeRequest(Api.HOST + "/app/film/films2", map,
				new CallbackListener() {

					@Override
					public void onSuccess(String response) {
						// Stops the pull-down spinner on both success and failure.
						mSwipeLayout.setRefreshing(false);
						timetable.clearCache();
						parseData(response);
						// The response is cached after parsing, even when it holds no films.
						ACache.get(getActivity()).put("films", response);
					}

					@Override
					public void onFailure(String message) {
						mSwipeLayout.setRefreshing(false);
						// hideContent is not called here, so whichever of content or tip layout is
						// showing stays showing.
						mTipInfoLayout.setLoadError();

					}

				});
	}

	private void parseData(String json) {
		String filmsJson = JSONUtils.getString2(json, "films");
		films = JSONUtils.string2Array(filmsJson, Film.class);
		// A null or empty list shows the empty-data tip (flag 1).
		if (films != null && films.size() > 0) {
			hideContent(false, -1);
			// Rebuilt from scratch each parse; visible count then becomes 3 for 3 or 4 posters and
			// 5 for 5 or more.
			imgList = new ArrayList<String>();
			for (int i = 0; i < films.size(); i++) {
				Film film = films.get(i);
				String img = film.getFirstFilmPoster();
				imgList.add(img);
			}

			// With fewer than 3 posters the previous adapter and visible count are kept; the
			// adapter is told of the new list, so the cover flow stays inside it.
			if (imgList.size() >= 3) {
				// the cover flow needs an odd number of visible images, at most 5
				mCoverFlowView
						.setVisibleImage(imgList.size() < 5 ? imgList.size() % 2 == 0 ? imgList
								.size() - 1 : imgList.size()
								: 5);

				// A new adapter is set each time, so the cover flow starts over with the new list.
				myCoverFlowAdapter = new MyCoverFlowAdapter();
				mCoverFlowView.setAdapter(myCoverFlowAdapter);
			} else if (myCoverFlowAdapter != null) {
				myCoverFlowAdapter.notifyDataSetChanged();
			}

		} else {
			hideContent(true, 1);
		}
	}

	MyCoverFlowAdapter myCoverFlowAdapter;
	private List<String> imgList;

	private void handlePagerSelected(int position) {
		// Guards against a callback before films are parsed or after an empty list.
		if (films != null && films.size() > 0) {
			film_selected = films.get(position);
			// Concatenating with "" turns non-string values such as the score into text for
			// setText.
			tv_movie_name.setText("" + film_selected.getFilmName());
			tv_movie_score.setText("" + film_selected.getFilmScore());
			tv_movie_desc.setText("" + film_selected.getFilmViewFocus());
			rb_score.setRating(film_selected.getFilmStart());

			// Films without show dates hide the timetable but keep its space, since INVISIBLE
			// still takes layout room.
			if (film_selected.getShowDateArray() == null) {
				timetable.setVisibility(View.INVISIBLE);
			} else {
				timetable.setVisibility(View.VISIBLE);
				timetable.setFilm(film_selected);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// start turning
		mBanner.startTurning(Constants.AUTO_TURNING_TIME);
	}

	// stop turning
	@Override
	public void onPause() {
		super.onPause();
		mBanner.stopTurning();
	}

	private void loadBannerData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cinemaCode", GloableParams.cinema_code);
		map.put("adType", "0");
		executeRequest(Api.HOST + "/app/other/ad", map,
				new CallbackListener() {

					@Override
					public void onSuccess(String response) {
						// Cached before parsing, so the next initData shows this response.
						ACache.get(getActivity()).put("film_banner", response);
						parseBannerData(response);
					}

					@Override
					public void onFailure(String message) {
						// A banner failure also sets the tip layout's error state.
						mTipInfoLayout.setLoadError();

					}

				});
	}

	private void parseBannerData(String json) {
		// Cleared first so a reload replaces the ads instead of appending to them.
		adList.clear();
		String adsJson = JSONUtils.getString(json, "resultData");
		adList.addAll(JSONUtils.string2Array(adsJson, Ad.class));

		mBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
			@Override
			public NetworkImageHolderView createHolder() {
				return new NetworkImageHolderView();
			}
		}, adList)
				// 设置两个点图片作为翻页指示器,不设置则没有指示器,可以根据自己需求自己换图片
				.setPageIndicator(
						new int[] { R.drawable.ic_page_indicator,
								R.drawable.ic_page_indicator_focused })
				.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

		// The banner shares the touch listener so swiping it does not trigger pull-to-refresh.
		mBanner.setOnTouchListener(mOnTouchListener);
	}
}
