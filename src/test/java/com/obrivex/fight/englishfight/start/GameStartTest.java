/*
 * Checks MainActivity's start sequence by the order and number of requests in the server log. This
 * log is a list of "METHOD path" strings that persists across restarts within a test. startUntil
 * finishes all screens, relaunches through the intro, and polls until a view shows. While polling
 * it records whether the first-time guide appeared, so one test can compare a first start with a
 * later one.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.UpkeepActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import gameserver.GameServer;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

/** The game's start on MainActivity: permissions, the guide, app config, the login paths, the trial claim. */
public class GameStartTest extends StartBase {
    /**
     * Reset at each startUntil and OR-ed on every poll, so a guide that shows and then closes
     * before the target view still counts.
     */
    private final boolean[] guideShown = {false};

    /** Runs a (re)start until the screen shows the view, noting whether the first-time guide showed on the way. */
    private void startUntil(int id) {
        // Runs main-looper work due within a second before the screens are finished, so a previous
        // start's pending tasks don't carry over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.finishAll();
        guideShown[0] = false;
        startApp();
        waitUntil(name(id), () -> {
            guideShown[0] |= shown(R.id.iv_guide);
            return shown(id);
        });
    }

    @Test
    public void firstStartShowsTheGuideAndRegisters_laterStartsVerifyTheToken() {
        startUntil(R.id.rl_vip_try);
        assertTrue(guideShown[0]);
        int login = server.log.indexOf("POST /api/auth/login");
        // On a first start the app tries a login, which fails for an unknown device, and only then
        // registers; the login must appear before the register request.
        assertTrue(login >= 0 && login < server.log.indexOf("POST /api/auth/register"));
        assertTrue(server.findPlayer(DEVICE_ID).password != null);

        startUntil(R.id.rl_vip_try);
        assertFalse(guideShown[0]);
        // The second start verifies the stored token instead of logging in. The login count stays
        // at the first start's one, and user-info is fetched once per start, giving two.
        assertEquals(1, count("POST /api/auth/login"));
        assertEquals(1, count("POST /api/auth/verify-token"));
        assertEquals(2, count("POST /api/fight/user-info"));
    }

    @Test
    public void expiredTokenLogsInAgain() {
        returningPlayer();
        startUntil(R.id.home_vp);
        server.revokeToken(player());
        startUntil(R.id.home_vp);
        int verify = server.log.indexOf("POST /api/auth/verify-token");
        // The revoked token fails verification, and a login follows it, making two logins in all.
        assertTrue(verify > 0 && server.log.lastIndexOf("POST /api/auth/login") > verify);
        assertEquals(2, count("POST /api/auth/login"));
    }

    @Test
    public void deniedPermissionsShowTheDialogAndEnd() {
        // With permissions refused, the start stops at the permission dialog, and its cancel
        // closes the app before app config is requested.
        host.grantPermissions = false;
        startUntil(R.id.tv_sub_content);
        assertEquals("授权之后才能进行踢卡英语世界哦！", text(R.id.tv_sub_content));
        click(R.id.btn_cancel);
        waitUntil("the app closed", () -> host.top() == null);
        assertFalse(server.log.contains("POST /api/config/get-app-config"));
    }

    @Test
    public void upkeepShowsTheMaintenanceNotice() {
        server.world.getJSONObject("app_config").put("upkeep", 1);
        startApp();
        waitFor(UpkeepActivity.class);
        // Main closes and leaves the upkeep notice alone on the stack; this is no process exit,
        // and no login is tried.
        waitUntil("main screen closed", () -> host.activities().size() == 1);
        assertEquals(0, exitTrap.exits);
        assertTrue(host.texts().contains("服务器正在维护中，请稍后再来玩吧！"));
        assertFalse(server.log.contains("POST /api/auth/login"));
    }

    @Test
    public void trialClaimFailureStillShowsHome() {
        server.post("/fight/vip-try", (p, b) -> {
            // Every trial claim now fails with a server error, so the app must still go on to
            // home.
            throw new GameServer.Fail(30002, "活动已结束");
        });
        startUntil(R.id.rl_vip_try);
        click(R.id.iv_get);
        waitUntil("home", () -> shown(R.id.home_vp));
        assertFalse(shown(R.id.rl_vip_try));
        assertNotEquals("领取成功", lastToast());
        // The failed claim gives no success toast and leaves is_try at 0 on the server.
        assertEquals(0, player().user().getIntValue("is_try"));
    }

    @Test
    public void bundledWordAndPicturePacksAreUnzippedAtStart() {
        returningPlayer();
        startUntil(R.id.home_vp);
        // One file from each bundled pack, checked in its cache directory after unzipping.
        for (String f : new String[]{CachePaths.learnCacheDir + "150/7.png", CachePaths.learnCacheDir + "en_audio/7_en.mp3",
                CachePaths.learnCacheDir + "cn_audio/7_cn.mp3", CachePaths.cardPicDir + "card_pic_1.png",
                CachePaths.cardIconDir + "mech_icon_1.png", CachePaths.levelShowDir + "1.png"}) {
            assertTrue(f, new File(f).exists());
        }
        // String.valueOf keeps the check working when no toast was shown.
        assertFalse(String.valueOf(lastToast()).startsWith("解压资源失败"));
    }
}
