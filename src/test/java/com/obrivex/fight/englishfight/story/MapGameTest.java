/*
 * Plays story map 9001 through the explore screen, which is resumed from home's fight button.
 * Moves tap neighbour cells by reflection and then let time pass for the walk. Each test shapes
 * the map on the server before opening it, then follows the cell's flow screens back to the map.
 * The events the map reported are read from the player's explore_events in order.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.AwardNewVersionActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAudioVoiceActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryBattleActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryMoreWayToChooseActivity;
import com.obrivex.fight.englishfight.ui.activity.explore.ExploreSmallGameActivity;

import org.junit.Test;

/** The map walking game: story map 9001 (3 x 3, start in the middle), resumed from home's fight button. */
public class MapGameTest extends StoryBase {

    @Test
    public void eventCellsRunTheirFlowsAndTheLastOneEndsTheMap() {
        openMap();
        // The map starts with 5 blood.
        assertEquals("5", text(R.id.tv_blood));
        move("upCell");
        waitUntil("cell tip", () -> "发现了一个血包".equals(text(R.id.tv_con)));
        click(R.id.btn_ok);
        waitFor(StoryAwardActivity.class);
        assertEquals("血包", text(R.id.tv_award_1));
        waitFor(ExploreSmallGameActivity.class);
        // The blood pack raises blood from 5 to 7.
        waitUntil("blood pack taken", () -> "7".equals(text(R.id.tv_blood)));
        JSONObject pack = event(0);
        assertEquals(702, pack.getIntValue("cell_id"));
        assertEquals(0, pack.getIntValue("is_final"));
        assertEquals(7, pack.getIntValue("blood_num"));
        // The event for the pack records its cell, its award of type 5, and the blood after it.
        assertTrue(pack.getString("award_data").contains("\"award_type\":5"));
        // An empty cell is only reported as a step.
        move("leftCell");
        // The step to cell 701 is the second reported event.
        waitUntil("step reported", () -> player().list("explore_events").size() == 2);
        assertEquals(701, event(1).getIntValue("cell_id"));
        move("downCell");
        waitUntil("cell tip", () -> "这里有人说话".equals(text(R.id.tv_con)));
        click(R.id.btn_ok);
        waitFor(StoryAudioVoiceActivity.class);
        assertEquals("镇长", text(R.id.tv_voice_name));
        waitFor(ExploreSmallGameActivity.class);
        waitUntil("end tip", () -> "恭喜你，已经探索完城市，现在可以返回基地了".equals(text(R.id.tv_con)));
        // The last event cell reports is_final and adds clue 108 to the player's clues.
        assertEquals(1, event(2).getIntValue("is_final"));
        assertTrue(player().list("clues").contains(108));
        click(R.id.btn_ok);
        waitFor(AwardNewVersionActivity.class);
        // The end of the map opens the award screen in preview mode.
        assertTrue(host.top().getIntent().getBooleanExtra("preview", false));
    }

    @Test
    public void anArmourCostChosenAtOneCellIsTakenOnce() {
        JSONObject map = (JSONObject) server.worldList("story_maps").get(0);
        // Starting blood is set to 4 so the payment is visible.
        map.put("blood_num", 4);
        // Cell 702 (above the start) becomes a choice whose only button costs 1 armour.
        JSONObject choice = JSON.parseObject("{\"flow_id\":2,\"flow_detail\":{\"btn_name\":\"穿过荆棘\",\"btn_type\":2,\"btn_num\":1}}");
        // cell_data index 1 is cell 702; its flows are replaced by a single choice.
        map.getJSONArray("cell_data").getJSONObject(1).put("flow_data", new JSONArray(java.util.Arrays.asList(choice)));
        openMap();
        move("upCell");
        click(R.id.btn_ok);
        waitFor(StoryMoreWayToChooseActivity.class);
        click(R.id.rl_one);
        waitFor(ExploreSmallGameActivity.class);
        // The choice costs 1 armour, taking blood from 4 to 3.
        waitUntil("armour paid", () -> "3".equals(text(R.id.tv_blood)));
        assertEquals(3, event(0).getIntValue("blood_num"));
        move("leftCell");
        move("downCell");
        click(R.id.btn_ok);
        waitFor(StoryAudioVoiceActivity.class);
        waitFor(ExploreSmallGameActivity.class);
        // Two cells later blood is still 3, so the cost was charged only once.
        assertEquals(3, event(2).getIntValue("blood_num"));
        assertEquals("3", text(R.id.tv_blood));
    }

    @Test
    public void lostBattleWithTheLastBloodEndsTheMapEarly() {
        ((JSONObject) server.worldList("story_maps").get(0)).put("blood_num", 1);
        openMap();
        move("rightCell");
        waitUntil("cell tip", () -> "黑卡人挡住了路".equals(text(R.id.tv_con)));
        click(R.id.btn_ok);
        waitFor(StoryBattleActivity.class);
        // Both sides start the battle with one blood.
        assertEquals("1", text(R.id.tv_user_blood));
        assertEquals("1", text(R.id.tv_npc_blood));
        // No answer: the round is lost, and with it the last blood; no retry on the map.
        waitFor(ExploreSmallGameActivity.class);
        waitUntil("end tip", () -> "小战士,你没有探索完城市，只能获得部分奖励哦".equals(text(R.id.tv_con)));
        JSONObject end = event(0);
        assertEquals(706, end.getIntValue("cell_id"));
        assertEquals(1, end.getIntValue("is_final"));
        // The final event comes from battle cell 706, with result 2 and no blood left.
        assertEquals(2, end.getIntValue("result"));
        assertEquals(0, end.getIntValue("blood_num"));
        click(R.id.btn_ok);
        waitFor(AwardNewVersionActivity.class);
    }

    @Test
    public void anEventCellWithoutATipOpensItsEventStraightAway() {
        JSONObject map = (JSONObject) server.worldList("story_maps").get(0);
        // With an empty tip the cell skips the tip dialog and opens its award at once.
        map.getJSONArray("cell_data").getJSONObject(1).put("cell_tip", "");
        openMap();
        move("upCell");
        waitFor(StoryAwardActivity.class);
        assertEquals("血包", text(R.id.tv_award_1));
        waitFor(ExploreSmallGameActivity.class);
        waitUntil("blood pack taken", () -> "7".equals(text(R.id.tv_blood)));
    }

    /** Home's fight button resumes explore 9001: the map pack, the plane, then the map with its start tip. */
    private void openMap() {
        player().user().put("explore_flag", 2);
        player().user().put("explore_id", 9001);
        home();
        click(R.id.main_fight_defence_btn);
        waitFor(ExploreSmallGameActivity.class);
        assertTrue(server.log.contains("GET /api/watch/explore_map/release/map7.zip"));
        waitUntil("start tip", () -> "小战士，去查看地图上的标记吧".equals(text(R.id.tv_con)));
        click(R.id.btn_ok);
        // A second of idling lets the map settle after the tip closes.
        idle(1000);
    }

    /** Taps the neighbour cell (the map's cells have no ids) and lets the mech walk there. */
    private void move(String cell) {
        try {
            java.lang.reflect.Field f = ExploreSmallGameActivity.class.getDeclaredField(cell);
            f.setAccessible(true);
            View v = (View) f.get(host.top());
            waitUntil("cell " + cell, v::isShown);
            v.performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(2000);
    }

    /**
     * The array is fetched once and its size polled until it holds more than i events; the test
     * relies on the server appending to that same array.
     */
    private JSONObject event(int i) {
        JSONArray events = player().list("explore_events");
        waitUntil("event " + i, () -> events.size() > i);
        return events.getJSONObject(i);
    }
}
