package com.obrivex.fight.englishfight.util;

/** Process-wide server bases, credentials and player state. */
public class Constants {
    /** API base; app-config api_url_base replaces it. */
    public static String baseUrl = "https://api.example/api";
    public static String resourceUrlBase = "https://api.example/api";
    public static String mpUrlBase = "https://api.example/api";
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
}
