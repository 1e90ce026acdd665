package com.ralnozo.mplus.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplus.R;

/**
 * One picture of the photo list, full screen; a tap closes it. The position and size extras of the
 * tapped picture are where an opening animation would start.
 */
public class ImagesDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(0xFF000000);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Placeholder shown until the loaded picture replaces it.
		image.setImageResource(R.drawable.ic_def_picture);
		setContentView(image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("INTENT_IMAGE_URL_TAG"), image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Closes with no exit animation.
				overridePendingTransition(0, 0);
			}
		});
	}
}
