/*
 * Stand-in for the ZaldaTo payment SDK's tools (see ZaldaToSDK).
 */
package com.zaldato.sdk.utils;

import android.content.Context;

public class UtilTools {

    /** The WeChat app id of the last order (SharePreUtils "appid"), or null before any. */
    public static String getWechatAppid(Context context) {
        return context.getSharedPreferences(SharePreUtils.FILE_NAME, Context.MODE_PRIVATE)
                .getString("appid", null);
    }

    /** The id of the app's resource of that type and name. */
    public static int getR(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
