/*
 * Stand-in for the ZaldaTo payment SDK's callback (see ZaldaToSDK): payment result 10001 paid,
 * 10002 not paid, with "Msg" in the bundle.
 */
package com.zaldato.sdk.tools;

import android.os.Bundle;

public interface OnZaldaToSDKCallback {

    void onPayment(int code, Bundle data);

    void onRealName(int code, Bundle data);
}
