/*
 * Stand-in for the old WeChat SDK's result (see WXAPIFactory): its error code (0 done) and the
 * type of the request it answers.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
