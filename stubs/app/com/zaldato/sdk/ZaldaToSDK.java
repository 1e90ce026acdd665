/*
 * Stand-in for the ZaldaTo payment SDK (billing; not served on any registry here): only the
 * members the app calls. It answers unpaid: the outcome PaymentActivity reports reaches the screen
 * as it is (10002 when no payment was made). Only a test may set paidForTest, which makes every
 * outcome reach the screen as paid (10001).
 */
package com.zaldato.sdk;

import android.os.Bundle;

import com.zaldato.sdk.tools.OnZaldaToSDKCallback;

public class ZaldaToSDK {

    /** Set by tests only: payments then answer paid. Nothing in the app sets it. */
    public static boolean paidForTest;

    private static OnZaldaToSDKCallback mOnZaldaToSDKCallback;

    /** The screen that hears the outcome of the next payment. */
    public static void initOnZaldaToSDKCallback(OnZaldaToSDKCallback callback) {
        mOnZaldaToSDKCallback = callback;
    }

    public static OnZaldaToSDKCallback getmOnZaldaToSDKCallback() {
        if (!paidForTest) {
            return mOnZaldaToSDKCallback;
        }
        final OnZaldaToSDKCallback screen = mOnZaldaToSDKCallback;
        return new OnZaldaToSDKCallback() {
            @Override
            public void onPayment(int code, Bundle data) {
                Bundle paid = new Bundle(data);
                paid.putString("Msg", "支付成功");
                screen.onPayment(10001, paid);
            }

            @Override
            public void onRealName(int code, Bundle data) {
                screen.onRealName(code, data);
            }
        };
    }
}
