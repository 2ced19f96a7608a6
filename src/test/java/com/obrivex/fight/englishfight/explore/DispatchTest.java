/*
 * Drives the start of an explore through real screens, using ExploreTest's helpers. explorer()
 * seeds the player, home() or openLands() opens the app, and top, row, tap and chooseMech walk the
 * screens. Results are checked in screen text, toasts, the player's server-side records and
 * server.log. Screen-to-screen results are handed on by deliverResult because they are not
 * delivered automatically here. Changes made to the user record mid-test only take effect once
 * backHome has waited for the home screen's stat reload.
 */
package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.ui.activity.ExploreByPlaneActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreChooseMechActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreChooseSingleMechActivity;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.ui.activity.LandDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.RecommendMechActivity;
import com.obrivex.fight.englishfight.ui.activity.explore.ExploreSmallGameActivity;

import org.junit.Test;


/** Starting an explore and dispatching mechs (jobs 5-8): the checks, the mech chooser, the map game. */
public class DispatchTest extends ExploreTest {

    @Test
    public void cityExploreSendsTheChosenMechIntoTheMapGame() {
        explorer();
        LandActivity lands = openLands();
        // The first row of the lands pager's first page opens that land's details.
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        LandDetailsActivity details = top(LandDetailsActivity.class);
        assertEquals("晨曦大陆", text(R.id.tv_land_name));
        click(R.id.ll_explore);
        ExploreChooseMechActivity chooser = top(ExploreChooseMechActivity.class);
        assertEquals("探索评分：0", text(R.id.tv_enemy));
        String chosen = chooseMech(2);
        // The "+1" matches mech 2's enhance_level of 1 in explorer()'s seed.
        assertEquals("疾风战士+1", chosen);
        assertEquals(chosen, text(row(R.id.recycle_view, 0), R.id.tv_mech_name));
        // Filling slot 0 must move the score off 0.
        assertNotEquals("探索评分：0", text(R.id.tv_enemy));
        click(R.id.ll_fight);
        click(R.id.btn_confirm);
        waitFor(ExploreSmallGameActivity.class);
        // The plane screen is only passed through on the way to the map game, so only the seen
        // record shows it.
        assertTrue(seen.contains(ExploreByPlaneActivity.class));
        // explorer() seeded 5 energy; one explore costs 1, leaving 4, which the server record also
        // shows below.
        assertEquals("本次探索消耗1点探索能量，剩余4点", lastToast());
        JSONObject explore = player().list("explores").getJSONObject(0);
        assertEquals(101, explore.getIntValue("city_id"));
        assertEquals("[2]", explore.getJSONArray("use_mechs").toJSONString());
        assertEquals(4, player().user().getIntValue("power_now"));
        assertTrue(server.log.contains("GET /api/watch/explore_map/release/map1.zip"));
        // Passes the chooser's result back to the details screen, which together with the lands
        // screen must then close.
        deliverResult(details, chooser);
        waitUntil("lands closed", () -> lands.isFinishing() && details.isFinishing());
    }

    @Test
    public void homeWithFlag2ExploresTheNextFreeCity() {
        // With explore_flag 2, the home fight button skips the lands and chooser: the app picks
        // city 101 and one mech itself.
        explorer().put("explore_flag", 2);
        home();
        click(R.id.main_fight_defence_btn);
        waitFor(ExploreSmallGameActivity.class);
        JSONObject explore = player().list("explores").getJSONObject(0);
        assertEquals(101, explore.getIntValue("city_id"));
        assertEquals(1, explore.getJSONArray("use_mechs").size());
        // The new explore's id is also stored on the user record.
        assertEquals(explore.getIntValue("explore_id"), player().user().getIntValue("explore_id"));
        assertEquals(1, GameStateHolder.getInstance().getExploreMap().getMap_id());
    }

