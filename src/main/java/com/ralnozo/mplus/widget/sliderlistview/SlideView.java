/*
 * A horizontal row that inflates a merge layout holding a content container and a `holder` view,
 * then hosts one content view. A horizontal drag scrolls the row left by up to `mHolderWidth`,
 * which reveals the holder. `adjust` snaps a partial drag open or shut, animated by a `Scroller`
 * that `computeScroll` advances on each redraw. `ACTION_UP` does not snap the row, so callers must
 * call `adjust`, `reset` or `shrink` themselves.
 */
package com.ralnozo.mplus.widget.sliderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ralnozo.mplus.R;

public class SlideView extends LinearLayout {
	private static final String TAG = "SlideView";
	private static final int TAN = 2;

	private View mContent;
	private ViewGroup mViewContent;
	private Context mContext;
	private Scroller mScroller;
	private int mHolderWidth = 80;

	private float mLastX = 0;
	private float mLastY = 0;

	private boolean isMove = true;

	private SlideView(Context context) {
		super(context);
		initView(null, null);
	}

	private SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(null, null);
	}

	public SlideView(Context context, View content) {
		super(context);
		mContext = context;
		// `mContext` must be set before `initView`, which reads its resources.
		mContent = content;
		initView(context, content);
	}

	private void initView(Context context, View content) {
		setOrientation(LinearLayout.HORIZONTAL);

		mScroller = new Scroller(context);
		LayoutInflater.from(context).inflate(mContext.getResources().getLayout(R.layout.slide_view_merge), this);
		mViewContent = (ViewGroup) findViewById(R.id.view_content);

		// Converts 80 dp to pixels; at a density of 2.0 that gives 160 px, the fully open scroll
		// offset.
		mHolderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHolderWidth, getResources().getDisplayMetrics()));

		if (content != null) {
			mViewContent.addView(content);
		}
	}

	/**
	 * Jumps closed without animation, unlike `reset`.
	 */
	public void shrink() {
		int offset = getScrollX();
		if (offset != 0) {
			scrollTo(0, 0);
		}
	}

	public void setContentView(View v) {
		if (mViewContent != null) {
			mViewContent.removeAllViews();
			// Forces full width and wrapped height on the replacement content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			mViewContent.addView(v);
		}
	}

	public View getContentView() {
		if (mViewContent != null) {
			return mViewContent.getChildAt(0);
		}
		return null;
	}

	public void reset() {
		int offset = getScrollX();
		if (offset != 0) {
			smoothScrollTo(0, 0);
		}
	}

	/**
	 * With `mHolderWidth`=160: offset 10 closes, offset 100 opens only when `left` is true and
	 * otherwise closes, and offset 150 opens.
	 */
	public void adjust(boolean left) {
		int offset = getScrollX();
		if (offset != 0) {
			// back to the closed position
			if (offset < 20) {
				smoothScrollTo(0, 0);
			}

			else if (offset < mHolderWidth - 20) {
				// open fully
				if (left) {
					smoothScrollTo(mHolderWidth, 0);
				}
				// back to the closed position
				else {
					smoothScrollTo(0, 0);
				}
			}
			// open fully
			else {
				smoothScrollTo(mHolderWidth, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isMove) {
			int action = ev.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mLastX = ev.getX();
				mLastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();

				float deltaX = x - mLastX;
				float deltaY = y - mLastY;

				mLastX = x;
				mLastY = y;

				// A move counts only if its horizontal part is at least twice the vertical. For
				// example, dx=10, dy=6 gives 10 < 12, so it is ignored.
				if ((Math.abs(deltaX) < Math.abs(deltaY) * TAN) || deltaX == 0) {
					break;
				}

				// A finger moving right (positive `deltaX`) lowers the offset and closes the row;
				// the clamp keeps the offset between 0 and `mHolderWidth`.
				float newScrollX = getScrollX() - deltaX;

				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > mHolderWidth) {
					newScrollX = mHolderWidth;
				}

				scrollTo((int) (newScrollX), 0);
				break;

			case MotionEvent.ACTION_UP:
				break;

			default:
				break;
			}
		}
		// The event still reaches the base class even when `isMove` is false and dragging is off.
		return super.onTouchEvent(ev);
	}

	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The animation lasts 3 ms per pixel, so moving 160 px takes 480 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	public void setDelect(View.OnClickListener listener) {
		// The tap listener goes on the revealed `holder` view.
		findViewById(R.id.holder).setOnClickListener(listener);
	}

	public void isMove(boolean move) {
		isMove = move;
	}

}
