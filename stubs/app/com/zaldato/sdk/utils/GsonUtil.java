/*
 * Stand-in for the ZaldaTo payment SDK's JSON helper (see ZaldaToSDK).
 */
package com.zaldato.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
