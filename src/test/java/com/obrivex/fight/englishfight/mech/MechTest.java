/*
 * Drives the app through the mech screens and checks both what they show and what the test server
 * records for the user and each mech. The library tests reach the mech list through mechLibrary
 * and tap a row with openMech; the code shows row 0 as mech 1, row 1 as mech 2 and row 2 as mech 3
 * in serverMech. A mech's enhance_level sets which buttons its details offer: at -1 the wake
 * button, from 0 the battle and strengthen buttons, with the star bar's mark following the level.
 * Fixture fields are changed before the first screen opens so that screen loads them, and every
 * step that leaves a screen waits for the next activity before reading it.
 */
package com.obrivex.fight.englishfight.mech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.ui.activity.MechIntroduceActivity;
import com.obrivex.fight.englishfight.ui.activity.MechPreviewActivity;
import com.obrivex.fight.englishfight.ui.activity.MechStrongActivity;
import com.obrivex.fight.englishfight.ui.activity.MechUpgradeActivity;
import com.obrivex.fight.englishfight.ui.activity.MechWeekUpOrStrongActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterImgLibActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Mechs: details, wake, equip for battle, strengthen, the next mech's preview and unlock, and refusals. */
public class MechTest extends MechAreaTest {

    @Test
    public void mechDetailsShowStarsAndCoreCardOrTheUnlockPanel() {
        // Mech 3 starts with enhance_level 2, the level the refusal test later finds unchanged.
        mechLibrary();
        openMech(2);
        assertEquals("闪电骑士", text(R.id.tv_mech_name));
        assertEquals("300分", text(R.id.tv_blood));
        assertEquals("闪电加速卡", text(R.id.tv_mech_type));
        // The star bar keeps its filled count in the private field mark and its total in starNum,
        // both read by reflection; mark 2 of 5 matches mech 3's level of 2.
        assertEquals(2, (int) ReflectionHelpers.getField(host.find(R.id.starBar), "mark"));
        assertEquals(5, (int) ReflectionHelpers.getField(host.find(R.id.starBar), "starNum"));
        assertTrue(shown(R.id.btn_war_batter) && shown(R.id.btn_war_strong));
        assertFalse(shown(R.id.btn_weak_up) || shown(R.id.ll_unlock_condition));
        // Going back to the library puts the list on top again so the next row can be tapped.
        back(PersonalCenterImgLibActivity.class);
        openMech(4);
        assertEquals("极光守卫", text(R.id.tv_mech_name));
        assertEquals("Lv.05", text(R.id.tv_level));
        assertEquals("X500", text(R.id.tv_cost));
        // Row 4 is still locked, so its details show the unlock level and gem cost and hide the
        // battle panel, the wake button and the stars.
        assertFalse(shown(R.id.ll_mech_war) || shown(R.id.btn_weak_up) || shown(R.id.starBar));
    }

    @Test
    public void wakingFusesTheCoreCardIntoTheMech() {
        mechLibrary();
        openMech(1);
        // The details screen is kept because the wake screen's result has to be handed to it
        // below.
        Activity details = host.top();
        assertTrue(shown(R.id.btn_weak_up));
        assertFalse(shown(R.id.ll_mech_war));
        click(R.id.btn_weak_up);
        waitFor(MechWeekUpOrStrongActivity.class);
        Activity wake = host.top();
        assertEquals("疾风", text(R.id.tv_avatar));
        assertEquals("核心融合", text(R.id.btn_go));
        click(R.id.btn_go);
        // deliverResult passes the wake screen's result back to the details screen, as the system
        // would, and only then do the toast and the battle buttons appear there.
        deliverResult(details, wake);
        assertEquals("机甲融合成功", lastToast());
        // Mech 2 moves from -1, the level the refusal test keeps for a mech that is not yet woken,
        // to 0, and core card 27 is used up.
        assertEquals(0, serverMech(2).getIntValue("enhance_level"));
        assertEquals(0, cards(27));
        assertTrue(shown(R.id.btn_war_batter) && shown(R.id.btn_war_strong));
        assertEquals("疾风加速卡", text(R.id.tv_mech_type));
    }

