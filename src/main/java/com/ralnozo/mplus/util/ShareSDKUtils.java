package com.ralnozo.mplus.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnozo.mplus.Constants;
import com.ralnozo.mplus.bean.ShareModel;

/**
 * Shares through the apps the phone has: a chooser of ACTION_SEND with the model's title, text
 * and link.
 */
public class ShareSDKUtils {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    private static final ShareSDKUtils INSTANCE = new ShareSDKUtils();

    public static ShareSDKUtils getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, ShareModel model) {
        // With no platform given, the text is chosen as for SHARE_WECHAT, which is always the
        // model's text.
        share(activity, model, Constants.SHARE_WECHAT);
    }

    /** platform is one of Constants.SHARE_*; Weibo gets the model's textSina when it has one. */
    public void share(Activity activity, ShareModel model, int platform) {
        String text = platform == Constants.SHARE_WEIBO && !TextUtils.isEmpty(model.textSina) ? model.textSina : model.text;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, model.title);
        // Text and link are joined by a space. A null text or url appears as "null".
        send.putExtra(Intent.EXTRA_TEXT, text + " " + model.url);
        // The chooser offers every app that accepts plain text, with the title at its head.
        activity.startActivity(Intent.createChooser(send, model.title));
    }
}
