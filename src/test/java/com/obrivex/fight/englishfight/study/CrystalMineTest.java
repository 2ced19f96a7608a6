/*
 * Runs the crystal mine study game (type 2) and checks the upload and the reward that follow.
 * openMine sets up the learned words through learned(...) and opens the game from the study entry.
 * The cases spell words with spell(...) and then read the last upload: type, total_num, fail_num
 * and the per-word detail_data results. The third case changes a world word before the game
 * starts.
 */
package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

import org.junit.Test;

/** Crystal mine: study type 2, the missing letters of six words, the upload and the reward. */
public class CrystalMineTest extends StudyGameTest {

    /** A player who learned fish, orange and tiger, on a device that does not hold those words yet. */
    private void openMine() {
        learned(2, 6, 3, 4);
        openStudyEntry();
        click(R.id.tv_study);
        waitFor(ExploreActivity.class);
    }

    @Test
    public void sixSpelledWordsMineTheCrystal() {
        openMine();
        for (int i = 0; i < 6; i++) {
            spell(true);
        }
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        JSONObject up = lastUpload();
        // Six right words give total_num 6 and fail_num 0, and the reward shows +2 city energy.
        assertEquals(2, up.getIntValue("type"));
        assertEquals(6, up.getIntValue("total_num"));
        assertEquals(0, up.getIntValue("fail_num"));
        assertEquals("+2", text(R.id.tv_city_energy));
        waitFor(StudyEnterActivity.class);
        // Back on the study entry, next_type is 0.
        assertEquals(0, study().getIntValue("next_type"));
    }

    @Test
    public void aMisspelledWordIsAFailedDetail() {
        openMine();
        spell(false);
        for (int i = 0; i < 6; i++) {
            spell(true);
        }
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        JSONObject up = lastUpload();
        // The misspelled word counts as one more attempt, so the totals are 7 words with 1
        // failure.
        assertEquals(7, up.getIntValue("total_num"));
        assertEquals(1, up.getIntValue("fail_num"));
        JSONArray details = JSON.parseArray(up.getString("detail_data"));
        // The failed word is the first detail, with result 2, and the right word after it has
        // result 1.
        assertEquals(2, details.getJSONObject(0).getIntValue("result"));
        assertEquals(1, details.getJSONObject(1).getIntValue("result"));
    }

    @Test
    public void aOneLetterWordIsJudgedAndTheNextWordComes() {
        ((JSONObject) server.worldList("words").get(3)).put("item_en", "I"); // tiger (id 4), the second word, becomes "I"
        openMine();
        spell(true);
        waitUntil("letters to pick", () -> shown(R.id.tv_word_1));
        click(R.id.tv_word_2); // "I" has a single pick: the spare button does nothing
        for (int i = 0; i < 5; i++) {
            spell(true);
        }
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        JSONObject up = lastUpload();
        assertEquals(0, up.getIntValue("fail_num"));
        // The second detail is item 4, the one-letter word, and it is judged right (result 1).
        JSONObject one = JSON.parseArray(up.getString("detail_data")).getJSONObject(1);
        assertEquals(4, one.getIntValue("item_id"));
        assertEquals(1, one.getIntValue("result"));
    }
}
