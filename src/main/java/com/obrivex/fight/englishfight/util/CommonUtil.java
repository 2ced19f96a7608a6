/*
 * Gathers stateless helpers around two pieces of shared state: a main-thread Handler that lets
 * showToast be called from any thread, and the per-slot timestamps behind the click guards.
 * handleNetworkError goes through logUserInfo and showToast, and buildSignature hands its sorted
 * query string to PasswordHasher.hash. The path and URL builders read CachePaths and the mutable
 * Constants fields (mechId, resourceUrlBase) at call time, so they follow whatever those hold at
 * that moment.
 */
package com.obrivex.fight.englishfight.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/** Shared helpers: toasts, click guards, time, lists and resource URLs. */
public class CommonUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Random random = new Random();
    /**
     * Slot 0 backs isDoubleClick, slot 1 isFastClick and slot 2 isRepeatedWithin, so a tap checked
     * by one guard never counts against another.
     */
    private static final long[] lastClickTimes = new long[3];

    /** Shows a short toast; safe from any thread. */
    public static void showToast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Logs to logcat and to the Bugly log attached to crash reports. */
    public static void logUserInfo(String msg) {
        Log.i("UserInfo", String.valueOf(msg));
        BuglyLog.i("UserInfo", String.valueOf(msg));
    }

    public static void reportException(Exception e) {
        CrashReport.postCatchedException(e);
    }

    /** The shared prompt for network and server errors. */
    public static void handleNetworkError(int code, String msg) {
        logUserInfo("network error " + code + ": " + msg);
        // A code of -1 or an empty message gets the generic retry text with the code appended;
        // otherwise the server's own message is shown as is.
        if (code == -1 || TextUtils.isEmpty(msg)) {
            showToast("网络异常，请稍后重试(" + code + ")");
        } else {
            showToast(msg);
        }
    }

    /** True when the previous call came less than ms milliseconds ago. */
    public static boolean isRepeatedWithin(int ms) {
        // Every caller shares slot 2 whatever ms it passes, so a call with 300 followed by one
        // with 1000 is measured against the same last time.
        return repeated(2, ms);
    }

    public static boolean isDoubleClick() {
        return repeated(0, 500);
    }

    public static boolean isFastClick() {
        return repeated(1, 500);
    }

    /**
     * Synchronized because the slots are shared across threads. The timestamp is updated on every
     * call, repeated or not, so tapping every 400 ms with a 500 ms window keeps returning true. A
     * slot still at 0 means no earlier call, so the first call returns false; elapsedRealtime is
     * not moved by wall-clock changes.
     */
    private static synchronized boolean repeated(int slot, int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = lastClickTimes[slot] != 0 && now - lastClickTimes[slot] < ms;
        lastClickTimes[slot] = now;
        return repeated;
    }

    public static int getCurrentTimeSeconds() {
        return (int) TimeUtils.currentTimeSeconds();
    }

    /** "yyyy-MM-dd HH:mm:ss" of a unix time in seconds. */
    public static String formatTimestamp(int sec) {
        // sec * 1000L widens to long before multiplying; an int product would overflow beyond
        // about 2.1 million seconds. The output uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(sec * 1000L));
    }

    /** "HH:mm:ss" of a duration in seconds. */
    public static String formatDuration(int sec) {
        sec = Math.max(sec, 0);
        // Negative input becomes 0. Example: 3725 gives 01:02:05; hours are not wrapped, so 360000
        // gives 100:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /** Remaining hours, rounded up. */
    public static int getTimeLevel(int remainingSec) {
        // Adding 3599 makes the integer division round up: 1 gives 1, 3600 gives 1, 3601 gives 2,
        // and 0 or negative gives 0.
        return (Math.max(remainingSec, 0) + 3599) / 3600;
    }

    public static boolean hasFlag(int mask, int bit) {
        return (mask & bit) != 0;
    }

    public static int clamp(int v, int lo, int hi) {
        // When lo is greater than hi the result is lo.
        return Math.max(lo, Math.min(hi, v));
    }

    public static int randomInt(int min, int maxInclusive) {
        // maxInclusive - min + 1 must be positive or nextInt throws IllegalArgumentException; (3,
        // 5) yields 3, 4 or 5.
        return min + random.nextInt(maxInclusive - min + 1);
    }

    /** Splits "a,b" / "a;b" / "a|b" (brackets and quotes dropped) into trimmed non-empty items. */
    public static List<String> parseStringList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        // Example: ["a", b;;c|] loses its brackets and quotes, splits into "a", " b", "" and "c",
        // and the trimmed empty item is dropped, giving [a, b, c].
        for (String s : text.replaceAll("[\\[\\]\"]", "").split("[,;|]")) {
            if (s.trim().length() > 0) list.add(s.trim());
        }
        return list;
    }

    public static List<Integer> parseIntList(String text) {
        List<Integer> list = new ArrayList<>();
        // A non-numeric item throws NumberFormatException; null text yields an empty list.
        for (String s : parseStringList(text)) list.add(Integer.parseInt(s));
        return list;
    }

    public static String joinIntList(List<Integer> list) {
        // Produces the comma form that parseIntList reads back; null gives an empty string.
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static boolean isMemoryEnough() {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // lowMemory is the system's own low-memory flag, so this reports the device state, not
        // this app's usage.
        return !info.lowMemory;
    }

    /** MD5 of the fields sorted by key, as "k1=v1&k2=v2". */
    public static String buildSignature(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys in natural order so the signature does not depend on the caller's
        // map order: {b=2, a=1} becomes "a=1&b=2". Null values are written as "null", and a null
        // key makes the TreeMap throw.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return PasswordHasher.hash(sb.toString());
    }

    /** Downloaded art of the current mech level, e.g. mechCacheDir + "level3/home.gif". */
    public static String getLevelImagePath(String name, boolean gif) {
        // Uses Constants.mechId, not a parameter: with mechId 3, name "home" and gif true the path
        // ends in level3/home.gif.
        return CachePaths.mechCacheDir + "level" + Constants.mechId + "/" + name + (gif ? ".gif" : ".png");
    }

    /** Level 1 is bundled; higher levels need their downloaded home.gif. */
    public static boolean hasLevelHomeGif(int mechId) {
        // Short-circuits for any mechId of 1 or less, including 0 and negatives, without touching
        // the file system.
        return mechId <= 1 || new File(CachePaths.mechCacheDir + "level" + mechId + "/home.gif").exists();
    }

    public static String getWatchImageUrl(int picId) {
        return String.format(Locale.US, "%s/watch/150/%d.png", Constants.resourceUrlBase, picId);
    }

    public static String getAudioUrl(int wordId, int type) {
        // Type 2 selects the Chinese audio; any other value selects the English file.
        return type == 2 ? String.format(Locale.US, "%s/watch/cn_audio/%d_cn.mp3", Constants.resourceUrlBase, wordId)
                : String.format(Locale.US, "%s/watch/en_audio/%d_en.mp3", Constants.resourceUrlBase, wordId);
    }

    public static String getCardPicUrl(String picName) {
        return Constants.resourceUrlBase + "/watch/gamepic/cardpic/" + picName + ".png";
    }

    public static String getCardIconUrl(String iconName) {
        return Constants.resourceUrlBase + "/watch/gamepic/cardicon/" + iconName + ".png";
    }

    public static String getLevelShowUrl(int level) {
        return Constants.resourceUrlBase + "/watch/gamepic/levelshow/" + level + ".png";
    }

    public static String getLevelPosUrl(boolean win, int level) {
        return Constants.resourceUrlBase + "/watch/level/level" + level + "/" + (win ? "winpos" : "losepos") + ".png";
    }
}
