/*
 * Shows a screen of films for the current cinema, with a cover flow of posters, a detail panel for
 * the poster on top, two ad banners and an ad web page. initData first parses any cached film and
 * banner responses, then requests fresh data; each successful response is written back to the
 * cache and parsed again. parseData fills films and imgList in the same order, so a cover flow
 * position indexes both lists. The cover flow adapter returns a placeholder bitmap until a
 * background thread has fetched the poster, then redraws on the view's thread. Scroll direction
 * and sliding panel callbacks switch which of the two banners is visible.
 */
package com.ralnozo.mplus.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.ralnozo.mplus.widget.ObservableScrollView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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

@Deprecated
public class FilmLeftFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	@InjectView(R.id.main_banner1) ConvenientBanner main_banner1;
	@InjectView(R.id.main_banner) ConvenientBanner main_banner;
	@InjectView(R.id.sliding_layout) SlidingUpPanelLayout sliding_layout;
	@InjectView(R.id.sv_above) ObservableScrollView sv_above;
	@InjectView(R.id.wv) WebView wv;
	@InjectView(R.id.tv_movie_name) TextView tv_movie_name;
	@InjectView(R.id.tv_movie_score) TextView tv_movie_score;
	@InjectView(R.id.tv_movie_desc) TextView tv_movie_desc;
	@InjectView(R.id.rb_score) RatingBar rb_score;
	@InjectView(R.id.rl_movie_detail) RelativeLayout rl_movie_detail;
	@InjectView(R.id.coverflow) CoverFlowView<MyCoverFlowAdapter> mCoverFlowView;
	private List<String> imgList;
	MyCoverFlowAdapter myCoverFlowAdapter;
	@InjectView(R.id.timetable) MovieTimeTable timetable;
	@InjectView(R.id.tip_info) TipInfoLayout mTipInfoLayout;
	@InjectView(R.id.container) RelativeLayout container;
	List<Film> films;
	Film film_selected;
	private List<Ad> adList = new ArrayList<>();
	@Override
	protected int getLayoutView() {
		return R.layout.fragment_movie_left;
	}
	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		initSwipeLayout();
		initCoverFlowView();
		rl_movie_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toFilmDetailActivity(getActivity(),film_selected);
			}
		});
		mTipInfoLayout.setOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFilmHotDetail(true);
				requestData();
				loadBannerData();
			}
		});
		sv_above.setScrollListener(new ObservableScrollView.ScrollListener() {
			@Override
			public void scrollOritention(int oritention) {
				if (oritention == 1){
					main_banner.setVisibility(View.VISIBLE);
					main_banner1.setVisibility(View.GONE);
				}
			}
		});
		// main_banner starts hidden, so main_banner1 is the banner shown first.
		main_banner.setVisibility(View.GONE);
		sliding_layout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				Log.i(TAG, "onPanelSlide, offset " + slideOffset);
				main_banner.setVisibility(View.GONE);
				main_banner1.setVisibility(View.VISIBLE);

			}

			@Override
			public void onPanelExpanded(View panel) {
				Log.i(TAG, "onPanelExpanded");
				main_banner.setVisibility(View.GONE);
				main_banner1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPanelCollapsed(View panel) {
				Log.i(TAG, "onPanelCollapsed");
				main_banner.setVisibility(View.GONE);
			}

			@Override
			public void onPanelAnchored(View panel) {
				Log.i(TAG, "onPanelAnchored");
			}
		});

		// JavaScript is enabled for the ad page, and fixed screen size values are sent in the
		// query string.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(Api.HOST + "/app/other/ad/index?cinemaCode=gzxxx&screenHeight=568&screenWidth=320");
		wv.setWebViewClient(new MyWebViewClient());
	}
	private void requestData() {
		loadMovies();
	}
	@Override
	protected void initData() {
		String cache = ACache.get(getActivity()).getAsString("films");
		if (cache != null){
			parseData(cache);
			requestData();
		}else{
			hideFilmHotDetail(true);
			requestData();
		}
		String banner_data = ACache.get(getActivity()).getAsString("film_banner");
		if (banner_data != null){
			parseBannerData(banner_data);
		}
		loadBannerData();
	}
	private void loadMovies() {
		Map params = new HashMap();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("filmType", "1");
		executeRequest(Api.HOST + "/app/film/films2",params, new CallbackListener() {
			@Override
			public void onSuccess(String response) {
				// The raw response is cached before parsing, so the next initData starts from the
				// newest list.
				ACache.get(getActivity()).put("films", response);
				parseData(response);
				hideFilmHotDetail(false);
			}

			@Override
			public void onFailure(String error) {
				// Either request failing puts the tip layout into its error state, whose click
				// handler retries both requests.
				mTipInfoLayout.setLoadError();
			}
		});
	}
	/**
	 * true shows the tip layout and hides the content container, and false does the reverse.
	 */
	private void hideFilmHotDetail(boolean isLoading){
		container.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		mTipInfoLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}
	/**
	 * The poster list is rebuilt from scratch on each parse, and the adapter reads imgList when it
	 * is called, so notifyDataSetChanged is enough to show the new list.
	 */
	private void parseData(String response) {
		String contentArrayStr = JSONUtils.getString2(response, "films");
		films = JSONUtils.string2Array(contentArrayStr, Film.class);
		int visibleImgCount = 5;
		imgList = new ArrayList();
		for (int i =0;i<films.size();i++){
			Film f = films.get(i);
			imgList.add(f.getFirstFilmPoster());
		}
		if (imgList.size() >= 3){
			// The visible count is odd and at most 5: 3 posters give 3, 4 give 3, 5 or more give
			// 5. With fewer than 3 posters the cover flow is neither given an adapter nor
			// refreshed.
			mCoverFlowView.setVisibleImage(imgList.size() < 5 ? ( imgList.size() % 2 == 0 ? imgList.size() - 1 : imgList.size() ) : visibleImgCount);
			if (myCoverFlowAdapter == null){
				myCoverFlowAdapter = new MyCoverFlowAdapter();
				mCoverFlowView.setAdapter(myCoverFlowAdapter);
			}else{
				myCoverFlowAdapter.notifyDataSetChanged();
			}
		}
	}
	private void handlePagerSelected(int position) {
		// position comes from the cover flow and matches the films index because imgList was built
		// from films in order.
		film_selected = films.get(position);

		tv_movie_name.setText(""+film_selected.getFilmName());
		tv_movie_score.setText(""+film_selected.getFilmScore());
		tv_movie_desc.setText(""+ film_selected.getFilmViewFocus());
		// If reading or applying the star value throws, the rating falls back to half the score
		// string, e.g. "8.4" gives 4.2 stars.
		try{
			rb_score.setRating(film_selected.getFilmStart());
		}catch (Exception e){
			rb_score.setRating(Float.parseFloat(film_selected.getFilmScore()) / 2);
		}
		// With no show dates the timetable is made INVISIBLE rather than GONE, so it keeps its
		// space in the layout.
		if (film_selected.getShowDateArray() == null){
			timetable.setVisibility(View.INVISIBLE);
		}else{
			timetable.setVisibility(View.VISIBLE);
			timetable.setFilm(film_selected);
		}
	}

	/**
	 * Returns false for every action, so touches are never consumed and still reach the banners'
	 * and cover flow's own handling.
	 */
	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent e) {
			switch ( e.getAction() ) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					break;
			}

			return false;
		}
	};
	/**
	 * Posters are cached by URL, and the map is concurrent because fetch threads write to it while
	 * the UI thread reads it.
	 */
	public class MyCoverFlowAdapter extends CoverFlowAdapter{
		private Map<String,Bitmap> bitmaps = new ConcurrentHashMap<>();
		public MyCoverFlowAdapter() {
			// Decoded once per adapter and returned for any poster not yet fetched.
			mDefaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher);
		}
		@Override
		public int getCount() {
			return imgList.size();
		}
		@Override
		public String getImage(int imagePosition) {
			return imgList.get(imagePosition);
		}
		@Override
		public Bitmap getBitmap(int imagePosition) {
			Bitmap bitmap;
			if (bitmaps.containsKey(getImage(imagePosition))){
				bitmap = bitmaps.get(getImage(imagePosition));
			}else{
				getUrlBitMap(getImage(imagePosition),bitmaps);
				bitmap = mDefaultBitmap;
			}
			return bitmap;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The banners turn automatically only between onResume and onPause.
		main_banner.startTurning(Constants.AUTO_TURNING_TIME);
		main_banner1.startTurning(Constants.AUTO_TURNING_TIME);
	}
	@Override
	public void onPause() {
		super.onPause();
		main_banner.stopTurning();
		main_banner1.stopTurning();
	}
	private void loadBannerData(){
		Map params = new HashMap();
		params.put("cinemaCode", GloableParams.cinema_code);
		params.put("adType", "0");
		executeRequest(Api.HOST + "/app/other/ad",params, new CallbackListener() {
			@Override
			public void onSuccess(String response) {
				ACache.get(getActivity()).put("film_banner",response);
				parseBannerData(response);
			}

			@Override
			public void onFailure(String error) {
				mTipInfoLayout.setLoadError();
			}
		});
	}

	private void parseBannerData(String data){
		// Clearing first makes each load replace the ads instead of appending to them. Both
		// banners share this one list.
		adList.clear();
		String resultData = JSONUtils.getString(data,"resultData");
		List<Ad> ad = JSONUtils.string2Array(resultData,Ad.class);
		adList.addAll(ad);
		setData(main_banner);
		setData(main_banner1);
	}

	private void setData(ConvenientBanner convenientBanner) {
		// Each page is built by a new NetworkImageHolderView over the ad at that index of adList.
		convenientBanner.setPages(
				new CBViewHolderCreator<NetworkImageHolderView>() {
					@Override
					public NetworkImageHolderView createHolder() {
						return new NetworkImageHolderView();
					}
				}, adList)
				.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
				.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
		convenientBanner.setOnTouchListener(mOnTouchListener);

	}

	/**
	 * A pull to refresh re-requests the banner ads and the film list, each with its own success
	 * and failure handling.
	 */
	@Override public void onRefresh() {
		loadBannerData();
		loadMovies();

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
			}
		}, 2000);
	}
	private void initSwipeLayout() {}

	private void initCoverFlowView(){
		// A poster reaching the top refreshes the detail panel. Clicking the top poster also posts
		// the film as an EVENT_FILM event before opening its detail screen.
		mCoverFlowView.setCoverFlowListener(new CoverFlowView.CoverFlowListener<MyCoverFlowAdapter>() {
			@Override
			public void imageOnTop(CoverFlowView<MyCoverFlowAdapter> coverFlowView, int position, float left, float top, float right, float bottom) {
				handlePagerSelected(position);
			}
			@Override
			public void topImageClicked(CoverFlowView<MyCoverFlowAdapter> coverFlowView, int imagePosition) {
				film_selected = films.get(imagePosition);
				EventBus.getDefault().post(new EventCenter<>(Constants.EVENT_FILM,film_selected));
				UIHelper.toFilmDetailActivity(getActivity(), film_selected);
			}
			@Override
			public void invalidationCompleted() {

			}
		});
		mCoverFlowView.setOnTouchListener(mOnTouchListener);
	}

	/**
	 * The bitmap is loaded synchronously on a new thread at 128 by 180 dp converted to pixels. A
	 * null result stores nothing, so a later getBitmap call tries that URL again.
	 */
	public void getUrlBitMap(final String picUrl,final Map<String,Bitmap> bitmaps) {
		final View coverFlow = mCoverFlowView;
		new Thread(new Runnable() {
			@Override  public void run() {
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
						picUrl,new ImageSize(DensityUtil.dip2px(mContext,128F),DensityUtil.dip2px(mContext,180f)));
				if (bitmap != null){
					bitmaps.put(picUrl,bitmap);
					// Adapter notification and invalidation must run on the view's thread, so they
					// are posted to the cover flow view.
					coverFlow.post(new Runnable() {
						@Override
						public void run() {
							myCoverFlowAdapter.notifyDataSetChanged();
							coverFlow.invalidate();
						}
					});
				}
			}
		}).start();
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.contains("thycfilm://")){//adLink
				Uri data = Uri.parse(url);
				String param = data.getQueryParameter("adLink");
				UIHelper.toWebViewActivity(getActivity(),param);
			}
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			Log.d(TAG, "onLoadResource: url="+url);
			super.onLoadResource(view, url);
			if(url.contains("thycfilm://")){
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished: url="+url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "onPageStarted: url="+url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.d(TAG, "onReceivedError: errorCode="+errorCode+", desc="+description+", failingUrl="+failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
