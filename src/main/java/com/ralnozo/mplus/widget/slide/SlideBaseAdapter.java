/*
 * Builds list rows for SlideListView. Subclasses give layout ids and a slide mode for each
 * position. createConvertView stacks the right back layout under the front layout in one
 * FrameLayout and stores both views as tags on the row, which is how SlideListView later finds and
 * moves them.
 */
package com.ralnozo.mplus.widget.slide;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ralnozo.mplus.R;

/**
 * Adapter for SlideListView: each row is the front view laid over the back view that sliding it
 * shows (a layout id of 0 means no back view on that side).
 */
public abstract class SlideBaseAdapter extends BaseAdapter {

	/**
	 * Keys for View.setTag(int, Object) must be resource ids, which is why R.id values are used.
	 */
	static final int TAG_FRONT = R.id.slide_front;
	static final int TAG_BACK = R.id.slide_back;

	protected Context mContext;

	public SlideBaseAdapter(Context context) {
		mContext = context;
	}

	public abstract int getFrontViewId(int position);

	public abstract int getLeftBackViewId(int position);

	public abstract int getRightBackViewId(int position);

	public abstract SlideListView.SlideMode getSlideModeInPosition(int position);

	protected View createConvertView(int position) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		FrameLayout row = new FrameLayout(mContext);
		int backId = getRightBackViewId(position);
		if (backId != 0) {
			View back = inflater.inflate(backId, row, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
			// The back view is added first and hidden, so the front view, added later, covers it
			// until a slide makes it visible.
			back.setVisibility(View.INVISIBLE);
			row.addView(back, lp);
			row.setTag(TAG_BACK, back);
		}
		View front = inflater.inflate(getFrontViewId(position), row, false);
		row.addView(front);
		row.setTag(TAG_FRONT, front);
		return row;
	}
}
