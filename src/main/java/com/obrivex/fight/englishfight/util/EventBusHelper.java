/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on an activity's window; every public method forwards to
 * keepScreenOn with a fixed on or off value and differs only by name. The flag is a single window
 * bit, not a counter, so calls do not nest: one clearing call undoes any number of earlier setting
 * calls on the same activity.
 */
package com.obrivex.fight.englishfight.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps an activity's screen awake during long tasks (downloads, prompts, QR display). Not an
 * event bus: the callers have no @Subscribe methods. Each pair adds / clears FLAG_KEEP_SCREEN_ON.
 */
public class EventBusHelper {
    /**
     * A null activity is ignored. Window flags must change on the UI thread, so the change is
     * posted with runOnUiThread, which runs it at once when already on that thread.
     */
    private static void keepScreenOn(final Activity activity, final boolean on) {
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    public static void register(Activity activity) { keepScreenOn(activity, true); }

    public static void unregister(Activity activity) { keepScreenOn(activity, false); }

    public static void resume(Activity activity) { keepScreenOn(activity, false); }

    public static void pause(Activity activity) { keepScreenOn(activity, true); }

    public static void attach(Activity activity) { keepScreenOn(activity, true); }

    public static void lockScreen(Activity activity) { keepScreenOn(activity, true); }

    public static void unlockScreen(Activity activity) { keepScreenOn(activity, false); }

    public static void acquire(Activity activity) { keepScreenOn(activity, true); }

    public static void release(Activity activity) { keepScreenOn(activity, false); }

    public static void begin(Activity activity) { keepScreenOn(activity, true); }

    public static void end(Activity activity) { keepScreenOn(activity, false); }

    public static void onTaskStart(Activity activity) { keepScreenOn(activity, true); }

    public static void onTaskEnd(Activity activity) { keepScreenOn(activity, false); }

    public static void startTracking(Activity activity) { keepScreenOn(activity, true); }

    public static void stopTracking(Activity activity) { keepScreenOn(activity, false); }
}
