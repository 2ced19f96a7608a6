/*
 * Counts started activities through the Application lifecycle callbacks. init registers one shared
 * instance, and listeners join through registerListener. Each activity start notifies every
 * listener through onForeground, while onBackground fires only when the started count drops from
 * one to zero. The other callbacks are ignored.
 */
package com.obrivex.fight.englishfight.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities: reports each activity that comes to the front (onForeground), and
 * the app going to the background when the last one stops.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleTracker instance;
    private final List<ActivityLifecycleListener> listeners = new ArrayList<>();
    private int startedCount;

    public interface ActivityLifecycleListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    /**
     * Only the first call registers; later calls are ignored, even with another Application.
     * getInstance returns null until this has run.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    public void registerListener(ActivityLifecycleListener listener) {
        // Duplicate registrations are skipped, so a listener is told once per event.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Iterates over a copy, so a listener may register another listener during the callback
        // without a ConcurrentModificationException.
        for (ActivityLifecycleListener l : new ArrayList<>(listeners)) l.onForeground(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (ActivityLifecycleListener l : new ArrayList<>(listeners)) l.onBackground(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
