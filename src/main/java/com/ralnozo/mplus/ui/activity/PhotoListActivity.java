/*
 * Lists a film's stills in a multi-column view. When the film has videos, a header row shows the
 * first trailer's image and a play button. Tapping play swaps that image for SuperVideoPlayer,
 * loaded with the first video's URL. Tapping a picture row opens ImagesDetailActivity with the
 * tapped cell's screen position and size. Rotation resizes the player and turns fullscreen and the
 * title bar on or off, while the player callback requests the orientation changes.
 */
package com.ralnozo.mplus.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.BaseActivity;
import com.ralnozo.mplus.bean.DuitangInfo;
import com.ralnozo.mplus.bean.Film;
import com.ralnozo.mplus.bean.VideoInfo;
import com.ralnozo.mplus.ui.adapter.PLAAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoListActivity extends BaseActivity implements PLA_AdapterView.OnItemClickListener, View.OnClickListener {

	@InjectView(R.id.lv_img)
	MultiColumnListView lv_img;
	@InjectView(R.id.title_common)
	View title_common;
	SuperVideoPlayer video_player_item_1;
	ImageView iv_trailer_map;

	ImageView play_btn;
	Film film;
	PLAAdapter mAdapter;
	List<DuitangInfo> pictureDatas = new ArrayList<>();
	List<VideoInfo> videoDatas = new ArrayList<>();

	@Override
	protected int getLayoutView() {
		return R.layout.activity_photo_list;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		film = (Film) extras.getSerializable("film");
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleName(R.string.title_photo_list);
		// The header is inflated with no parent, and its child views are found in it before it is
		// added to the list.
		View head = View.inflate(this, R.layout.include_head_photo_list, null);

		video_player_item_1 = ButterKnife.findById(head, R.id.video_player_item_1);
		iv_trailer_map = ButterKnife.findById(head, R.id.iv_trailer_map);
		play_btn = ButterKnife.findById(head, R.id.play_btn);
		play_btn.setOnClickListener(this);
		video_player_item_1.setVideoPlayCallback(mVideoPlayCallback);

		lv_img.setOnItemClickListener(this);

		// The header, and with it the play button, is added only when the film has at least one
		// video. This keeps play from reading an empty video list.
		if (film.getFilmVideoArray() != null && film.getFilmVideoArray().size() > 0) {
			ImageLoader.getInstance().displayImage(film.getFilmVideoArray().get(0).getImgUrl(), iv_trailer_map);
			lv_img.addHeaderView(head);
		}
	}

	@Override
	protected void initData() {
		String[] images = film.getFilmImgArray();
		// A null image array leaves pictureDatas empty, and the adapter is still set.
		for (int i = 0; images != null && i < images.length; i++) {
			pictureDatas.add(new DuitangInfo(images[i], 2, 2));
		}

		mAdapter = new PLAAdapter(this, pictureDatas, film.getFilmVideoArray());
		lv_img.setAdapter(mAdapter);
	}

	/**
	 * Returns a random multiple of 60 from min*60 to max*60. For example, min 2 and max 4 give
	 * nextInt(3) in 0..2, plus 2, so 120, 180 or 240. max must be at least min, or nextInt gets a
	 * bound of zero or less.
	 */
	public int randInt(int min, int max) {
		Random rand = new Random();
		int i = rand.nextInt(max - min + 1) + min;
		return (i * 60);
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		// Positions below the video count do nothing. Both branches reduce to position minus the
		// video count: with two videos, position 3 gives picture index 1.
		int videos = film.getFilmVideoArray() == null ? 0 : film.getFilmVideoArray().size();
		if (position >= videos) {
			if (videos > 0) {
				showBigPhoto(view, position - (videos - 1) - 1);
			} else {
				showBigPhoto(view, position);
			}
		}
	}

	private void showBigPhoto(View view, int position) {
		// 分析动画需要开始的位置，大小
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;

		final int[] location = new int[2];
		// The tapped cell's screen position and size go to the detail screen, so its image can
		// start from where the cell is.
		view.getLocationOnScreen(location);
		int width = view.getWidth();
		int height = view.getHeight();

		Bundle bundle = new Bundle();
		// position must be a valid index into the adapter's picture list.
		bundle.putString("INTENT_IMAGE_URL_TAG", mAdapter.getDataList().get(position).getIsrc());
		bundle.putInt("INTENT_IMAGE_X_TAG", location[0]);
		bundle.putInt("INTENT_IMAGE_Y_TAG", location[1]);
		bundle.putInt("INTENT_IMAGE_W_TAG", width);
		bundle.putInt("INTENT_IMAGE_H_TAG", height);
		startActivity(ImagesDetailActivity.class, bundle);

		// Passing 0, 0 turns off the window transition the system would play for this start.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		play();
	}

	/**
	 * Plays only the first video of the film, wrapped as a one-URL Video inside a one-item list.
	 */
	public void play() {
		play_btn.setVisibility(View.GONE);
		video_player_item_1.setVisibility(View.VISIBLE);
		Video video = new Video();
		VideoUrl videoUrl = new VideoUrl();
		videoUrl.setFormatUrl(film.getFilmVideoArray().get(0).getVideoUrl());
		ArrayList<VideoUrl> videoUrls = new ArrayList<>();
		videoUrls.add(videoUrl);

		video.setVideoUrl(videoUrls);

		ArrayList<Video> videos = new ArrayList<>();
		videos.add(video);

		video_player_item_1.loadMultipleVideo(videos);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		change(video_player_item_1);
	}

	/**
	 * In landscape, the player fills the screen in pixels, the window goes fullscreen and the
	 * title bar is hidden. In portrait, the player is full width and 160 dp tall, and the title
	 * bar is shown again. Any other orientation, or a null player, changes nothing.
	 */
	public void change(SuperVideoPlayer video_player_item) {
		if (video_player_item != null) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().getDecorView().invalidate();
				float width = DensityUtil.getWidthInPx(this);
				float height = DensityUtil.getHeightInPx(this);
				video_player_item.getLayoutParams().height = (int) height;
				video_player_item.getLayoutParams().width = (int) width;
				title_common.setVisibility(View.GONE);

				full(true);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				final WindowManager.LayoutParams attrs = getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				float width = DensityUtil.getWidthInPx(this);
				float height = DensityUtil.dip2px(this, 160.f);
				video_player_item.getLayoutParams().height = (int) height;
				video_player_item.getLayoutParams().width = (int) width;
				title_common.setVisibility(View.VISIBLE);

				full(false);
			}
		}
	}

	/**
	 * onCloseVideo stops playback, shows the play button again and returns the page to portrait.
	 * onSwitchPageType flips the requested orientation and sets the controller's page type to
	 * match.
	 */
	private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
		@Override
		public void onCloseVideo() {
			video_player_item_1.stopPlay();
			play_btn.setVisibility(View.VISIBLE);
			video_player_item_1.setVisibility(View.GONE);
			resetPageToPortrait();
		}

		@Override
		public void onSwitchPageType() {
			// Any requested orientation other than landscape, including unspecified, switches to
			// landscape.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				video_player_item_1.setPageType(MediaController.PageType.SHRINK);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				video_player_item_1.setPageType(MediaController.PageType.EXPAND);
			}
		}

		@Override
		public void onPlayFinish() {

		}
	};

	/**
	 * Acts only when landscape was requested, so closing the video in portrait changes nothing.
	 */
	private void resetPageToPortrait() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			video_player_item_1.setPageType(MediaController.PageType.SHRINK);
		}
	}

	/**
	 * Sets or clears the same two window flags, FLAG_FULLSCREEN through the window attributes and
	 * FLAG_LAYOUT_NO_LIMITS through addFlags or clearFlags.
	 */
	private void full(boolean enable) {
		if (enable) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

}
