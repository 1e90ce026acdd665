/*
 * Stand-in for the JPush push service (not served on any registry here): only the members the app
 * calls. There is no push server, so the device keeps its registration id and alias to itself.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush";
    private static String alias;

    /** This install's id, made the first time it is asked for. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Names this device for pushes; "" clears the name. The callback is never called here. */
    public static void setAlias(Context context, String name, Object callback) {
        // Kept only in memory; the real service registers the alias with its server.
        alias = name;
    }
}
