package com.ralnozo.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.base.SimpleBaseAdapter;
import com.ralnozo.mplus.bean.DuitangInfo;
import com.ralnozo.mplus.bean.VideoInfo;
import com.ralnozo.mplus.util.ScreenUtils;

import java.util.List;

/**
 * The film's pictures in the photo list's two columns, each as tall as its ratio asks. The trailers
 * are the list's header, not rows.
 */
public class PLAAdapter extends SimpleBaseAdapter<DuitangInfo> {

	public PLAAdapter(Context context, List<DuitangInfo> data, List<VideoInfo> videos) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_photo_list;
	}

	@Override
	public void bindData(int position, View convertView, ViewHolder holder) {
		DuitangInfo info = getItem(position);
		ImageView iv_photo = (ImageView) holder.findView(R.id.iv_photo);
		// The height is half the screen width times the picture's ratio. On a 1080-pixel-wide
		// screen, a ratio of 1.5 gives 540 × 1.5 = 810.
		iv_photo.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() / 2 * info.getRatio());
		// The address is used as given, without going through getImageUrl as the other pictures
		// do.
		ImageLoader.getInstance().displayImage(info.getIsrc(), iv_photo);
	}
}
