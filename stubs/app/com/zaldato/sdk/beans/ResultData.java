/*
 * Stand-in for the ZaldaTo payment SDK's gateway reply (see ZaldaToSDK): {code, resp_data}.
 */
package com.zaldato.sdk.beans;

public class ResultData<T> {

    private String code;
    private T resp_data;

    public String getCode() {
        return code;
    }

    public T getResp_data() {
        return resp_data;
    }
}
