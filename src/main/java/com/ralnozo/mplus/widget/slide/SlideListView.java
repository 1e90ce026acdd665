/*
 * A down event picks the touched row and closes any other row left open. Move events that pass the
 * touch slop start a slide that moves the front view. Up or cancel snaps the row open or shut and
 * keeps it in mOpenedRow. Both rows are found through the views SlideBaseAdapter tagged.
 */
package com.ralnozo.mplus.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows (made by SlideBaseAdapter) slide sideways to show the actions behind them:
 * a horizontal drag moves the row's front view, and a row dragged past half its back view stays
 * open until closeOpenedItem().
 */
public class SlideListView extends ListView {

	public enum SlideMode {
		NONE, LEFT, RIGHT, BOTH
	}

	private SlideMode mSlideMode = SlideMode.BOTH;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private boolean mSliding;
	private ViewGroup mTouchedRow;
	private ViewGroup mOpenedRow;

	public SlideListView(Context context) {
		this(context, null);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlideMode(SlideMode slideMode) {
		mSlideMode = slideMode;
	}

	public void closeOpenedItem() {
		if (mOpenedRow != null) {
			slide(mOpenedRow, 0);
			mOpenedRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mSlideMode != SlideMode.NONE && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSliding = false;
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// Only rows that carry a front-view tag can slide; anything else leaves mTouchedRow
			// null, so onTouchEvent hands every event to the list.
			mTouchedRow = row instanceof ViewGroup && row.getTag(SlideBaseAdapter.TAG_FRONT) != null ? (ViewGroup) row : null;
			if (mOpenedRow != null && mOpenedRow != mTouchedRow) {
				closeOpenedItem();
			}
		}
		// Returning true while a slide runs lets the list take the rest of the gesture from its
		// children.
		return super.onInterceptTouchEvent(ev) || mSliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSlideMode == SlideMode.NONE || mTouchedRow == null) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// A slide starts only on mostly sideways motion: with a slop of 8 pixels, dx -20
				// and dy 5 start one, while dx -20 and dy 30 do not.
				if (!mSliding && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mSliding = true;
				}
				if (mSliding) {
					slide(mTouchedRow, dx);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSliding) {
					View back = (View) mTouchedRow.getTag(SlideBaseAdapter.TAG_BACK);
					// The row opens only for a leftward drag past half the back width: with a
					// 200-pixel back view, dx -120 opens it to -200, while dx -80 or any rightward
					// drag closes it to 0.
					boolean open = back != null && -dx > back.getWidth() / 2;
					slide(mTouchedRow, open ? -back.getWidth() : 0);
					mOpenedRow = open ? mTouchedRow : null;
					mSliding = false;
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** Moves the row's front view by dx, never further than its back view is wide. */
	private void slide(ViewGroup row, float dx) {
		View front = (View) row.getTag(SlideBaseAdapter.TAG_FRONT);
		View back = (View) row.getTag(SlideBaseAdapter.TAG_BACK);
		if (back == null) {
			return;
		}
		// Clamps the offset to the range from minus the back width up to 0: with a 200-pixel back
		// view, dx 50 gives 0 and dx -300 gives -200.
		float x = Math.max(-back.getWidth(), Math.min(0, dx));
		front.setTranslationX(x);
		back.setVisibility(x == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
