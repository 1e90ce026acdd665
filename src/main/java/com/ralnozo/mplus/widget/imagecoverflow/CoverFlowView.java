package com.ralnozo.mplus.widget.imagecoverflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

/**
 * A horizontal strip of posters: the one in the middle is drawn largest and on top, the ones beside
 * it smaller and fainter. A drag or fling moves the strip and it comes to rest on one poster, which
 * the listener is told of (imageOnTop); a tap on the middle poster is reported as topImageClicked,
 * a tap on a side poster moves the strip to it.
 */
public class CoverFlowView<T extends CoverFlowAdapter> extends View {

    public interface CoverFlowListener<V extends CoverFlowAdapter> {
        void imageOnTop(CoverFlowView<V> coverFlowView, int position, float left, float top, float right, float bottom);

        void topImageClicked(CoverFlowView<V> coverFlowView, int position);

        void invalidationCompleted();
    }

    /** Width to height of a poster. */
    private static final float RATIO = 128f / 180f;
    /** How much smaller and fainter each step away from the middle draws. */
    private static final float SCALE_STEP = 0.15f;
    private static final float ALPHA_STEP = 0.2f;

    private T mAdapter;
    private CoverFlowListener<T> mListener;
    /**
     * 3 means the middle poster plus one on each side.
     */
    private int mVisibleImage = 3;
    /** Position under the middle, fractional while moving. */
    private float mOffset;
    /**
     * -1 means nothing reported yet, so the first settle always tells the listener.
     */
    private int mTopPosition = -1;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    /**
     * If the list shrank below the current position, move to the new last poster; otherwise just
     * redraw. For example, offset 7 and a new count of 5 gives setSelection(4). With count 0 the
     * offset stays and nothing draws.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = mAdapter.getCount();
            if (count > 0 && mOffset > count - 1) {
                setSelection(count - 1);
            } else {
                invalidate();
            }
        }
    };

    public CoverFlowView(Context context) {
        this(context, null);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCoverFlowListener(CoverFlowListener<T> listener) {
        mListener = listener;
    }

    /** How many posters show at once (odd: the middle one and as many on each side). */
    public void setVisibleImage(int count) {
        mVisibleImage = count;
        invalidate();
    }

    /** Shows the adapter's posters, staying at the same position where the new list has it. */
    public void setAdapter(T adapter) {
        // The adapter must not be null; it is registered at once. The offset is kept but clamped
        // to the new last poster (6 with 4 posters becomes 3). mTopPosition is reset so the
        // listener hears of the position even when the number is the same.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        mTopPosition = -1;
        setSelection(Math.min(Math.round(mOffset), Math.max(mAdapter.getCount() - 1, 0)));
    }

    /** Moves the given poster to the middle at once. */
    public void setSelection(int position) {
        // A running scroll would overwrite mOffset on its next frame.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOffset = position;
        invalidate();
        settle();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private float itemHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Distance between the middles of two neighbouring posters: they overlap, and the outer ones still fit. */
    private float spacing() {
        // half is at least 1, so a count of 1 does not divide by zero.
        int half = Math.max(mVisibleImage / 2, 1);
        float width = itemHeight() * RATIO;
        // Height 180 gives a width of 128. That means 102.4 apart in a 600-wide view, but only
        // (100 − 44.8) / 1 = 55.2 in a 200-wide one.
        return Math.min(width * 0.8f, (getWidth() / 2f - width * 0.35f) / half);
    }

    /** Where the poster at the given position draws now; false when it does not show. */
    private boolean itemRect(int position, RectF rect) {
        float distance = Math.abs(position - mOffset);
        // The extra 0.5 lets a poster half a step outside the visible count still draw while
        // moving, so it slides in. With 3 visible, distances up to 1.5 show.
        if (distance > mVisibleImage / 2 + 0.5f) {
            return false;
        }
        // Distance 1 gives scale 0.85, distance 2 gives 0.7.
        float scale = 1 - SCALE_STEP * distance;
        float h = itemHeight() * scale;
        float w = h * RATIO;
        float cx = getWidth() / 2f + (position - mOffset) * spacing();
        float cy = getPaddingTop() + itemHeight() / 2f;
        rect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count > 0 && itemHeight() > 0) {
            // One step beyond the visible half, for the poster that shows part way while moving.
            int half = mVisibleImage / 2 + 1;
            int middle = Math.round(mOffset);
            // farthest first, so the middle poster is drawn over its neighbours
            for (int step = half; step >= 0; step--) {
                drawItem(canvas, middle - step);
                if (step != 0) {
                    drawItem(canvas, middle + step);
                }
            }
        }
        // Called after every draw, even with no posters.
        if (mListener != null) {
            mListener.invalidationCompleted();
        }
    }

