package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.util.PreferencesHelper;

import org.junit.Test;

/** The land map (job 1), city details and the crystal mine (jobs 2-4), resuming a city under way. */
public class LandMapTest extends ExploreTest {

    @Test
    public void fightButtonOpensTheLandsWithTheirCities() {
        explorer();
        home();
        click(R.id.main_fight_defence_btn);
        LandActivity lands = top(LandActivity.class);
        assertTrue(server.log.contains("POST /api/fight/explore-land"));
        waitUntil("idle mechs counted", () -> GameStateHolder.getInstance().getCurrentIndex() == 3);
        waitUntil("guide 12 seen", () -> PreferencesHelper.getInstance(lands).getBoolean("landGuide"));
        assertEquals("晨曦大陆", text(R.id.tv_land_name));
        View london = row(page(R.id.viewPager, 0), R.id.recycleView, 0);
        assertEquals("伦敦", text(london, R.id.tv_city));
        assertEquals("1/2", text(london, R.id.tv_city_num));
        assertEquals("巴黎", text(row(page(R.id.viewPager, 0), R.id.recycleView, 1), R.id.tv_city));
        assertEquals("开罗", text(row(page(R.id.viewPager, 1), R.id.recycleView, 0), R.id.tv_city));
        assertEquals("落日群岛", text(R.id.tv_land_name));
        View mine = page(R.id.viewPager, 2);
        assertEquals("水晶矿场", text(R.id.tv_land_name));
        assertTrue(mine.findViewById(R.id.iv_sjkc).isShown());
    }
}
