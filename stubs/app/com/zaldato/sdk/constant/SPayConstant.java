/*
 * Stand-in for the ZaldaTo payment SDK's constants (see ZaldaToSDK): the log tag.
 */
package com.zaldato.sdk.constant;

public class SPayConstant {

    public static final String TAG = "ZaldaToSDK";
}
