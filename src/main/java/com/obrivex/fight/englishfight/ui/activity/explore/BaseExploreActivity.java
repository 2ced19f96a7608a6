/*
 * A base for explore screens that listens for screen-on and screen-off broadcasts while the
 * activity exists and closes the activity whenever it stops.
 */
package com.obrivex.fight.englishfight.ui.activity.explore;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.receiver.ScreenStatusReceiver;

public class BaseExploreActivity extends BaseActivity {

    private ScreenStatusReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties the receiver's lifetime to
        // the activity.
        registerScreenReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterScreenReceiver();
    }

    private void registerScreenReceiver() {
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop, such as the screen turning off or another activity covering this one, finishes
        // the screen. Coming back to it needs a fresh launch.
        finish();
    }
}
