package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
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
        home();
        click(R.id.main_fight_defence_btn);
        LandActivity lands = top(LandActivity.class);
        tap(row(page(R.id.viewPager, 0), R.id.recycleView, 0));
        LandDetailsActivity details = top(LandDetailsActivity.class);
        assertEquals("晨曦大陆", text(R.id.tv_land_name));
        click(R.id.ll_explore);
        ExploreChooseMechActivity chooser = top(ExploreChooseMechActivity.class);
        assertEquals("探索评分：0", text(R.id.tv_enemy));
        String chosen = chooseMech(2);
        assertEquals("疾风战士+1", chosen);
        assertEquals(chosen, text(row(R.id.recycle_view, 0), R.id.tv_mech_name));
        assertNotEquals("探索评分：0", text(R.id.tv_enemy));
        click(R.id.ll_fight);
        click(R.id.btn_confirm);
        waitFor(ExploreSmallGameActivity.class);
        assertTrue(seen.contains(ExploreByPlaneActivity.class));
        assertEquals("本次探索消耗1点探索能量，剩余4点", lastToast());
        JSONObject explore = player().list("explores").getJSONObject(0);
        assertEquals(101, explore.getIntValue("city_id"));
        assertEquals("[2]", explore.getJSONArray("use_mechs").toJSONString());
        assertEquals(4, player().user().getIntValue("power_now"));
        assertTrue(server.log.contains("GET /api/watch/explore_map/release/map1.zip"));
        deliverResult(details, chooser);
        waitUntil("lands closed", () -> lands.isFinishing() && details.isFinishing());
    }
}
