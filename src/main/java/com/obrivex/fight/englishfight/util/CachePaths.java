/*
 * Builds every cache location once, when the class first loads, from the application's cache
 * directory, so BaseApplication must already hold its instance by then. Nested folders are plain
 * string concatenation: the three card-art folders extend gamePicCacheDir and config1002Dir
 * extends huaWeiConfigCacheDir. The fields are public and not final, so any code can repoint them
 * after load.
 */
package com.obrivex.fight.englishfight.util;

import com.obrivex.fight.englishfight.base.BaseApplication;

/** Download and unzip folders under the app's cache dir; each ends in "/". */
public class CachePaths {
    /**
     * getPath has no trailing slash, which is why each child path below begins with "/".
     */
    private static final String cacheDir = BaseApplication.getInstance().getCacheDir().getPath();
    public static String learnCacheDir = cacheDir + "/learn-cache/";
    public static String gamePicCacheDir = cacheDir + "/gamepic-cache/";
    public static String cardPicDir = gamePicCacheDir + "cardpic/";
    public static String cardIconDir = gamePicCacheDir + "cardicon/";
    public static String levelShowDir = gamePicCacheDir + "levelshow/";
    public static String mechCacheDir = cacheDir + "/mech-cache/";
    public static String mapGameCacheDir = cacheDir + "/mapgame-cache/";
    public static String storyCacheDir = cacheDir + "/story-cache/";
    public static String huaWeiConfigCacheDir = cacheDir + "/config-cache/huaWei/";
    public static String config1002Dir = huaWeiConfigCacheDir + "1002/";
    /** A file, not a folder. */
    public static String checkAudioJsonPath = cacheDir + "/tk-check-audio.json";
}
