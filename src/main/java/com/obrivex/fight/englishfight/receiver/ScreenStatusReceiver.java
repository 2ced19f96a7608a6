/*
 * Reacts to the screen turning off by leaving the activity the receiver was registered on: an
 * OriginActivity moves on into the app, and any other activity finishes. Screen-on is received but
 * ignored.
 */
package com.obrivex.fight.englishfight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {//屏幕亮了
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {//屏幕灭了
            // Requires the receiver to be registered with a BaseActivity as its context; any other
            // context makes this cast throw ClassCastException.
            BaseActivity baseActivity = (BaseActivity) context;
            if (baseActivity instanceof OriginActivity) {
                ((OriginActivity) context).enterApp();
            } else {
                baseActivity.finish();
            }
        }
    }
}
