/*
 * Checks the way from the launcher to the home screen, against data set on the server's player
 * before the start. This covers a returning player's stats, a new player's trial claim, and the
 * first nickname's checks. It also covers the config pack and level pack downloads. Each test ends
 * by waiting on what the app shows or stores, not on a fixed time.
 */
package com.obrivex.fight.englishfight.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.ResDownloader;
import com.obrivex.fight.englishfight.ui.activity.InputNameActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;

import java.io.File;

/** The start: launcher to home screen on the stand-in server. */
public class StartTest extends StartBase {

    @Test
    public void launcherReachesHomeWithThePlayersStats() {
        JSONObject user = returningPlayer();
        user.put("gem_num", 345);
        startApp();
        waitUntil("home", () -> shown(R.id.home_user_code) && shown(R.id.home_vp));
        // user_code is left as the server's player already has it; only gem_num is set here.
        assertEquals(user.getString("user_code"), text(R.id.home_user_code));
        assertEquals("345", text(R.id.home_gem_num));
        // Energy comes from the player's default data, full at 10 of 10.
        assertEquals("10/10", text(R.id.energy_tv));
        // is_try set to 1 by returningPlayer keeps the trial panel away.
        assertFalse(shown(R.id.rl_vip_try));
        assertTrue(server.log.contains("POST /api/auth/login"));
    }

    @Test
    public void newPlayerClaimsTheFreeTrial() {
        startApp();
        waitUntil("trial panel", () -> shown(R.id.rl_vip_try));
        assertTrue(server.log.contains("POST /api/auth/register"));
        // The trial panel is shown in place of home until the claim.
        assertFalse(shown(R.id.home_vp));
        click(R.id.iv_get);
        waitUntil("home", () -> shown(R.id.home_vp));
        assertEquals("领取成功", lastToast());
        assertEquals(1, player().user().getIntValue("is_try"));
        // The claim marks the trial only; it does not make the player a VIP.
        assertEquals(0, player().user().getIntValue("is_vip"));
        assertFalse(shown(R.id.rl_vip_try));
    }

    @Test
    public void firstNicknameRefusesEmptyAndIllegalNames() {
        // An empty nick name sends the start to the name screen instead of home.
        returningPlayer().put("nick_name", "");
        startApp();
        waitFor(InputNameActivity.class);
        click(R.id.input_name_btn);
        assertEquals("还没有输入名字", lastToast());
        // The "#" makes the name illegal, and neither refusal sends any request to the server.
        type(R.id.name_et, "Tom#1");
        click(R.id.input_name_btn);
        assertEquals("昵称不能包含非法字符", lastToast());
        assertFalse(server.log.contains("POST /api/fight/set-nick"));
        type(R.id.name_et, "Tom");
        click(R.id.input_name_btn);
        waitFor(MainActivity.class);
        assertEquals("Tom", player().user().getString("nick_name"));
        // After the name is saved the app fetches user info again, and the game state takes the
        // name from that answer.
        int infos = count("POST /api/fight/user-info");
        waitUntil("user info again", () -> count("POST /api/fight/user-info") > infos);
        waitUntil("name from the server", () -> "Tom".equals(GameStateHolder.getInstance().getPlayerStat().getNick_name()));
    }

    @Test
    public void configPackUpdateReloadsTheConfigTables() {
        // The table starts without mech 11, so its later presence shows a reload from the
        // downloaded pack.
        assertNull(MechConfig.getInstance().get(11));
        returningPlayer();
        startApp();
        waitUntil("config reload", () -> MechConfig.getInstance().get(11) != null);
        assertEquals("守望者", MechConfig.getInstance().get(11).getName());
        int head = server.log.indexOf("HEAD /api/watch/config/huaWei/1002/config.zip");
        // The pack is checked by HEAD before it is fetched by GET.
        assertTrue(head >= 0 && head < server.log.indexOf("GET /api/watch/config/huaWei/1002/config.zip"));
    }

    @Test
    public void homeDownloadsTheLevelPackAndPrefetchesTheNext() {
        // The player is on mech 2, so the home screen needs the level 2 pack and prefetches level
        // 3.
        returningPlayer().put("mech_id", 2);
        startApp();
        waitUntil("level 2 pack", () -> new File(CachePaths.mechCacheDir + "level2/home.gif").exists());
        waitUntil("next level prefetched", () -> ResDownloader.getInstance().isDownloaded(3));
        assertTrue(ResDownloader.getInstance().isDownloaded(2));
        int flags = host.top().getWindow().getAttributes().flags;
        // Once the downloads end, the window is not left untouchable.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
