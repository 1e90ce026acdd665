package com.ralnozo.mplus.widget.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager whose pages are made by holders (setPages), a row of indicator dots over
 * its bottom (setPageIndicator), and turning to the next page by itself (startTurning /
 * stopTurning), held back while a finger is on it.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** How a page change looks. */
    public enum Transformer {
        DefaultTransformer
    }

    /** A page: its view is made once, then filled with the item of its position. */
    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorRow;
    /**
     * Created on the thread that builds the view, so turnTask runs there.
     */
    private final Handler handler = new Handler();
    private List<T> datas = new ArrayList<T>();
    private int[] indicatorIds;
    private long autoTurningTime;
    private boolean turning;

    /**
     * Reposts itself every autoTurningTime until stopTurning removes it. With 0 or 1 item it only
     * waits. After the last page it wraps: with 3 items, (2 + 1) % 3 = 0.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorRow, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /** Shows one page per item, each made by a holder of the creator. */
    public ConvenientBanner setPages(final CBViewHolderCreator<? extends Holder<T>> holderCreator, final List<T> datas) {
        // The same list object is kept and read by the adapter. setPageIndicator counts its dots
        // from it, so call setPages first.
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = holderCreator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, datas.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    /** One dot per page: the first drawable for the other pages, the second for the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        // Needs at least two ids: [0] for the other pages, [1] for the page shown.
        indicatorIds = pageIndicatorIds;
        indicatorRow.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            indicatorRow.addView(dot);
        }
        // Marks the current page now, because onPageSelected fires only on a change.
        showIndicator(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // DefaultTransformer is the pager's own sliding: no transformer to set.
        return this;
    }

    /** Turns to the next page every autoTurningTime milliseconds (after the last, the first). */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Removes any pending task first, so only one turnTask is ever queued.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first turn waits a full period.
        handler.postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Guarded so that a touch never restarts turning after stopTurning.
        if (turning) {
            // No turning under a finger; the count starts again when it lifts.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnTask);
                // Removed before posting, so a repeated UP or CANCEL still leaves one task queued.
                handler.postDelayed(turnTask, autoTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showIndicator(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < indicatorRow.getChildCount(); i++) {
            ((ImageView) indicatorRow.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    private int dp(int value) {
        // dp to px, rounded: 4dp at density 1.4 is 5.6 + 0.5 = 6.1, so 6 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
