package com.ralnozo.mplus.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import com.ralnozo.mplus.R;

/**
 * Shows a view in a popup across the bottom of the screen; a tap outside it closes it.
 */
public class PopupWindowHelper {

    private final PopupWindow popupWindow;

    public PopupWindowHelper(Context context, View view) {
        // The last argument makes the popup focusable, so it takes touches and the back key away
        // from the screen under it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set because, on older platform versions, a popup without one ignores
        // outside touches and can't be closed by tapping outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        popupWindow.setOutsideTouchable(true);
    }

    public void showFromBottom(View parent) {
        // The popup is anchored to the bottom edge of parent's window. Offsets of 0 keep it flush
        // with that edge.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A dialog of the layout across the bottom of the screen, closed by a tap outside it; the
     * caller fills its views and shows it.
     */
    public static Dialog showDialog(FragmentActivity activity, int layoutId) {
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The dialog spans the full screen width, and its height follows the layout's content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