    @Test
    public void aMissingLevelPackIsFetchedFirstThenEquippingReturnsHome() {
        mechLibrary();
        openMech(2);
        // The level3 pack is absent at first, so the strengthen button asks to download it, and
        // confirming fetches it before the strengthen screen opens.
        assertFalse(new File(CachePaths.mechCacheDir + "level3/home.gif").exists());
        click(R.id.btn_war_strong);
        waitUntil("download prompt", () -> host.texts().contains("机甲资源尚未下载"));
        click(R.id.btn_confirm);
        waitFor(MechWeekUpOrStrongActivity.class);
        assertTrue(new File(CachePaths.mechCacheDir + "level3/home.gif").exists());
        // Back on the details screen the pack is cached, so the battle button equips mech 3 at
        // once and closes every screen above home.
        back(MechIntroduceActivity.class);
        click(R.id.btn_war_batter);
        waitFor(MainActivity.class);
        assertEquals("已成功装备机甲", lastToast());
        assertEquals(3, user().getIntValue("mech_id"));
        assertEquals("闪电骑士", user().getString("mech_name"));
        assertEquals(1, host.activities().size());
    }

    @Test
    public void equippingAMechWhosePackIsMissingFetchesItAndTheAppStaysHome() {
        mechLibrary();
        openMech(2);
        // Here the download is confirmed from the battle button itself, so the equip follows the
        // download without a second tap.
        click(R.id.btn_war_batter);
        waitUntil("download prompt", () -> host.texts().contains("机甲资源尚未下载"));
        click(R.id.btn_confirm);
        waitFor(MainActivity.class);
        assertEquals("已成功装备机甲", lastToast());
        // The loading dialog's 10 s download limit ended with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After the extra 11 seconds the equip toast is still the last one, so nothing replaced it
        // once the loading dialog was gone, and the user keeps mech 3.
        assertEquals("已成功装备机甲", lastToast());
        assertEquals(3, user().getIntValue("mech_id"));
    }

    @Test
    public void strengtheningSpendsTheMaterialAndRaisesLevelAndScore() {
        // Mech 3 is put in use with a score of 300, so the mech being strengthened is the one
        // whose score the profile shows.
        user().put("mech_id", 3);
        user().put("explore_score", 300);
        profile();
        // The library is reached from the profile this time, which keeps the profile underneath so
        // it can be checked after the strengthening.
        click(R.id.rl_mech);
        waitFor(PersonalCenterImgLibActivity.class);
        waitUntil("mechs", () -> rows(R.id.recycleView) == 11);
        openMech(2);
        click(R.id.btn_war_strong);
        waitFor(MechWeekUpOrStrongActivity.class);
        waitUntil("costs", () -> shown(R.id.ll_content));
        // The costs only show once ll_content is visible: 60 gems and 2 purple gems, with the
        // energy-cell material named in tv_avatar.
        assertEquals("X 60", text(R.id.tv_gem_num));
        assertEquals("X 2", text(R.id.tv_purple_gem_num));
        assertEquals("能量电池", text(R.id.tv_avatar));
        click(R.id.btn_go);
        waitFor(MechStrongActivity.class);
        // The press control gets ten down-and-up pairs, after which the result panel compares the
        // score before, 300, with the score after, 350.
        View press = host.find(R.id.iv_press_up);
        for (int i = 0; i < 10; i++) {
            touch(press, MotionEvent.ACTION_DOWN);
            touch(press, MotionEvent.ACTION_UP);
        }
        waitUntil("result", () -> shown(R.id.level_upgrade_show_content));
        assertEquals("300", text(R.id.level_upgrade_b_att_tv));
        assertEquals("350", text(R.id.level_upgrade_a_att_tv));
        click(R.id.level_upgrade_confirm_btn);
        waitFor(MechIntroduceActivity.class);
        assertEquals("350分", text(R.id.tv_blood));
        assertEquals(3, (int) ReflectionHelpers.getField(host.find(R.id.starBar), "mark"));
        assertEquals(3, serverMech(3).getIntValue("enhance_level"));
        // The gem count ends at 60 after the 60-gem cost; crystal_num and card 7's count are
        // checked at the values they end with.
        assertEquals(60, user().getIntValue("gem_num"));
        assertEquals(3, user().getIntValue("crystal_num"));
        assertEquals(2, cards(7));
        // The profile underneath reloads the stat: its score is the strengthened mech's.
        waitUntil("stat reloaded", () -> GameStateHolder.getInstance().getPlayerStat().getExplore_score() == 350);
        back(PersonalCenterImgLibActivity.class);
        back(PersonalCenterActivity.class);
        // After two steps back, the profile shows the 350 taken from the reloaded stat.
        assertEquals("350", text(R.id.tv_explore_score));
    }

