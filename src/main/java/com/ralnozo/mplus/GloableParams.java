package com.ralnozo.mplus;

import com.ralnozo.mplus.bean.User;

public class GloableParams {

    /**
     * Process-wide mutable state, lost when the process dies.
     */
    public static String cinema_code = "gzxxx";
    public static String movieCode = "496167e96674402eb6e99be87e7ce1f3";
    public static String cinema;
    public static User user;

    public static String cityCode;
    public static int clickTemp; //1根据影院名称筛选电影，0根据电影名称筛选影院

    /**
     * The logged-in member's code, or null when nobody is logged in.
     */
    public static String getMemberCode() {
        return user == null ? null : user.getMemberCode();
    }
}
