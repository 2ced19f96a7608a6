/*
 * Checks the study entry reached from home's energy button. It shows the user's energy and limit
 * fields, hides the help text until the help tap and has a city button and a city row that open
 * their explore screens. A player with no chances left sees the resting label and a wait hint
 * until the server clock passes refill_at. need_qrcode decides whether the parents' QR page opens
 * on entry or only on a study tap. Each case sets user() and study() fields on the test server and
 * then drives the screens; no study item-info request may be sent when study is blocked.
 */
package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.ui.activity.QRcodeNotifyActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

import gameserver.GameServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.time.Duration;

/** Study entry: from home's energy button, the energy and limits, the help, the city button, the rest and QR limits. */
public class StudyEntryTest extends StudyGameTest {

    @Test
    public void entryShowsEnergyAndLimitsHelpAndCity() {
        // These user fields appear as the city energy and the limit on the entry screen.
        user().put("power_now", 7);
        user().put("limit_now", 4);
        user().put("explore_finish", 2);
        openStudyEntry();
        assertEquals("7", text(R.id.tv_city_energy));
        assertEquals("4", text(R.id.tv_energy));
        assertEquals("充能", text(R.id.tv_study));
        assertFalse(host.texts().contains("学习单词可以获得探索能量"));
        click(R.id.iv_help);
        assertTrue(host.texts().contains("学习单词可以获得探索能量"));
        click(R.id.btn_cancel);
        // After the help is closed, the city button shows its red dot.
        assertTrue(shown(R.id.iv_red_view));
        click(R.id.rl_city);
        waitFor(ExploreResultActivity.class);
        host.top().finish();
        waitFor(StudyEnterActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen drops taps within 1 s
        click(R.id.ll_city);
        waitFor(LandActivity.class);
        // The city row asks the server for the land before opening the land screen.
        assertTrue(server.log.contains("POST /api/fight/explore-land"));
    }

    /** No study chances left: the button rests, a tap only shows the wait; once the server's clock refills them, study is back. */
    @Test
    public void restingPlayerWaitsForTheRefill() {
        user().put("limit_now", 0);
        // The refill time is an hour ahead on the server's clock, so the player is resting.
        study().put("refill_at", GameServer.now() + 3600);
        user().put("is_vip", 2);
        openStudyEntry();
        assertEquals("休息中", text(R.id.tv_study));
        click(R.id.tv_study);
        assertTrue(shown(R.id.play_hint_container));
        // This player's is_vip value makes the wait hint include the VIP tip.
        assertTrue(host.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.vip_tips)));
        waitUntil("countdown", () -> text(R.id.limit_hint_time_tv).length() > 0);
        assertTrue(host.top() instanceof StudyEnterActivity);
        // A resting tap opens nothing and sends no study request.
        assertEquals(0, count("POST /api/fight/item-info"));
        // Moving refill_at into the past means the next entry from home finds the chances
        // refilled: energy 10 and limit_left 0.
        study().put("refill_at", GameServer.now() - 1);
        host.top().finish();
        waitFor(MainActivity.class);
        click(R.id.ib_battery);
        waitUntil("refilled", () -> "充能".equals(text(R.id.tv_study)));
        assertEquals("10", text(R.id.tv_energy));
        assertEquals(0, study().getIntValue("limit_left"));
    }

    /** need_qrcode asks for the parents' QR: other values open it on entry, 2 only on a study tap, closing the rest. */
    @Test
    public void studyLimitOpensTheParentsQrPage() {
        // need_qrcode 1 opens the QR page as soon as the entry is reached.
        user().put("need_qrcode", 1);
        openHome();
        click(R.id.ib_battery);
        waitFor(QRcodeNotifyActivity.class);
        waitUntil("QR code", () -> server.log.contains("GET /api/qr/create_bind"));
        host.top().finish();
        waitFor(StudyEnterActivity.class);
        host.top().finish();
        // The value is changed before returning home, so the next entry reads 2 and opens the
        // study home instead.
        user().put("need_qrcode", 2);
        waitFor(MainActivity.class);
        click(R.id.ib_battery);
        waitUntil("study home", () -> shown(R.id.ll_study));
        assertTrue(host.top() instanceof StudyEnterActivity);
        click(R.id.tv_study);
        waitFor(QRcodeNotifyActivity.class);
        // The study tap leaves only home and the QR page open, with home at the bottom.
        waitUntil("others closed", () -> host.activities().size() == 2);
        assertTrue(host.activities().get(0) instanceof MainActivity);
        assertEquals(0, count("POST /api/fight/item-info"));
    }
}
