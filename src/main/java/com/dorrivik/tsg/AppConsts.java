/*
 * Holds app-wide constants: page URLs picked by the DEBUG flag, string keys for user, location and
 * search values, a default latitude and longitude, the currency sign, and request codes for
 * runtime permissions.
 */
package com.dorrivik.tsg;

public class AppConsts {
    /**
     * While this is true, each ternary below takes its first URL; both branches hold the same
     * address, so either setting gives the same result.
     */
    public static final boolean DEBUG = true;
    //关于我们
    public static final String URLABOUTUS = DEBUG ? "https://www.baidu.com" : "https://www.baidu.com";
    //积分
    public static final String URLJIFEN = DEBUG ? "https://www.baidu.com" : "https://www.baidu.com";
    //批发入驻
    public static final String URLPFRZXX = "pifa";
    //零售入住
    public static final String URLLSRZXX = "lingshou";

    /**
     * These are string keys; their values, not the field names, are what get matched, and GOODTYPE
     * alone is upper case.
     */
    public static final String ISGUIDE = "isguide";
    public static final String HISTORY = "history";
    public static final String SQRZ = "sqrz";
    public static final String TOKEN = "token";
    public static final String USERHEAD = "userhead";
    public static final String USERNAME = "username";
    public static final String UID = "uid";
    public static final String ISVIP = "isvip";
    public static final String CURRENTCITY = "currentcity";
    public static final String PHONE = "phone";
    public static final String STREET = "street";
    public static final String ADDRESS = "address";
    public static final String KEYWOED = "keyword";
    public static final String CURRENTCITYID = "currentcityid";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CITYID = "cityid";
    public static final String GOODTYPE = "GOODTYPE";
    public static final String DISTRICT = "district";
    public static final String DISCOUNT = "discount";
    public static final String DEFAULTCITYID = "defaultcityid";
    public static final String LOCALCITY = "localCity";

    /**
     * Default position as decimal-degree strings, kept as text rather than numbers.
     */
    public static final String DEFAULTLAT = "39.91095";
    public static final String DEFAULTLNG = "116.403981";

    public static final String RMB = "¥";
    //申请地理位置
    public static final int PMS_LOCATION = 1003;
    //呼叫电话
    public static final int PMS_TELL = 1004;
}
