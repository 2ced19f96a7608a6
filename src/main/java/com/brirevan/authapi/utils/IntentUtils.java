/*
 * Reads values from a Bundle without letting a null bundle or a read failure reach the caller.
 */
package com.brirevan.authapi.utils;

import android.os.Bundle;
import android.util.Log;

public class IntentUtils {
    private static final String TAG = "Auth_IntentUtils";

    /**
     * Yields -1 for a null bundle, a missing key or a caught exception; otherwise it yields the
     * stored int.
     */
    public static int getIntExtra(Bundle bundle, String key) {
        int value = -1;
        if (bundle == null) {
            return value;
        } else {
            try {
                value = bundle.getInt(key, value);
            } catch (Exception e) {
                Log.e("Auth_IntentUtils", "getIntExtra exception:" + e.getMessage());
            }

            return value;
        }
    }

    /**
     * Yields null for a null bundle, a missing key or a caught exception.
     */
    public static String getStringExtra(Bundle bundle, String key) {
        String value = null;
        if (bundle == null) {
            return value;
        } else {
            try {
                value = bundle.getString(key);
            } catch (Exception e) {
                Log.e("Auth_IntentUtils", "getStringExtra exception:" + e.getMessage());
            }

            return value;
        }
    }
}