    @Test
    public void refusedExploresSayWhyAndShowWhatIsUnderWay() {
        explorer().put("explore_flag", 2);
        player().user().put("explore_limit", 1);
        // Mech 3 is marked away for 600 seconds, leaving mechs 2 and 4 idle, hence the count of 2
        // awaited later.
        exploreUnderWay(201, 600, 3);
        home();
        click(R.id.main_fight_defence_btn);
        top(ExploringCityActivity.class);
        assertEquals("探索城市达到上限，请先加速返航", lastToast());
        JSONObject user = player().user();
        user.put("explore_limit", 0);
        user.put("mech_rest", JSONArray.parseArray("[0]"));
        // The app acts on its cached stat, so the next click is only meaningful once the reload
        // shows the new limit.
        backHome(() -> stat().getExplore_limit() == 0);
        click(R.id.main_fight_defence_btn);
        top(ExploringCityActivity.class);
        assertEquals("空闲机甲不足，请先加速返航", lastToast());
        // One explore-min request per refused click, two clicks in all.
        assertEquals(2, count("POST /api/fight/explore-min"));
        // Without energy the city's explore sends the player to study first.
        user.put("explore_flag", 0);
        user.put("mech_rest", JSONArray.parseArray("[3]"));
        user.put("limit_now", 0);
        user.put("power_now", 0);
        backHome(() -> stat().getExplore_flag() == 0 && GameStateHolder.getInstance().getLives() == 0);
        click(R.id.main_fight_defence_btn);
        top(LandActivity.class);
        waitUntil("idle mechs counted", () -> GameStateHolder.getInstance().getCurrentIndex() == 2);
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        top(LandDetailsActivity.class);
        click(R.id.ll_explore);
        top(StudyEnterActivity.class);
        assertEquals("能量不足，需要先进行充能!", lastToast());
        // Only the seeded explore exists, so the study redirect created none.
        assertEquals(1, player().list("explores").size());
    }

    @Test
    public void chooserNeedsAnIdleUnlockedMechAndCanLetItGo() {
        explorer();
        // Mech 7 is owned but already out exploring (status 1), which drives the second refusal
        // below.
        player().list("mechs").add(JSONObject.parseObject("{mech_id:7,enhance_level:0,explore_status:1}"));
        openLands();
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        top(LandDetailsActivity.class);
        click(R.id.ll_explore);
        top(ExploreChooseMechActivity.class);
        click(R.id.ll_fight);
        assertEquals("请选择机甲", lastToast());
        tap(row(R.id.recycle_view, 0));
        top(RecommendMechActivity.class);
        click(R.id.iv_weak_one);
        top(ExploreChooseSingleMechActivity.class);
        // The first item with show 0 is a mech the player has not unlocked.
        tap(row(R.id.recycleView, position(R.id.recycleView, (ImgLibModel m) -> m.getShow() == 0)));
        assertEquals("当前机甲未解锁", lastToast());
        tap(row(R.id.recycleView, position(R.id.recycleView, (ImgLibModel m) -> m.getId() == 7)));
        assertEquals("当前机甲出战中", lastToast());
        back(RecommendMechActivity.class);
        back(ExploreChooseMechActivity.class);
        chooseMech(2);
        waitUntil("score", () -> !"探索评分：0".equals(text(R.id.tv_enemy)));
        tap(row(R.id.recycle_view, 0));
        // Cancelling the chosen mech must empty the slot: the score returns to 0, the tip shows
        // and the name hides.
        click(R.id.tv_cancel_mech);
        View slot = row(R.id.recycle_view, 0);
        waitUntil("slot emptied", () -> "探索评分：0".equals(text(R.id.tv_enemy)));
        assertTrue(slot.findViewById(R.id.iv_tips).isShown());
        assertFalse(slot.findViewById(R.id.tv_mech_name).isShown());
    }

    private static PlayerStatModel stat() {
        // The cached player stat that backHome waits on after the home screen reloads it.
        return GameStateHolder.getInstance().getPlayerStat();
    }

    /** Back on the home screen, which reloads the player's stat from the server. */
    private void backHome(java.util.function.BooleanSupplier reloaded) {
        back(MainActivity.class);
        waitUntil("stat reloaded", reloaded);
    }
}
