/*
 * Process-wide wrapper over one private SharedPreferences file named after the package plus
 * "_preferences", the same name PreferenceManager uses for default preferences. The first
 * getInstance call opens the file through the application context, so no activity is retained, and
 * later calls ignore their context. Writes use apply, so they show in memory at once and reach
 * disk in the background.
 */
package com.obrivex.fight.englishfight.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class PreferencesHelper {
    private static SharedPreferences preferences;
    private static PreferencesHelper preferencesHelper;

    public static PreferencesHelper getInstance(@NonNull Context context) {
        if (preferencesHelper == null) {
            preferencesHelper = new PreferencesHelper(context);
        }
        return preferencesHelper;
    }

    private PreferencesHelper(@NonNull Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String value) {
        return preferences.getString(key, value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The default of -1 cannot be told apart from a stored -1; call contains to check whether the
     * key is present.
     */
    public int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public int getInt(String key, int value) {
        return preferences.getInt(key, value);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }


    public long getLong(String key) {
        return preferences.getLong(key, -1);
    }

    public long getLong(String key, long value) {
        return preferences.getLong(key, value);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }


    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes a list stored as key + "_length" plus indexed entries. Example: key "words" with
     * length 3 removes words_length, words[0], words[1] and words[2], then words itself. A missing
     * or negative length skips the indexed entries, but key is always removed.
     */
    public void removeWithLength(String key) {
        if (contains(key + "_length")) {
            int length = getInt(key + "_length");
            if (length >= 0) {
                preferences.edit().remove(key + "_length").apply();
                for (int i = 0; i < length; i++) {
                    preferences.edit().remove(key + "[" + i + "]").apply();
                }
            }
        }
        preferences.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

}
