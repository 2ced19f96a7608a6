/*
 * Checks the app's broadcast and phone-state receivers on a running app. Each test reaches the
 * right screen through StartBase, feeds a system event through the host or a shadow, and idles the
 * main looper. Only after that idling is the visible effect read back.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The app's receivers: mobile data toasts, a ringing call stops the sounds, screen-off leaves the intro. */
public class ReceiversTest extends StartBase {

    @Test
    public void mobileDataShowsItsToasts() {
        returningHome();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network, the case the connectivity receiver warns about.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示：学习过程中将使用网络流量", lastToast());
        // A second identical broadcast gives a different toast from the first, so the receiver
        // changes its message after the first notice.
        host.broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提示：当前为移动网络流量", lastToast());
    }

    @Test
    public void ringingCallStopsTheSounds() {
        GuideManager.getInstance().markShown(11); // a player who has seen the first-time guide
        // Every media source reports 60000 ms long and ready at once, so the home sound keeps
        // playing until something stops it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = returningHome();
        waitUntil("home sound", () -> main.activityHelper.isPlaying());
        // A second of playback before the call makes sure the sound is running, not just starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Idling delivers the call-state change to the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.activityHelper.isPlaying());
    }

    @Test
    public void screenOffLeavesTheIntro() {
        launch(OriginActivity.class);
        assertTrue(shown(R.id.vv_container));
        // No tap on the video is needed: turning the screen off alone moves the launcher on to
        // MainActivity.
        host.broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(MainActivity.class);
    }
}
