/*
 * Covers the level-up that follows a study battle and the free HD unlock after it, plus the server
 * refusing or emptying both. The first case sets 30 points needed and three right answers, and the
 * reward then shows the unlock note. The level-up screen moves the player to level 2 with 200
 * points needed, and confirming goes through the HD screen back to the study entry. The second
 * case opens the HD and level-up screens directly. It checks the refusal toasts and then replaces
 * the upgrade route with one that returns no body.
 */
package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.LevelUpgradeActivity;
import com.obrivex.fight.englishfight.ui.activity.ShowHdActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Level-up: a battle that brings the points needed to 0 opens the level-up, then the free HD unlock. */
public class LevelUpTest extends StudyGameTest {

    @Test
    public void battleReachingThePointsLevelsUpThenUnlocksHd() {
        // 30 points needed, so three right answers in the battle are enough to bring them to 0.
        user().put("need_points", 30);
        study().put("show_hd", 1);
        learned(1, 1, 2, 3);
        openStudyEntry();
        click(R.id.tv_study);
        waitFor(ExploreActivity.class);
        for (int i = 0; i < 3; i++) {
            answer(true);
        }
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        assertEquals("(快去解锁新机甲!)", text(R.id.tv_need_points));
        waitFor(LevelUpgradeActivity.class);
        waitUntil("new level", () -> "LV.2".equals(text(R.id.level_upgrade_level_tv)));
        assertEquals(2, player().user().getIntValue("level_id"));
        assertEquals(200, player().user().getIntValue("need_points"));
        click(R.id.level_upgrade_confirm_btn);
        waitFor(ShowHdActivity.class);
        click(R.id.tv_confirm);
        waitFor(StudyEnterActivity.class);
        assertEquals("解锁成功", lastToast());
        assertEquals(1, study().getIntValue("hd_unlocked"));
    }

    /** The level-up and the HD unlock when the server refuses them or sends no level: a toast, and back home or on the screen. */
    @Test
    public void refusedLevelUpAndUnlockSayWhy() {
        openStudyEntry();
        // Opened directly, with nothing to unlock, so the server refuses and the toast says so.
        host.start(new Intent(RuntimeEnvironment.getApplication(), ShowHdActivity.class));
        click(R.id.tv_confirm);
        waitUntil("refusal", () -> "没有可解锁的游戏".equals(lastToast()));
        assertEquals(0, study().getIntValue("hd_unlocked"));
        // With no battle before it, the level-up is refused: the screen returns to home and the
        // level stays at 1.
        host.start(new Intent(RuntimeEnvironment.getApplication(), LevelUpgradeActivity.class));
        waitFor(MainActivity.class);
        assertEquals("数据错误", lastToast());
        assertEquals(1, player().user().getIntValue("level_id"));
        // From here the upgrade route answers with a null body, as a reply with no level in it.
        server.post("/fight/user-upgrade", (p, b) -> null); // accepted, but no level in the reply
        Activity levelUp = host.start(new Intent(RuntimeEnvironment.getApplication(), LevelUpgradeActivity.class));
        // A reply with no level closes the screen instead of showing one.
        waitUntil("level-up closed", levelUp::isFinishing);
    }
}
