/*
 * Stand-in for the ZaldaTo payment SDK's preferences helper (see ZaldaToSDK).
 */
package com.zaldato.sdk.utils;

import android.content.Context;

public class SharePreUtils {

    static final String FILE_NAME = "zaldato_sdk";

    public static void setParam(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(value)).apply();
    }
}
