/*
 * Writes info and error logs through android.util.Log, under the fixed tag mplus unless a tag is
 * passed.
 */
package com.ralnozo.mplus.util;

import android.util.Log;

/**
 * Log shortcuts under one default tag.
 */
public class L {

    private static final String TAG = "mplus";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
