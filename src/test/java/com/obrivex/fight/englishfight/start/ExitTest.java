/*
 * Checks each way the app ends and whether a time record reaches the server first. Every test
 * starts from StartBase's fresh install and reaches the state that should end the app. It then
 * wraps the last action in expectExit and counts the trapped exits. The upload check reads the
 * server log and the player's stored time records.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The ways the app ends (ActivityStackManager.exitApp: the time upload, then the process ends; trapped here). */
public class ExitTest extends StartBase {

    /**
     * Passes only if the upload request was logged and the first stored record has a positive
     * start_time and an end_time no earlier than its start.
     */
    private void assertTimeUploaded() {
        assertTrue(server.log.contains("POST /api/fight/time-upload"));
        JSONObject record = player().list("time_records").getJSONObject(0);
        assertTrue(record.getIntValue("end_time") >= record.getIntValue("start_time"));
        assertTrue(record.getIntValue("start_time") > 0);
    }

    @Test
    public void exitButtonOfThePrivacyPanelEndsTheApp() {
        // This manufacturer value makes the launcher show the privacy panel, which holds the exit
        // button.
        ShadowBuild.setManufacturer("HUAWEI");
        launch(OriginActivity.class);
        expectExit(() -> click(R.id.btn_exit));
        assertEquals(1, exitTrap.exits);
        // Leaving from the consent panel ends the app without a time upload, since no play time
        // was recorded yet.
        assertFalse(server.log.contains("POST /api/fight/time-upload"));
    }

    @Test
    public void backgroundTimerUploadsTheTimeAndEndsTheApp() {
        returningHome();
        host.background();
        // After 14 minutes in the background and an idle loop the app still runs. One more minute
        // ends it, so the timer fires after 14 minutes and by 15.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, exitTrap.exits);
        expectExit(() -> ShadowSystemClock.advanceBy(Duration.ofMinutes(1)));
        assertTimeUploaded();
    }

    @Test
    public void fourHourWindowEndsTheApp() {
        returningHome();
        // the window began four hours ago
        PreferencesHelper.getInstance(host.top()).putLong("useTime", System.currentTimeMillis() - 4 * 3600 * 1000L);
        host.background();
        // The window is checked on the return to the foreground. A useTime set 14,400,000 ms back
        // has already used it up.
        expectExit(() -> host.foreground());
        assertTimeUploaded();
    }

    @Test
    public void loginGateEndsAScreenLeftWithoutLogin() {
        returningHome();
        Constants.userId = 0; // the process was restarted: the login is gone, the screen is restored
        host.background();
        // A foreground return with no user id ends the app, and no time is uploaded.
        expectExit(() -> host.foreground());
        assertFalse(server.log.contains("POST /api/fight/time-upload"));
    }
}
