/*
 * Stand-in for the ZaldaTo payment SDK's download helper (see ZaldaToSDK). Its one caller asks
 * WeChat's own server, an outside host that nothing here may call, so it answers null as a
 * download that reached nothing.
 */
package com.zaldato.sdk.utils;

public class Util {

    public static byte[] httpGet(String url) {
        return null;
    }
}
