/*
 * Covers finding a clue in an explore box, plus the rules the story screens rest on. These are the
 * keepsake and city-card details, the empty clue list, a clue that is no longer held and a refused
 * upload. It also covers a story map that is one cell short. Each case first changes the test
 * server's player or world data (explores, clues, user fields, story_maps) and then drives the
 * screens from home. The checks read the screens, the last toast, the server's request log and the
 * story cache directory.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.ui.activity.AwardNewVersionActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreClueActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreFinishedActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.FindKeepsakeActivity;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAudioVoiceActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryMoreWayToChooseActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Finding a clue in an explore box, and the rules the story jobs rest on. */
public class StoryRulesTest extends StoryBase {

    @Test
    public void clueFoundInAnExploreBoxStartsItsInvestigation() {
        // A finished explore whose box holds clue 108, which the player holds once it is won.
        JSONObject e = new JSONObject(true);
        e.put("explore_id", 950);
        e.put("city_id", 101);
        e.put("land_type", 0);
        e.put("city_name", "伦敦");
        e.put("map_id", 1);
        e.put("status", 0);
        e.put("end_time", 1);
        e.put("use_mechs", new JSONArray());
        // The box holds a single award, which names clue 108; its picture URL points at the test
        // server.
        e.put("award_data", JSONArray.parseArray("[{award_type:8,award_num:1,award_code:108,award_name:'雾中线索',"
                + "award_url:'" + server.baseUrl() + "/watch/img/clue108.png',award_note:'',award_audio:'',award_img:''}]"));
        e.put("claimed", false);
        player().list("explores").add(e);
        // Clue 108 is also put in the player's clue list, so the investigation it opens can start
        // and upload.
        player().list("clues").add(108);
        home();
        click(R.id.iv_missile);
        waitFor(ExploreResultActivity.class);
        click(R.id.btn_explore_finish);
        waitFor(ExploreFinishedActivity.class);
        // The box view appears later than the screen, so the case waits for it and idles before
        // clicking it directly.
        waitUntil("box", () -> host.find(R.id.iv_award) != null);
        idle(600);
        host.find(R.id.iv_award).performClick();
        // The award screen comes first, then the keepsake screen shows the clue's name and the
        // start-investigation button.
        waitFor(AwardNewVersionActivity.class);
        waitFor(FindKeepsakeActivity.class);
        assertEquals("雾中线索", text(R.id.tv_keep_sake_show));
        assertEquals("开始调查", text(R.id.btn_war_strong));
        click(R.id.btn_war_strong);
        waitFor(StoryAudioVoiceActivity.class);
        // Starting the investigation unpacks the story's files into the cache under the clue id.
        assertTrue(new File(CachePaths.storyCacheDir + "108/fog.mp3").exists());
        endsWithUpload(108);
    }

    @Test
    public void keepsakeAndCityCardOpenTheirDetails() {
        home();
        // Type 1 and type 2 run the same round, with the titles checked as keepsake and city card
        // in turn.
        for (int type : new int[]{1, 2}) {
            ExploreAwardItem item = new ExploreAwardItem();
            item.type = type;
            item.id = 1;
            item.name = type == 1 ? "铜怀表" : "大本钟";
            host.start(FindKeepsakeActivity.createIntent(RuntimeEnvironment.getApplication(), item));
            assertEquals("强化", text(R.id.btn_war_strong));
            click(R.id.btn_war_strong);
            waitFor(KeepSakeDetailsActivity.class);
            // The details screen gets its title from an intent extra that depends on the item
            // type.
            assertEquals(type == 1 ? "纪念品" : "城市卡片", host.top().getIntent().getStringExtra("title"));
            host.top().finish();
            waitFor(FindKeepsakeActivity.class);
            // Both screens are closed so the next type starts again from home.
            host.top().finish();
            waitUntil("home", () -> !(host.top() instanceof FindKeepsakeActivity));
        }
        // Neither item type asks the server for clue details.
        assertFalse(server.log.contains("POST /api/fight/clue-detail"));
    }

    @Test
    public void noCluesShowTheEmptyNote() {
        // With an empty clue list, the clue screen shows its note instead of the list.
        player().list("clues").clear();
        home();
        click(R.id.iv_missile);
        waitFor(ExploreResultActivity.class);
        click(R.id.btn_explore_line);
        waitFor(ExploreClueActivity.class);
        waitUntil("empty note", () -> shown(R.id.tv_name));
        assertFalse(shown(R.id.recycleView));
    }

    @Test
    public void clueNoLongerHeldIsRefusedAndTheListStays() {
        openClues();
        // The clue is removed after the list is shown, so the list still offers 103 but the server
        // refuses it. The (Object) cast selects List.remove(Object), so the value 103 is removed
        // rather than the entry at index 103.
        player().list("clues").remove((Object) 103);
        tapClue(103);
        waitUntil("refused", () -> "线索不存在".equals(lastToast()) && host.dialogs().isEmpty());
        assertTrue(host.top() instanceof ExploreClueActivity);
        // A refused clue downloads no story archive.
        assertFalse(server.log.contains("GET /api/watch/story/release/103.zip"));
    }

    @Test
    public void refusedUploadKeepsTheLastStepOpen() {
        openClue(102);
        waitFor(StoryMoreWayToChooseActivity.class);
        click(R.id.rl_two);
        waitFor(StoryAwardActivity.class);
        // The clue is dropped while the award screen is open, so the closing upload is refused.
        player().list("clues").remove((Object) 102);
        waitUntil("upload refused", () -> "线索不存在".equals(lastToast()) && host.dialogs().isEmpty());
        idle(1000);
        assertTrue(host.top() instanceof StoryAwardActivity);
        // No upload is recorded, and the clue's cache folder stays in place, unlike after a
        // successful upload.
        assertTrue(player().list("clue_uploads").isEmpty());
        assertTrue(new File(CachePaths.storyCacheDir + "102").exists());
    }

    @Test
    public void mapWithoutEnoughCellsTellsOfAResourceError() {
        JSONObject map = (JSONObject) server.worldList("story_maps").get(0);
        // Index 8 is removed from the first map's cell data, leaving the map one cell short.
        map.getJSONArray("cell_data").remove(8);
        player().user().put("explore_flag", 2);
        player().user().put("explore_id", 9001);
        home();
        click(R.id.main_fight_defence_btn);
        waitUntil("resource error", () -> "资源错误，请联系客服".equals(lastToast()));
        View blood = host.find(R.id.tv_blood);
        // The player's blood is still 5 and no explore event was stored.
        assertEquals("5", ((android.widget.TextView) blood).getText().toString());
        assertTrue(player().list("explore_events").isEmpty());
    }
}