    private void drawItem(Canvas canvas, int position) {
        if (position < 0 || position >= count() || !itemRect(position, mRect)) {
            return;
        }
        Bitmap bitmap = mAdapter.getBitmap(position);
        if (bitmap == null) {
            return;
        }
        float alpha = 1 - ALPHA_STEP * Math.abs(position - mOffset);
        // Clamped at 0; distance 1 gives 0.8, which is 204.
        mPaint.setAlpha((int) (255 * Math.max(alpha, 0)));
        canvas.drawBitmap(bitmap, null, mRect, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            // With no posters the touch is left to View, and the gesture is not taken.
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (mAnimator != null) {
                // A finger stops a glide where it is. The cancel does not settle, because the end
                // listener skips cancelled runs.
                mAnimator.cancel();
            }
            mDownX = mLastX = event.getX();
            mDragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                mDragging = true;
                // Once dragging, a parent pager or scroll view cannot take the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mDragging) {
                // Finger travel of one spacing moves one poster; a drag to the left raises the
                // offset.
                mOffset -= (event.getX() - mLastX) / spacing();
                // Half a poster of overshoot at each end; scrollTo pulls it back on release.
                mOffset = Math.max(-0.5f, Math.min(mOffset, count() - 0.5f));
                invalidate();
            }
            mLastX = event.getX();
            break;
        case MotionEvent.ACTION_UP:
            if (mDragging) {
                mVelocityTracker.computeCurrentVelocity(1000);
                // A quarter of the velocity counted in posters. For example, −1000 px/s with
                // spacing 100 adds 2.5 positions before rounding.
                float fling = -mVelocityTracker.getXVelocity() / spacing() * 0.25f;
                scrollTo(Math.round(mOffset + fling));
            } else {
                tap(event.getX(), event.getY());
            }
            endTouch();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture rests on the nearest poster, without a fling.
            scrollTo(Math.round(mOffset));
            endTouch();
            break;
        }
        // Every event is taken so the view gets the whole gesture.
        return true;
    }

    private void endTouch() {
        mDragging = false;
        // Obtained per gesture and recycled at UP or CANCEL.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private void tap(float x, float y) {
        int middle = Math.round(mOffset);
        // mRect serves as scratch space for the hit test.
        if (itemRect(middle, mRect) && mRect.contains(x, y)) {
            if (mListener != null) {
                mListener.topImageClicked(this, middle);
            }
            return;
        }
        // the nearest poster to the middle is on top, so it takes the tap
        int half = mVisibleImage / 2;
        for (int step = 1; step <= half; step++) {
            for (int position : new int[] { middle - step, middle + step }) {
                if (position >= 0 && position < count() && itemRect(position, mRect) && mRect.contains(x, y)) {
                    scrollTo(position);
                    return;
                }
            }
        }
    }

    /** Moves smoothly to the given poster (kept inside the list) and rests there. */
    private void scrollTo(int position) {
        position = Math.max(0, Math.min(position, count() - 1));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, position);
        mAnimator.setDuration(300);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per run. A cancelled run still gets onAnimationEnd, and must not settle,
            // because the newer scroll or setSelection has taken over.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    settle();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Rests on the nearest poster and, when it is another one than before, tells the listener from
     * the main thread's queue, once the caller's work (e.g. a reply being handled) is done.
     */
    private void settle() {
        int count = count();
        if (count == 0) {
            return;
        }
        // Clamped and made whole, so the strip rests exactly on a poster.
        final int position = Math.max(0, Math.min(Math.round(mOffset), count - 1));
        mOffset = position;
        invalidate();
        if (position != mTopPosition) {
            mTopPosition = position;
            post(new Runnable() {
                @Override
                public void run() {
                    // Skips a report that a newer settle overtook before it ran.
                    if (mListener != null && position == mTopPosition) {
                        // The rect is worked out when the report runs; mOffset equals position, so
                        // it is the full-size middle poster.
                        itemRect(position, mRect);
                        mListener.imageOnTop(CoverFlowView.this, position, mRect.left, mRect.top, mRect.right, mRect.bottom);
                    }
                }
            });
        }
    }
}
