/*
 * Exercises the exploring screen by driving the app's own screens against a scripted server and
 * then checking both the views and the server's stored player data. Each test seeds explorations
 * with exploreUnderWay, passing a city id and the seconds left, and reaches the screen through
 * openExploring. The speed-up tests go through the same chain each time: SpeedWayActivity, then a
 * chooser screen, a wait until that chooser finishes, and deliverResult to hand its result back by
 * hand. Only after that do the tests look at the countdown again.
 */
package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.ui.activity.ChooseCityEnergyActivity;
import com.obrivex.fight.englishfight.ui.activity.ChooseSuperCardActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreFinishedActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.SpeedWayActivity;
import com.obrivex.fight.englishfight.ui.fragment.ExploringCityFragment;

import org.junit.Test;

/** Watching explorations under way (job 9) and speeding them up with energy, crystals or a card (jobs 10-11). */
public class ExploringTest extends ExploreTest {

    /** Home, the explore summary, then the cities being explored. */
    private ExploringCityActivity openExploring() {
        // Each top call fixes which screen is in front, so the next click lands on the summary and
        // not on home.
        home();
        click(R.id.iv_missile);
        top(ExploreResultActivity.class);
        click(R.id.btn_explore_finding);
        return top(ExploringCityActivity.class);
    }

    @Test
    public void finishedCitiesLeaveThePagerAsTheirTimeRunsOut() {
        explorer();
        // Two cities have 30 and 40 seconds left and city 301 has eight hours, so only the first
        // two can run out while the test waits.
        exploreUnderWay(101, 30, 2);
        exploreUnderWay(201, 40, 3);
        exploreUnderWay(301, 8 * 3600, 4);
        ExploringCityActivity exploring = openExploring();
        ViewPager pager = exploring.findViewById(R.id.viewPager);
        // All three explorations start as pages, before any has finished.
        assertEquals(3, pager.getAdapter().getCount());
        // As each city finishes, its page is dropped from the pager, and 3 pages fall to 1.
        waitUntil("two finished", () -> pager.getAdapter().getCount() == 1);
        // Each city that finishes sends one explore-boxes request, so two cities give exactly two
        // requests, and the finished-boxes screen is opened along the way.
        waitUntil("finished boxes shown twice", () -> count("POST /api/fight/explore-boxes") == 2);
        assertTrue(seen.contains(ExploreFinishedActivity.class));
        // The single page left is item 0, and its fragment holds the exploration in its "data"
        // argument.
        ExploringCityFragment left = (ExploringCityFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        ExploreEquipModel.Dat dat = (ExploreEquipModel.Dat) left.getArguments().getSerializable("data");
        assertEquals("水晶矿场", dat.getCity_name());
        assertEquals(0, GameStateHolder.getInstance().getPlayerStat().getExplore_limit());
    }

    @Test
    public void energySpeedsUpByTwoHoursAStepUpToTheTimeLeft() {
        explorer();
        // With ten seconds short of three hours left, the clock reads 02:59, and three hours is
        // also the ceiling for speeding up.
        exploreUnderWay(101, 3 * 3600 - 10, 2);
        openExploring();
        waitUntil("countdown", () -> text(R.id.tv_time) != null && text(R.id.tv_time).startsWith("02:59:"));
        click(R.id.iv_speed);
        SpeedWayActivity way = top(SpeedWayActivity.class);
        click(R.id.rl_battery);
        ChooseCityEnergyActivity energy = top(ChooseCityEnergyActivity.class);
        // The energy counter starts at one step.
        assertEquals("X 1", text(R.id.tv_num));
        click(R.id.iv_add);
        assertEquals("X 2", text(R.id.tv_num));
        // The cost is two per step, so two steps cost 4.
        assertEquals("4", text(R.id.tv_cost));
        click(R.id.iv_add);
        // A third step would pass the three-hour ceiling, so it is refused with a toast and the
        // counter stays at two.
        assertEquals("最多只能加速3小时", lastToast());
        click(R.id.iv_del);
        click(R.id.iv_del);
        click(R.id.iv_del);
        // Taking away more steps than there are is refused with a toast.
        assertEquals("消耗能量值已为0", lastToast());
        // One step is chosen again before use, and it costs 2.
        click(R.id.iv_add);
        click(R.id.btn_use);
        waitUntil("sped up", energy::isFinishing);
        // The chooser's result is handed back to SpeedWayActivity by hand. Only then does the
        // exploring screen come back.
        deliverResult(way, energy);
        waitFor(ExploringCityActivity.class);
        // The energy is checked on both sides: the server's power_now and the local lives must
        // agree at 4 after the spend.
        assertEquals(4, player().user().getIntValue("power_now"));
        assertEquals(4, GameStateHolder.getInstance().getLives());
        // The clock falling from 02:59 to 00:59 shows that one step takes two hours off.
        waitUntil("countdown 2 h less", () -> text(R.id.tv_time).startsWith("00:59:"));
    }

    @Test
    public void crystalsAndCardsSpeedUpWhileTheyLast() {
        // Five crystals is below the ten that the crystal speed-up needs, so that way is refused
        // at the toast below.
        explorer().put("crystal_num", 5);
        // The player owns one copy of card 27.
        player().state.put("cards", JSONArray.parseArray("[{card_id:27,card_num:1,lock_num:0}]"));
        // Five hours left, so the card's four hours leave about one hour.
        JSONObject london = exploreUnderWay(101, 5 * 3600, 2);
        openExploring();
        click(R.id.iv_speed);
        SpeedWayActivity way = top(SpeedWayActivity.class);
        click(R.id.rl_purple_gem);
        assertEquals("踢卡水晶不足10颗,无法加速", lastToast());
        click(R.id.rl_card);
        ChooseSuperCardActivity cards = top(ChooseSuperCardActivity.class);
        // Row 1 is the owned card, with its count and its four-hour cut.
        assertEquals("拥有：1", text(row(R.id.recycleView, 1), R.id.tv_card_number));
        assertEquals("-4小时", text(row(R.id.recycleView, 1), R.id.tv_card_content));
        assertEquals("闪电加速卡", text(row(R.id.recycleView, 2), R.id.tv_card_name));
        tap(row(R.id.recycleView, 2));
        // Row 2 is a card with none owned, so choosing it only shows a toast.
        assertEquals("闪电加速卡数量为0,不能选择", lastToast());
        tap(row(R.id.recycleView, 1));
        click(R.id.btn_confirm);
        waitUntil("card used", cards::isFinishing);
        deliverResult(way, cards);
        waitFor(ExploringCityActivity.class);
        // Using the card takes the stored count from 1 to 0.
        assertEquals(0, player().list("cards").getJSONObject(0).getIntValue("card_num"));
        // The server's end_time is now at most an hour away: five hours minus four.
        assertTrue(london.getIntValue("end_time") - System.currentTimeMillis() / 1000 <= 3600);
        waitUntil("countdown 4 h less", () -> text(R.id.tv_time).startsWith("00:59:"));
    }
}
