/*
 * Collects static helpers for input checks, a shared loading dialog, QR images, and number and
 * date text. The checks show a toast themselves and return false on bad input, so callers can
 * simply stop on false. showProgressDialog and dismissDialog share the one progressDialog field,
 * so at most one loading dialog from here is open at a time.
 */
package com.ralnozo.mplus.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralnozo.mplus.R;
import com.ralnozo.mplus.util.zxing.EncodingHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Accepts exactly eleven digits starting with 1: a 1 followed by ten digits passes, while ten
     * or twelve digits fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static Dialog progressDialog;

    /**
     * Checks a phone number; a wrong one shows why.
     */
    public static boolean isMobileNum(String phone) {
        // Null or empty input fails the same way as a malformed number.
        if (TextUtils.isEmpty(phone) || !MOBILE.matcher(phone).matches()) {
            ToastUtil.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Checks a typed value: type 0 a name of 2 to 12 characters, 1 a password of 6 to 12,
     * 2 a verify code. A wrong one shows why.
     */
    public static boolean isRightContent(String content, int type) {
        // Null counts as length 0, so it fails every type instead of throwing.
        int length = content == null ? 0 : content.length();
        switch (type) {
            case 0:
                if (length < 2 || length > 12) {
                    ToastUtil.show("请输入2-12位的姓名");
                    return false;
                }
                return true;
            case 1:
                if (length < 6 || length > 12) {
                    ToastUtil.show("请输入6-12位的密码");
                    return false;
                }
                return true;
            // Any type other than 0 or 1 is treated as a verify code and only needs to be
            // non-empty.
            default:
                if (length == 0) {
                    ToastUtil.show("请输入验证码");
                    return false;
                }
                return true;
        }
    }

    public static void showProgressDialog(Context context) {
        // Closes any dialog still open from an earlier call before showing a new one, so the field
        // never loses track of a shown dialog.
        dismissDialog();
        progressDialog = DialogHelp.createWaitDialog(context, context.getString(R.string.tip_loading));
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so a later call does not
        // act on a stale dialog.
        progressDialog = null;
    }

    public static Bitmap create2QR(String text) {
        try {
            // The QR bitmap is 180 dp on a side, converted to pixels for this screen; any encoding
            // failure returns null, which callers must check.
            return EncodingHandler.createQRCode(text, DensityUtils.dp2px(180));
        } catch (Exception e) {
            return null;
        }
    }

    public static String format(double value) {
        // Always gives two decimals and at least one integer digit: 3 gives "3.00" and 0.5 gives
        // "0.50".
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * A duration in milliseconds as hours and minutes.
     */
    public static String formatTime(long millis) {
        // Negative input counts as zero. For example, 5,400,000 ms is 90 minutes, which gives 1
        // hour and 30 minutes in the text.
        long minutes = Math.max(0, millis) / 60000;
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    public static String getFormatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static long getMillionSeconds(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            // An unparsable date returns 0, which is also the value of the epoch itself.
            return 0;
        }
    }
}
