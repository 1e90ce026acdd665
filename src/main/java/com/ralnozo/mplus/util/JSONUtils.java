/*
 * Parses JSON with fastjson into beans, lists and single fields. string2Bean2 and string2Array2
 * take the envelope's resultData value as a string and parse that. getString2 and string2Array3
 * instead read a key inside resultData as an object.
 */
package com.ralnozo.mplus.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralnozo.mplus.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's replies. The "2" forms read inside the envelope's resultData; the others read
 * the string they are given.
 */
public class JSONUtils {

    public static <T> T string2Bean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T string2Bean2(String json, Class<T> clazz) {
        return string2Bean(getString(json, Constants.RESULT_DATA), clazz);
    }

    public static <T> List<T> string2Array(String jsonArray, Class<T> clazz) {
        // Null or empty input gives an empty list, so callers can iterate without a null check.
        if (TextUtils.isEmpty(jsonArray)) {
            return new ArrayList<T>();
        }
        return JSON.parseArray(jsonArray, clazz);
    }

    public static <T> List<T> string2Array2(String json, Class<T> clazz) {
        return string2Array(getString(json, Constants.RESULT_DATA), clazz);
    }

    public static <T> List<T> string2Array3(String json, String key, Class<T> clazz) {
        return string2Array(getString2(json, key), clazz);
    }

    public static String getString(String json, String key) {
        // A missing key gives null.
        return JSON.parseObject(json).getString(key);
    }

    public static String getString2(String json, String key) {
        JSONObject data = JSON.parseObject(json).getJSONObject(Constants.RESULT_DATA);
        // A missing resultData gives null instead of throwing.
        return data == null ? null : data.getString(key);
    }

    public static boolean getBoolean(String json, String key) {
        // Only the text true, in any letter case, gives true; a missing key gives false.
        return Boolean.parseBoolean(getString2(json, key));
    }
}
