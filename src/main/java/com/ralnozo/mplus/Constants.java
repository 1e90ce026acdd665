/*
 * Shared codes and keys that let screens agree with one another: event codes carried in
 * EventCenter posts, tab indices that match MainActivity's pager order, intent and bundle keys,
 * cache tags, order-state strings and the pay-way entries a pay screen lists. Most fields are
 * compile-time constants. URL, AUTO_TURNING_TIME, the state strings, ALIPAY, WECHAT, the pay ways,
 * APPKEY and isTest lack final, so any code can reassign them at runtime, and every later reader
 * sees the new value.
 */
package com.ralnozo.mplus;

import com.ralnozo.mplus.bean.PayWay;

/**
 * 全局的常量
 *
 */

public class Constants {

    /**
     * 发送event code
     */
    public static final int EVENT_CINEMA = 1001;
    public static final int EVENT_FILM = 1002;
    public static final int EVENT_REFRESH = 1003;
    public static final int EVENT_FOLLOW = 1004;
    /**
     * MainActivity reads this event's data as an int tab index and switches tab only when it is
     * not 0; for example, data 3 checks the fourth radio button and shows TabMeFragment.
     */
    public static final int EVENT_SUCCESS = 1005;

    //tab position
    public static final int TAB_FILM = 0;
    /**
     * These indices follow the order of MainAdapter's fragment list and of the bottom radio
     * buttons: 0 film, 1 discount, 2 activity, 3 me.
     */
    public static final int TAB_DISCOUNT = 1;
    public static final int TAB_ACTIVE = 2;
    public static final int TAB_ME = 3;

    //请求状态码
    public static final int REQUEST_LOADING = 0;

    public static final int REQUEST_EMPTY = 1;

    public static final int REQUEST_ERROR = 2;

    /**
     * pagesize
     */
    public static final int PAGE_SIZE = 20;

    // 注册广播
    public static final String INTENT_ACTION_LOGOUT = "com.ralnozo.action.LOGOUT";

    //推送
    public static final String INTENT_ACTION_NOTICE = "com.ralnozo.action.APPWIDGET_UPDATE";

    public static final String KEY_FROM_TAG = "from_tag";

    public static final String RESULT_CODE = "resultCode";//返回码

    public static final String RESULT_DESC = "resultDesc";//返回描述

    public static final String RESULT_DATA = "resultData";//返回数据


    /**
     * 来源标签枚举
     */
    public static final int FROM_SELECT_SEAT = 1;
    public static final int FROM_BUY_GOODS = 2;
    public static final int FROM_GOODS_RECORD = 3;
    public static final int FROM_CARD = 4;
    public static final int FROM_MONEY = 5;
    public static final int FROM_SCORE = 6;
    public static final int FROM_ORDER = 7;
    public static final int FROM_NOTIFY = 8;
    /**
     * FROM_GOODS has the same value 1 as FROM_SELECT_SEAT, so code reading KEY_FROM_TAG sees the
     * two sources as one.
     */
    public static final int FROM_GOODS = 1;

    //署名类型0：自提，1：包邮
    public static final String TAG_ZITI = "0";
    public static final String TAG_BAOYOU = "1";

    //优惠券类型枚举
    public static final int TYPE_VOUCHERS = 0;
    public static final int TYPE_COUPON = 1;
    public static final int TYPE_EXCHANGE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * A separate enumeration whose values 0 and 1 overlap TYPE_VOUCHERS and TYPE_COUPON, so values
     * from the two sets can't be told apart by number alone.
     */
    public static final int TYPE_CARD = 0;
    public static final int TYPE_DISCOUNT = 1;

    /**
     * 分享
     */
    public static final int SHARE_WECHAT = 0;
    public static final int SHARE_WEIBO = 1;
    public static final int SHARE_QQ = 2;
    public static final int SHARE_WECHAT_MOMENTS = 3;

    /**
     * key
     */
    public static final String KEY_FILM = "film";
    public static final String KEY_GOODS = "goods";
    public static final String KEY_ORDER = "order";
    public static final String KEY_SHOWS = "timetable";
    public static final String KEY_AD_LINK = "ad_link";
    public static final String KEY_VIDEO_URL = "video_url";

    public static final String KEY_MEALS = "meals";
    public static final String KEY_SELECT_DATE = "dateStr";
    public static final String KEY_FILM_CODE = "filmCode";
    public static final String KEY_GOODS_CODE = "goods_code";
    /**
     * KEY_FILM_TIMETABLE holds the same string as KEY_SHOWS, so both name one extra and whichever
     * is put last into a bundle wins.
     */
    public static final String KEY_FILM_TIMETABLE = "timetable";
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_IS_FIRST = "isFirst";
    public static final String KEY_SELECT_DATE1 = "date";

    public static final String KEY_GOODS_ORDER = "goods_order";
    public static final String KEY_CARD_ORDER = "card_order";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ADDRESS = "address";


    /**
     * 缓存到本地
     */
    public static final String CACHE_FILMS_TAG = "films";
    public static final String CACHE_SHOWS_TAG = "shows";

    public static final String CACHE_START_BANNER_TAG = "start_page";
    public static final String CACHE_FILM_BANNER_TAG = "film_banner";
    public static final String CACHE_ACTIVITY_BANNER_TAG = "activity_banner";
    public static final String CACHE_GOODS_BANNER_TAG = "goods_banner";

    public static final String TAB_ID = "tabId";

    public static String URL = "http://api.payment.example";

    public static int AUTO_TURNING_TIME = 5000;

    public static String STATE_WAITING_PAY = "1000";

    public static String STATE_CANCEL = "1003";

    public static String STATE_SUCCESS = "1001";

    public static String ALIPAY = "alipay";

    public static String WECHAT = "wechat";

    /**
     * Pay ways whose type a pay screen reads: 5 stored-value card, 3 WeChat, 2 Alipay.
     */
    public static PayWay czk = new PayWay(5, "储值卡支付", R.drawable.payway_czk, "", "使用储值卡余额支付");
    public static PayWay wx = new PayWay(3, "微信支付", R.drawable.payway_wx, "", "推荐安装微信5.0以上版本使用");
    public static PayWay zfb = new PayWay(2, "支付宝支付", R.drawable.payway_zfb, "", "推荐有支付宝账号的用户使用");

    public static String APPKEY = "YOUR_APP_KEY";

    /**
     * A test build asks the payment gateway for 1 cent instead of the order's price.
     */
    public static boolean isTest = false;

}
