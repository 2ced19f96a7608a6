package com.obrivex.fight.englishfight.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/** Device family checks from android.os.Build, plus the device facts sent to the server. */
public class DeviceUtil {
    /** True when BRAND or MANUFACTURER (or MODEL, if withModel) contains one of the keys. */
    private static boolean matches(boolean withModel, String... keys) {
        String s = (Build.BRAND + " " + Build.MANUFACTURER + (withModel ? " " + Build.MODEL : "")).toLowerCase(Locale.US);
        for (String key : keys) {
            if (s.contains(key)) return true;
        }
        return false;
    }

    public static boolean isXtc() {
        return matches(true, "xtc");
    }

    public static boolean isHuaWei() {
        return matches(false, "huawei", "honor");
    }

    public static boolean isQiHoo360() {
        return matches(false, "360", "qihoo", "qiku");
    }

    public static boolean isSgtc() {
        return matches(true, "sgtc");
    }

    public static boolean isAmartin() {
        return matches(true, "amartin");
    }

    /** The XTC account login runs on XTC devices (MainActivity uses AuthApiManager whenever isXtc). */
    public static boolean supportsXtcAuth() {
        return isXtc();
    }

    /** Huawei builds take no user-typed nickname (renaming is disabled there too). */
    public static boolean skipNameInput() {
        return isHuaWei();
    }

    public static String getChannel() {
        if (isXtc()) return "xtc";
        if (isHuaWei()) return "huaWei";
        if (isQiHoo360()) return "360";
        if (isSgtc()) return "sgtc";
        if (isAmartin()) return "amartin";
        return "default";
    }

    public static String getMobileType() {
        return String.valueOf(Build.MODEL);
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The fallback open id: Settings.Secure.ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
