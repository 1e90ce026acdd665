/*
 * Stand-in for the Zhuge analytics SDK (not served on any registry here): only the members the app
 * calls. There is no analytics server, so events go nowhere.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    /** Records a named event of the screen; with no analytics server here it is dropped. */
    public void onEvent(Context context, String eventName) {
    }
}
