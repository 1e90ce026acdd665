package com.ralnozo.mplus.util;

import android.app.Activity;
import android.content.Intent;

import com.zaldato.android.PaymentActivity;

/**
 * Starts the payment SDK's screen with the gateway's order; the SDK reports the outcome to the
 * callback the pay screen registered with ZaldaToSDK.
 */
public class PayUtils {

    public static void startPay(Activity activity, String channel, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        // The SDK's screen reads the order from this extra.
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        // Started without a request code, so the outcome comes through the SDK callback, not
        // onActivityResult.
        activity.startActivity(intent);
    }
}
