/*
 * Width of the display in pixels, read from the application's resources.
 */
package com.ralnozo.mplus.util;

import com.ralnozo.mplus.AppContext;

public class ScreenUtils {

    public static int getScreenWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
