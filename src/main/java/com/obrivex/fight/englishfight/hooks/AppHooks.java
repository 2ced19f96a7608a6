/*
 * Process-wide singleton whose hook methods accept a context, message text or intents and do
 * nothing with them; isEnabled always reports false, so callers that check it first skip the
 * hooks.
 */
package com.obrivex.fight.englishfight.hooks;

import android.content.Context;
import android.content.Intent;

/**
 * All hooks are no-ops.
 */
public class AppHooks {

    private static volatile AppHooks instance;

    private AppHooks() {
    }

    /**
     * Double-checked locking on the volatile field creates the one instance lazily, even when
     * first calls race.
     */
    public static AppHooks getInstance() {
        if (instance == null) {
            synchronized (AppHooks.class) {
                if (instance == null) {
                    instance = new AppHooks();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }

    public void attachContext(Context context) {
        // no-op
    }

    public void handleMessage(String text) {
        // no-op
    }

    public void handleIntent(Intent intent) {
        // no-op
    }

    public void handleReply(Intent data) {
        // no-op
    }
}
