/*
 * Stand-in for the old WeChat SDK's API (see WXAPIFactory).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    int getWXAppSupportAPI();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
