/*
 * Covers the land map and the screens it leads to, using the world and player data seeded by
 * explorer(). Tests read lands as pages of the view pager and cities as rows of each page's grid.
 * Tapping a city opens a different screen depending on its exploration. With none under way it
 * opens details; with time still running it opens the exploring countdown; with time run out it
 * opens details; and with status 1 it goes back into the map game. The crystal mine page has its
 * own picture instead of a grid. From that picture the test sends a mech out and checks the server
 * records.
 */
package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.ui.activity.CrystalMineDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreByPlaneActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.ui.activity.LandDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.explore.ExploreSmallGameActivity;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import org.junit.Test;

/** The land map (job 1), city details and the crystal mine (jobs 2-4), resuming a city under way. */
public class LandMapTest extends ExploreTest {

    @Test
    public void fightButtonOpensTheLandsWithTheirCities() {
        explorer();
        LandActivity lands = openLands();
        // Opening the lands fetches them from explore-land.
        assertTrue(server.log.contains("POST /api/fight/explore-land"));
        assertEquals(3, GameStateHolder.getInstance().getCurrentIndex());
        // The guide flag is written to preferences asynchronously, so the test waits for it
        // instead of reading it once.
        waitUntil("guide 12 seen", () -> PreferencesHelper.getInstance(lands).getBoolean("landGuide"));
        assertEquals("晨曦大陆", text(R.id.tv_land_name));
        View london = row(page(R.id.viewPager, 0), R.id.recycleView, 0);
        assertEquals("伦敦", text(london, R.id.tv_city));
        // London's count reads 1/2, the same figure the pack's postcard page shows for it.
        assertEquals("1/2", text(london, R.id.tv_city_num));
        assertEquals("巴黎", text(row(page(R.id.viewPager, 0), R.id.recycleView, 1), R.id.tv_city));
        assertEquals("开罗", text(row(page(R.id.viewPager, 1), R.id.recycleView, 0), R.id.tv_city));
        // Once page 1 has been fetched, the title is expected to show the second land.
        assertEquals("落日群岛", text(R.id.tv_land_name));
        View mine = page(R.id.viewPager, 2);
        assertEquals("水晶矿场", text(R.id.tv_land_name));
        // The mine page shows its picture instead of a city grid.
        assertTrue(mine.findViewById(R.id.iv_sjkc).isShown());
        // Back to the first land: its page comes back with one grid decoration, as before.
        RecyclerView grid = page(R.id.viewPager, 0).findViewById(R.id.recycleView);
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void cityDetailsShowThePostcardsAndTheFoundElement() {
        explorer();
        openLands();
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        top(LandDetailsActivity.class);
        // The details list holds London's two postcards.
        assertEquals(2, ((RecyclerView) host.find(R.id.recycleView)).getAdapter().getItemCount());
        click(R.id.iv_element);
        top(KeepSakeDetailsActivity.class);
        assertEquals("元素结晶", text(R.id.tv_land_name));
        // The element's name loads after the screen opens, so the test waits for it.
        waitUntil("element name", () -> "雾之结晶".equals(text(R.id.tv_title)));
        assertEquals("伦敦的雾凝成的结晶。", text(R.id.tv_content));
        back(LandDetailsActivity.class);
        back(LandActivity.class);
        // Paris's element is not found yet: its picture opens nothing.
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 1));
        top(LandDetailsActivity.class);
        click(R.id.iv_element);
        // The click leaves the details screen on top.
        assertTrue(host.top() instanceof LandDetailsActivity);
    }

    @Test
    public void crystalMineSendsMechsAwayUntilTheyComeBack() {
        // The server's energy is 0, so the first explore attempt is refused with the toast.
        explorer().put("power_now", 0);
        openLands();
        tap(page(R.id.viewPager, 2).findViewById(R.id.iv_sjkc));
        top(CrystalMineDetailsActivity.class);
        assertTrue(text(R.id.tv_content).startsWith("水晶矿场是一座漂浮在空中的岛屿"));
        click(R.id.ll_explore);
        assertEquals("快去学习单词收集探索能量吧!", lastToast());
        // Setting the local lives to 1 is enough for the second attempt to go ahead.
        GameStateHolder.getInstance().setLives(1);
        click(R.id.ll_explore);
        chooseMech(4);
        click(R.id.ll_fight);
        click(R.id.btn_confirm);
        ExploringCityActivity exploring = top(ExploringCityActivity.class);
        assertTrue(seen.contains(ExploreByPlaneActivity.class));
        JSONObject explore = player().list("explores").getJSONObject(0);
        // The server records the mine trip as city 301.
        assertEquals(301, explore.getIntValue("city_id"));
        // The mech at index 2 of the server's list is marked as exploring.
        assertEquals(1, player().list("mechs").getJSONObject(2).getIntValue("explore_status"));
        // The clock reads 07:59, so a mine trip runs for eight hours.
        waitUntil("countdown", () -> text(R.id.tv_time) != null && text(R.id.tv_time).startsWith("07:59:"));
        assertTrue(shown(R.id.iv_one) && !shown(R.id.iv_two));
        assertTrue(shown(R.id.iv_box));
    }

    @Test
    public void aCityUnderWayResumesWhereItIs() {
        explorer();
        // London has ten minutes left, Paris has none left, and Cairo is given status 1.
        exploreUnderWay(101, 600, 2);
        exploreUnderWay(102, 0, 3);
        exploreUnderWay(201, 3600, 4).put("status", 1);
        openLands();
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        top(ExploringCityActivity.class);
        // Resuming a city fetches its clock from explore-clock.
        assertTrue(server.log.contains("POST /api/fight/explore-clock"));
        // The 600 seconds left show as 00:09.
        waitUntil("countdown", () -> text(R.id.tv_time) != null && text(R.id.tv_time).startsWith("00:09:"));
        back(LandActivity.class);
        // Back from its trip, Paris opens its details.
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 1));
        top(LandDetailsActivity.class);
        back(LandActivity.class);
        // A map game left half way goes back into the map.
        tap(row(page(R.id.viewPager, 1), R.id.recycleView, 0));
        waitFor(ExploreSmallGameActivity.class);
        // Going back into the map asks explore-process for the map game's state, and the map it
        // loads is map 1.
        assertTrue(server.log.contains("POST /api/fight/explore-process"));
        assertEquals(1, GameStateHolder.getInstance().getExploreMap().getMap_id());
    }
}
