package com.ralnozo.mplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener which way it scrolls: 1 when its content moves up (the view
 * scrolls down), 0 when it moves back towards the top.
 */
public class ObservableScrollView extends ScrollView {

	public interface ScrollListener {
		void scrollOritention(int oritention);
	}

	private ScrollListener scrollListener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only vertical moves are reported. A change of l alone, or a call with the same top,
		// tells the listener nothing.
		if (scrollListener != null && t != oldt) {
			// t grows as the view scrolls down.
			scrollListener.scrollOritention(t > oldt ? 1 : 0);
		}
	}
}