    @Test
    public void previewUnlocksTheNextMechForItsGems() {
        // With mech_num 1, the home screen's mech hint opens the preview of the next mech to
        // unlock.
        user().put("mech_num", 1);
        home();
        click(R.id.main_mech_hint_ib);
        waitFor(MechPreviewActivity.class);
        waitUntil("preview", () -> "烈焰战神".equals(text(R.id.preview_mech_model)));
        assertEquals("250分", text(R.id.tv_explore_score));
        // The unlock is priced at 100 gems; the user ends with 20, and mech 4 is left at -1, the
        // level at which details offer waking.
        assertEquals("X 100", text(R.id.mech_use_gem));
        click(R.id.preview_btn);
        waitFor(MechUpgradeActivity.class);
        // The upgrade screen returns to home by itself, leaving only the main screen on the stack.
        waitFor(MainActivity.class);
        assertEquals(-1, serverMech(4).getIntValue("enhance_level"));
        assertEquals(20, user().getIntValue("gem_num"));
        assertEquals(1, host.activities().size());
    }

    @Test
    public void refusedActionsLeaveTheMechsAsTheyAre() {
        // Each fixture sets up one refusal below: mech 3 in use, 0 gems against both the 100-gem
        // unlock and the strengthen cost, mech 1 at level 5 (all five stars), and core card 27
        // removed for the wake.
        user().put("mech_id", 3);
        user().put("mech_num", 1);
        user().put("gem_num", 0);
        serverMech(1).put("enhance_level", 5);
        player().list("cards").removeIf(c -> ((com.alibaba.fastjson.JSONObject) c).getIntValue("card_id") == 27);
        home();
        // Too few gems for the next mech.
        click(R.id.main_mech_hint_ib);
        waitFor(MechPreviewActivity.class);
        waitUntil("preview", () -> "X 100".equals(text(R.id.mech_use_gem)));
        click(R.id.preview_btn);
        assertEquals("宝石不足", lastToast());
        assertFalse(host.top() instanceof MechUpgradeActivity);
        back(MainActivity.class);

        click(R.id.tv_mech);
        waitFor(PersonalCenterImgLibActivity.class);
        waitUntil("mechs", () -> rows(R.id.recycleView) == 11);
        // The mech in use.
        openMech(2);
        click(R.id.btn_war_batter);
        // Equipping the mech already in use only shows a toast and stays on the details screen, so
        // strengthen can be tapped next on the same screen.
        assertEquals("当前机甲已装备", lastToast());
        // Not enough material to strengthen.
        click(R.id.btn_war_strong);
        waitFor(MechWeekUpOrStrongActivity.class);
        waitUntil("costs", () -> shown(R.id.ll_content));
        click(R.id.btn_go);
        assertEquals("材料不足", lastToast());
        // The material refusal happens before the press screen opens.
        assertNotEquals(MechStrongActivity.class, host.top().getClass());
        back(MechIntroduceActivity.class);
        back(PersonalCenterImgLibActivity.class);
        // A mech at its top level.
        openMech(0);
        click(R.id.btn_war_strong);
        // The refusal for level 5 comes from the details screen itself, before any strengthen
        // screen opens.
        assertEquals("当前机甲已升到最高等级", lastToast());
        back(PersonalCenterImgLibActivity.class);
        // Waking without the core card.
        openMech(1);
        click(R.id.btn_weak_up);
        waitFor(MechWeekUpOrStrongActivity.class);
        // The wake refusal comes from the server. The request count is taken before the tap, and
        // the wait needs both a new request and the screen's submitting flag cleared again.
        int wakes = count("POST /api/fight/mech-wake");
        click(R.id.btn_go);
        Activity wake = host.top();
        waitUntil("refusal", () -> count("POST /api/fight/mech-wake") > wakes
                && !(boolean) ReflectionHelpers.getField(wake, "submitting"));
        // The wake screen stays open and unfinished; no mech level and no gem count has changed.
        assertTrue(host.top() == wake && !wake.isFinishing());
        assertEquals(-1, serverMech(2).getIntValue("enhance_level"));
        assertEquals(2, serverMech(3).getIntValue("enhance_level"));
        assertEquals(0, user().getIntValue("gem_num"));
    }

    /**
     * Goes home, then to the menu's mech entry, and waits for all 11 library rows so that a tap by
     * position lands on a bound row.
     */
    private void mechLibrary() {
        home();
        click(R.id.tv_mech);
        waitFor(PersonalCenterImgLibActivity.class);
        waitUntil("mechs", () -> rows(R.id.recycleView) == 11);
    }

    private void openMech(int position) {
        tapItem(R.id.recycleView, position);
        waitFor(MechIntroduceActivity.class);
    }

    /**
     * Sends one touch of the given action at point (10, 10), with down time and event time both
     * set to now; the event is recycled after dispatch because obtain takes it from a shared pool.
     */
    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
