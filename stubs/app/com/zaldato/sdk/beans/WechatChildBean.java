/*
 * Stand-in for the ZaldaTo payment SDK's WeChat pay fields (see ZaldaToSDK).
 */
package com.zaldato.sdk.beans;

public class WechatChildBean {

    private String app_id;
    private String partner_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;
    private String package_value;

    public String getApp_id() {
        return app_id;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackage_value() {
        return package_value;
    }
}
