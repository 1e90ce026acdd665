package com.ralnozo.mplus.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralnozo.mplus.R;

/**
 * The fly-to-cart animation: a small dot leaves the tapped view and slides onto the cart, drawn
 * over the window's content and removed when it lands.
 */
public class ShoppingCartAnimationUtils {

    private static final int DURATION = 500;

    private final Context context;
    /** The dot's picture, kept between flights and let go when memory runs low. */
    private Drawable dot;

    public ShoppingCartAnimationUtils(Context context) {
        this.context = context;
    }

    /**
     * Moves a dot from the centre of start to the centre of end. Both must be on screen in the same
     * window.
     */
    public void doAnim(View start, View end) {
        // The dot goes into the window's root, the decor view, so it flies over every other view.
        // That root is a FrameLayout, so the margins place the dot.
        final ViewGroup root = (ViewGroup) start.getRootView();
        int[] from = new int[2];
        int[] to = new int[2];
        // Window coordinates match the root's coordinates, because the root fills the window.
        start.getLocationInWindow(from);
        end.getLocationInWindow(to);
        // A 16dp square, e.g. 48 px at 3x density.
        int size = DensityUtils.dp2px(context, 16);
        if (dot == null) {
            // Loaded once and kept until onLowMemory clears it.
            dot = context.getResources().getDrawable(R.drawable.shop_badge);
        }
        final View flying = new View(context);
        // Each flight gets its own drawable from the constant state, so dots in flight don't share
        // bounds or state.
        flying.setBackground(dot.getConstantState().newDrawable());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // The top-left is placed so the dot's centre sits on start's centre. E.g. start at x 100
        // with width 60 and a 48 px dot gives 100 + 30 - 24 = 106.
        lp.leftMargin = from[0] + start.getWidth() / 2 - size / 2;
        lp.topMargin = from[1] + start.getHeight() / 2 - size / 2;
        root.addView(flying, lp);
        // Offsets are relative to where the dot sits now: end's centre minus the dot's own
        // placement.
        TranslateAnimation animation = new TranslateAnimation(0, to[0] + end.getWidth() / 2 - size / 2 - lp.leftMargin,
                0, to[1] + end.getHeight() / 2 - size / 2 - lp.topMargin);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on a later pass: a view can't leave its parent while the parent draws it.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(flying);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        flying.startAnimation(animation);
    }

    public void onLowMemory() {
        dot = null;
    }
}
