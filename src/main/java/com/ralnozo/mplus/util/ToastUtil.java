/*
 * Shows short toasts through the application context, so callers need no Activity; a resource id
 * is first turned into its string.
 */
package com.ralnozo.mplus.util;

import android.widget.Toast;

import com.ralnozo.mplus.AppContext;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(AppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContext.getInstance().getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }
}
