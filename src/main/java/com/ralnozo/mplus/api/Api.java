/*
 * Holds the server address and the full request URLs built on it: HOST comes from the saved
 * "et_server" setting, and each request URL is HOST plus a fixed path. change2Online and
 * change2Test switch HOST and save the choice. The URL fields below were built when the class
 * loaded, so they take a new host only in a later process.
 */
package com.ralnozo.mplus.api;

import com.ralnozo.mplus.util.SPUtils;

/**
 * Server addresses. HOST is a setting: NetworkSetActivity saves it as "et_server", and it is read
 * back here when the process starts, so the request constants below follow it from then on.
 */
public class Api {

    public static final String HOST_ONLINE = "https://api.mplus.example/mplus";
    public static final String HOST_TEST = "https://test.mplus.example/mplus";

    /**
     * Read once, when the class first loads; HOST_ONLINE is the default handed to SPUtils.get for
     * when no server was saved.
     */
    public static String HOST = (String) SPUtils.get("et_server", HOST_ONLINE);
    /**
     * Ends in a slash, so a relative picture path can be added straight after it.
     */
    public static String HOST_PIC = HOST + "/";

    /**
     * Each URL here is joined with HOST only once, at class load, so later writes to HOST do not
     * change it.
     */
    public static String MEMBER_LOGIN = HOST + "/app/member/login";
    public static String MEMBER_SMS_LOGIN = HOST + "/app/member/smsLogin";
    public static String MEMBER_RVERIFYCODE = HOST + "/app/member/verifyCode";
    public static String MEMBER_WALLET = HOST + "/app/member/wallet";
    public static String MEMBER_UPDATBALANCEPWD = HOST + "/app/member/updateBalancePwd";

    public static String FILM_ATTENTION = HOST + "/app/film/attention";
    public static String MOVIE_AGREEMENT = HOST + "/app/other/agreement";

    public static String TRADE_PAY = HOST + "/app/trade/pay";
    public static String TRADE_CANCEL_ORDER = HOST + "/app/trade/cancelOrder";
    public static String TRADE_PREPAID = HOST + "/app/trade/prepaid";
    public static String VOUCHERS_BY_MEMBER = HOST + "/app/voucher/vouchersByMember";

    public static String CARDS = HOST + "/app/card/cards";
    public static String CARD_ORDER = HOST + "/app/card/order";
    public static String CARD_CARDSBYMEMBER = HOST + "/app/card/cardsByMember";
    public static String CARD_QRCODE = HOST + "/app/card/qrCode";
    public static String CARD_CHECK_PSW = HOST + "/app/card/checkPassword";
    public static String CARD_RECHARGERECORD = HOST + "/app/card/rechargeRecord";
    public static String CARD_CONSUMPTION = HOST + "/app/card/consumeRecord";

    public static String GOODS_LIST = HOST + "/app/sell/goods";
    public static String GOODS_TYPE = HOST + "/app/sell/goodsTypes";
    public static String SAVETROLLEY = HOST + "/app/sell/saveTrolley";
    public static String FINDTROLLEY = HOST + "/app/sell/findTrolley";
    public static String GOODS_CREATE_ORDER = HOST + "/app/sell/createOrder";
    public static String GOODS_ORDER_BINGDING = HOST + "/app/sell/orderBinding";
    public static String SELLORDER = HOST + "/app/sell/order";
    public static String SELL_ORDER_LIST = HOST + "/app/sell/orders";
    public static String REMOVE_ORDER = HOST + "/app/sell/delete";

    /**
     * Changes HOST and the saved setting; the URL fields keep the host they were built with until
     * the process starts again.
     */
    public static void change2Online() {
        HOST = HOST_ONLINE;
        SPUtils.put("et_server", HOST);
    }

    public static void change2Test() {
        HOST = HOST_TEST;
        SPUtils.put("et_server", HOST);
    }
}
