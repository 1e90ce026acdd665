/*
 * Stores and reads single values in one private preferences file named by FILE_NAME, choosing the
 * typed SharedPreferences call from the runtime class of the value or of the default. The
 * overloads without a Context use the application instance from AppContext. A value should be read
 * back with a default of the type it was written with, since put and get pick their calls the same
 * way.
 */
package com.ralnozo.mplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnozo.mplus.AppContext;

/**
 * Typed access to the app's SharedPreferences; the value type follows the default's type.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(String key, Object object) {
        put(AppContext.getInstance(), key, object);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            // A null value deletes the key, so a later get returns the caller's default.
            editor.remove(key);
        } else {
            // Any other type is kept as its toString text, e.g. a Float 1.5f becomes "1.5" and
            // must be read with a String default.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory copy at once and writes the file in the background, so a get
        // straight after sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        return get(AppContext.getInstance(), key, defaultObject);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default not matched above must be a String or null; with null, a missing key comes
        // back as null.
        return sp.getString(key, (String) defaultObject);
    }
}
