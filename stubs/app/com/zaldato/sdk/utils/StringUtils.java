/*
 * Stand-in for the ZaldaTo payment SDK's string helper (see ZaldaToSDK).
 */
package com.zaldato.sdk.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
