package com.obrivex.fight.englishfight.util;

/** Process-wide server bases, credentials and player state. */
public class Constants {
    /** API base; app-config api_url_base replaces it. */
    public static String baseUrl = defaultBaseUrl();
    public static String resourceUrlBase = defaultBaseUrl();
    public static String mpUrlBase = defaultBaseUrl();
    public static String token = "";
    public static String clientId = "";
    public static String clientSecret = "";
    public static int userId = 0;
    public static int mechId = 0;
    public static int vipState = 0;
    /** 1 and 2 mute the audio player. */
    public static int runMode = 0;
    public static int lessonNum = 0;
    public static boolean refreshFlag = false;
    public static boolean softInputShowing = false;

    /** The default API base; the system property englishfight.api.base points it at another server. */
    public static String defaultBaseUrl() {
        return System.getProperty("englishfight.api.base", "https://api.example/api");
    }
}
