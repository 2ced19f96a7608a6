/*
 * Static helpers used by the auth manager: reading integer and string metadata of another
 * installed package, checking for an active network connection, and reporting an error back to the
 * calling activity as a SendAuth response.
 */
package com.brirevan.authapi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.brirevan.authapi.communication.SendAuth;

public class AuthUtil {
    private static final String TAG = "Auth_" + AuthUtil.class.getSimpleName();

    /**
     * Returns -1 when the package is not installed and 0 when it has no metadata or the key is
     * absent, so callers can treat any value below 1 as unsupported.
     */
    public static int getHostMetaInt(Context context, String pkgName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 128);
            int value = info.metaData == null ? 0 : info.metaData.getInt(key);
            Log.d(TAG, "get meta info = " + value);
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "get meta info error = " + e.getMessage());
            return -1;
        }
    }

    public static String getHostMetaString(Context context, String pkgName, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 128);
            return info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network,
     * and true only if the active network reports connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService("connectivity");
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Starts an intent aimed at the context's own package and class, so the error arrives as a new
     * intent to that same activity, carrying errorCode and errorDesc under the response keys.
     */
    public static void sendResponse(Context context, String errCode, String errDesc) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errorCode = errCode;
        resp.errorDesc = errDesc;
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        resp.toBundle(bundle);
        intent.setClassName(context.getPackageName(), context.getClass().getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
