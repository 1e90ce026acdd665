/*
 * Stand-in for the ZaldaTo payment SDK's charge (see ZaldaToSDK): {id, trade_no, credential}.
 */
package com.zaldato.sdk.beans;

public class OrderBean<T> {

    private String id;
    private String trade_no;
    private T credential;

    public String getId() {
        return id;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public T getCredential() {
        return credential;
    }
}
