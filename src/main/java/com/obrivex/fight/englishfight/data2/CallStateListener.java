/*
 * Reacts to phone call state changes by releasing every player held by the shared audio player
 * pool when the phone starts ringing; idle and answered states leave playback untouched.
 */
package com.obrivex.fight.englishfight.data2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                break;
            case TelephonyManager.CALL_STATE_RINGING://电话响铃
                AudioPlayerPool.getInstance().releaseAll();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://电话接听

                break;
            default:
                break;
        }
    }


}
