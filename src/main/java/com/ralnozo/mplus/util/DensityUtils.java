/*
 * Converts dp to whole pixels using the display metrics of a context, or of the app context when
 * none is given.
 */
package com.ralnozo.mplus.util;

import android.content.Context;
import android.util.TypedValue;

import com.ralnozo.mplus.AppContext;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        // The float result is truncated toward zero: 1.5 dp at density 1.5 gives 2.25, which
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(float dpVal) {
        return dp2px(AppContext.getInstance(), dpVal);
    }
}
