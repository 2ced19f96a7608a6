package com.obrivex.fight.englishfight.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

/** Checks whether the system blocks an app's data traffic. */
public class AppChecker {
    private final Context context;

    public AppChecker(Context context) {
        this.context = context;
    }

    /** True when pkg is this app and the system restricts its data on the current metered network. */
    public boolean isTrafficDisabled(String pkg) {
        if (!context.getPackageName().equals(pkg) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered()
                && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
