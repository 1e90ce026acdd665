/*
 * Stand-in for the ZaldaTo payment SDK's charge credential (see ZaldaToSDK): {payment_data}.
 */
package com.zaldato.sdk.beans;

public class WechatParentBean<T> {

    private T payment_data;

    public T getPayment_data() {
        return payment_data;
    }
}
