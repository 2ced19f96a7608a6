/*
 * Checks the start on a watch whose account service is found by the app. The service is a package
 * installed in setup with the service's metadata. Its auth screen is reached by an intent the host
 * records as foreign, and the test answers it through AccountService.answer. An allowed request
 * signs in by access token instead of the usual login; a refused one falls back to login after a
 * dialog. The watch's play-time limit leads to the rest screen, and the rest screen's exit ends
 * the app.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brirevan.setting.AccountService;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.restapp.ResetActivity;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** On an XTC watch: the account authorisation through the watch's account service, the play-time limit and rest screen. */
public class XtcTest extends StartBase {

    /**
     * Runs before each test: sets the brand and installs the account service package so the app
     * finds it.
     */
    @Before
    public void xtcWatch() {
        ShadowBuild.setBrand("XTC");
        PackageInfo service = new PackageInfo();
        service.packageName = AccountService.PACKAGE;
        service.applicationInfo = new ApplicationInfo();
        service.applicationInfo.packageName = AccountService.PACKAGE;
        // The metadata is what the app reads from the service's package.
        service.applicationInfo.metaData = AccountService.metaData();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
    }

    /** Starts the app; the user answers on the account service's auth screen. */
    private void startAndAnswer(boolean allow) {
        startApp();
        waitUntil("auth request", () -> authRequest() != null);
        assertEquals(AccountService.AUTH_ACTIVITY, authRequest().getComponent().getClassName());
        AccountService.answer(RuntimeEnvironment.getApplication(), authRequest(), allow);
    }

    /**
     * Returns the first intent sent to the account service's package, or null, so callers can poll
     * until it is sent.
     */
    private Intent authRequest() {
        for (Intent i : host.foreign) {
            if (i.getComponent() != null && AccountService.PACKAGE.equals(i.getComponent().getPackageName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void authorisedAccountSignsInWithTheCode() {
        returningPlayer();
        startAndAnswer(true);
        waitUntil("home", () -> shown(R.id.home_vp));
        // An allowed request signs in by access token; the usual login is never called.
        assertTrue(server.log.contains("POST /api/auth/access-token"));
        assertFalse(server.log.contains("POST /api/auth/login"));
        assertTrue(PreferencesHelper.getInstance(host.top()).getBoolean("use_new_open_id", false));
    }

    @Test
    public void refusalShowsItsDialogThenSignsInTheUsualWay() {
        returningPlayer();
        startAndAnswer(false);
        // A refused request shows its dialog first, and only confirming it goes on to the usual
        // login.
        waitUntil("refusal dialog", () -> String.valueOf(text(R.id.tv_sub_content)).startsWith("授权之后踢卡更不容易走丢"));
        click(R.id.btn_confirm);
        waitUntil("home", () -> shown(R.id.home_vp));
        assertTrue(server.log.contains("POST /api/auth/login"));
        assertFalse(server.log.contains("POST /api/auth/access-token"));
    }

    @Test
    public void aSecondStartOnTheSameDayReachesHomeAgain() {
        returningPlayer();
        startAndAnswer(true);
        waitUntil("home", () -> shown(R.id.home_vp));
        // The app ends with its process; the player starts it again the same day.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the screens and the user id mimics a process restart; the relaunch must reach
        // home with no exit.
        host.finishAll();
        Constants.userId = 0;
        launch(OriginActivity.class);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_vp));
        assertEquals(0, exitTrap.exits);
    }

    @Test
    public void playTimeLimitShowsTheRestScreenAndItsExitEndsTheApp() {
        JSONObject user = returningPlayer();
        user.put("limit_clock_start", 60);
        // An exit value of 120 shows as a rest time of two minutes.
        user.put("limit_clock_exit", 120);
        startAndAnswer(true);
        waitUntil("home", () -> shown(R.id.home_vp));
        // Ten minutes of play bring up the rest screen.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        waitFor(ResetActivity.class);
        waitUntil("tip", () -> String.valueOf(text(R.id.tv_tips)).replace("\n", "").contains("超过10分钟了"));
        click(R.id.btn_ok);
        assertEquals("剩余时间：00:02:00", text(R.id.tv_left_time));
        // Once the two minutes of rest run out, the app returns to MainActivity.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        waitFor(MainActivity.class);

        // One more minute of play brings the rest screen back, this time with a one-minute tip.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        waitFor(ResetActivity.class);
        waitUntil("tip", () -> String.valueOf(text(R.id.tv_tips)).replace("\n", "").contains("超过1分钟了"));
        click(R.id.btn_ok);
        expectExit(() -> click(R.id.btn_exit));
        assertTrue(server.log.contains("POST /api/fight/time-upload"));
        // Exiting from the rest screen uploads the time, and exactly one time record is stored.
        assertEquals(1, player().list("time_records").size());
    }
}
