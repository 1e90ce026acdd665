/*
 * CheckVersion sends a request with no parameters to the version endpoint and, on success, reads
 * versionCode from the JSON reply and compares it with the installed versionCode. Only when the
 * server's number is larger does it show a confirm dialog built from versionName and versionDesc,
 * whose update button opens the returned url. A failed request is ignored, so the user sees
 * nothing.
 */
package com.ralnozo.mplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralnozo.mplus.api.Api;
import com.ralnozo.mplus.api.net.CallbackListener;

import java.util.HashMap;

/**
 * Asks the server for the latest version of the app and, when it is newer than this one, offers
 * to download it.
 */
public class VersionManager {

    private final Context mContext;

    public VersionManager(Context context) {
        mContext = context;
    }

    public void CheckVersion() {
        RequestUtils.executeRequest(Api.HOST + "/app/other/version", new HashMap<String, String>(), new CallbackListener() {
            @Override
            public void onSuccess(String data) {
                String versionCode = JSONUtils.getString2(data, "versionCode");
                // E.g. a server "12" against an installed 11 shows the dialog; a missing
                // versionCode gives null and nothing happens.
                if (versionCode != null && Integer.parseInt(versionCode) > getVersionCode()) {
                    showUpdateDialog(JSONUtils.getString2(data, "versionName"),
                            JSONUtils.getString2(data, "versionDesc"), JSONUtils.getString2(data, "url"));
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /** This app's versionCode, from its manifest. */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any positive server code counts as newer.
            return 0;
        }
    }

    private void showUpdateDialog(String versionName, String versionDesc, final String url) {
        // A finishing Activity can no longer host a dialog, so the offer is dropped.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        DialogHelp.getConfirmDialog(mContext, "发现新版本 " + versionName, versionDesc, "立即更新", "以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download link is handed to whatever app handles ACTION_VIEW for that
                        // Uri.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }, null).show();
    }
}
