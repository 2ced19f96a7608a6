package com.brirevan.authapi.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/** Starts the auth host's activity with a request bundle; the host replies to the caller activity. */
public class AuthMessageManager {
    private static final String TAG = "Auth_AuthMessageManager";

    public static class Args {
        public Bundle bundle;
        public String targetPkgName;
        public String targetClassName;
    }

    /** Returns whether the host activity was started. */
    public static boolean send(Context context, Args args) {
        if (context == null || args == null || TextUtils.isEmpty(args.targetPkgName) || TextUtils.isEmpty(args.targetClassName)) {
            Log.e(TAG, "send fail, invalid arguments");
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(args.targetPkgName, args.targetClassName);
        if (args.bundle != null) {
            intent.putExtras(args.bundle);
        }
        // Where the host sends its reply (AuthApiManager.handleIntent reads it in onNewIntent).
        intent.putExtra("xtc_auth_caller_package", context.getPackageName());
        intent.putExtra("xtc_auth_caller_class", context.getClass().getName());
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "send fail, " + e.getMessage());
            return false;
        }
    }
}
