/*
 * Keeps this pull-to-refresh layout from taking horizontal swipes, so a child such as a ViewPager
 * can handle them.
 */
package com.ralnozo.mplus.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    /**
     * Set once a gesture is judged horizontal, and cleared on the next down, up or cancel.
     */
    private boolean mIsVpDragger ;
    //解决滑动控件此控件冲突，with ViewPager
    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean isIntercept = false ;
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if(mIsVpDragger){
                    // Once latched, every later move in the gesture goes to the child without
                    // reaching SwipeRefreshLayout.
                    return isIntercept;
                }

                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Horizontal wins only when it is strictly larger: 30 px across and 10 px down
                // goes to the child, while equal distances fall through to SwipeRefreshLayout.
                if (distanceX > distanceY) {
                    // 左右滑动，交给ViewPager处理
                    mIsVpDragger = true;
                    return isIntercept;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
