/*
 * Builds the app's dialogs: two-button confirm builders, wait dialogs, and plain dialogs in the
 * app's dialog style. getWaitDialog and dismissWaitDialog share one static field, so asking for a
 * new tracked wait dialog first closes the previous one. None of these methods shows the dialog;
 * the caller does.
 */
package com.ralnozo.mplus.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralnozo.mplus.R;

public class DialogHelp {

    private static ProgressDialog waitDialog;

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
            String positiveText, String negativeText, DialogInterface.OnClickListener onPositive,
            DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, onPositive).setNegativeButton(negativeText, onNegative);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        // Uses fixed confirm and cancel labels for the two buttons.
        return getConfirmDialog(context, title, message, "确定", "取消", onOk, onCancel);
    }

    /** A new wait dialog that dismissWaitDialog() does not know of: its owner dismisses it. */
    public static ProgressDialog createWaitDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // A tap outside does not close the wait dialog; the back key still can, since
        // setCancelable is left untouched.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** The wait dialog that dismissWaitDialog() dismisses. */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        // The earlier dialog is dismissed before the field is replaced, so it is not left on
        // screen with nothing here able to close it.
        dismissWaitDialog();
        waitDialog = createWaitDialog(context, message);
        return waitDialog;
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // The field is reset even when the dialog was not showing, so the next getWaitDialog
        // starts fresh.
        waitDialog = null;
    }

    public static Dialog createDialog(Context context, View view) {
        // The given view becomes the whole content of a dialog in the app's dialog theme.
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        return dialog;
    }
}
