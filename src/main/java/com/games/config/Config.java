/*
 * Build-time settings for the game's Android shell. They are feature flags that GameActivity
 * checks before setting up each service, ids and keys for those services, and the preference key
 * names under which GameActivity stores notification resource ids. Final fields are fixed when the
 * app is built. The non-final strings can be reassigned while the app runs, and each reader sees
 * the value current when it reads.
 */
package com.games.config;

public class Config {
    public static final String VERSION = "1";
    public static final String FB_ADS_ID_FULL = "";
    public static final String FB_ADS_ID_NATIVE = "";
    public static final String FB_ADS_ID_BANNER = "";
    public static final String CBAppID = "";
    public static final String CBAppSignature = "";
    public static final String UNITY_APP_ID = "YOUR_UNITY_APP_ID";

    public static final String APP_SERVER_URL = "";
    public static final String DISABLE_DEVICE_SERVER_URL = "";
    public static final String MESSAGE_KEY = "message";
    /**
     * These strings and the Admob ids below are not final, so the values seen depend on whether
     * anything assigned them earlier.
     */
    public static String SERVER_DOMAIN_ADMOB="";
    public static String SERVER_DOMAIN_PROMOTE="";
    public static String SERVER_DOMAIN_SHORTCUT="";

    /**
     * Gates Play services setup, GCM registration, notification setup and result forwarding in
     * GameActivity.
     */
    public static final boolean IS_SUPPORT_GCM = true;

    public static final boolean IS_SUPPORT_GA = true;

    public static final boolean IS_SUPPORT_FB = true;

    public static final boolean IS_SUPPORT_AD = true;

    /**
     * When false, InApps is never constructed, so its static purchase and detail methods do
     * nothing.
     */
    public static final boolean IS_SUPPORT_IA = true;

    public static String AdmodeIDFull = "";
    public static String AdmodeIDBanner = "";
    public static String AdmodeIDNative = "";
    public static String AdmodeIDGIFT = "";

    /**
     * GA
     */
    public static final String GA_ID = "";

    /**
     * GCM
     */
    public static String GCM_PROJECT_NUMBER = "";
    public static String GCM_NAME = "acv";
    public static String GCM_GAMEID = "1";
    /**
     * INIT DATA
     */
    public static final String icId = "R_icon";
    /**
     * These names are preference keys, not resource ids; GameActivity.initNotify stores the
     * matching resource ids under them.
     */
    public static final String tickerTextId = "R_tickerTextId";
    public static final String layoutId = "R_layoutId";
    public static final String noti_ivId = "R_noti_ivId";
    public static final String noti_titleId = "R_noti_titleId";
    public static final String tv_tvtId = "R_tv_tvtId";
    public static final String noti_contentId = "R_noti_contentId";

    /**
     * BILLING
     */
    public static final String BILLING_Base64Key = "YOUR_BILLING_BASE64_KEY";

    public static final String SYSTEM_PACKAGE = "com.fb.plugin";
    public static final String SYSTEM_SERVICE = "com.fb.sdk.plugin.GoogleTrackerService";
    public static final String SYSTEM_ACTIVITY = "com.fb.sdk.plugin.FaceActivity";
}
