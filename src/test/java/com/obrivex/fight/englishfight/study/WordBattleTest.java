/*
 * Plays the word battle reached from the study entry and checks the result the app uploads, the
 * reward screen and the exit confirmation. Each test first calls openBattle, which seeds the
 * server and opens ExploreActivity. Rounds are played through answer(), which waits until each
 * round is over, so the tests stay in step with the app's rounds.
 */
package com.obrivex.fight.englishfight.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;

import org.junit.Test;

/** Word battle: three-choice rounds until the bar is full, the upload and the reward; the exit confirm. */
public class WordBattleTest extends StudyGameTest {

    private void openBattle() {
        // Next study type 1 (battle) with words 1, 2 and 3 learned; this must be seeded before
        // openStudyEntry launches the app.
        learned(1, 1, 2, 3);
        openStudyEntry();
        click(R.id.tv_study);
        waitFor(ExploreActivity.class);
    }

    @Test
    public void rightAnswersFillTheBarThenTheRewardShows() {
        openBattle();
        // Three right answers, one per learned word, fill the bar.
        for (int i = 0; i < 3; i++) {
            answer(true);
        }
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        // The server's record of the last upload; type 1 matches the battle type seeded in
        // openBattle.
        JSONObject up = lastUpload();
        assertEquals(1, up.getIntValue("type"));
        assertEquals(3, up.getIntValue("total_num"));
        assertEquals(0, up.getIntValue("fail_num"));
        assertEquals("+10", text(R.id.tv_gem));
        assertEquals("+30", text(R.id.tv_point));
        assertEquals("+1", text(R.id.tv_city_energy));
        assertEquals("(还差70积分即可解锁新机甲)", text(R.id.tv_need_points));
        // After the reward the app goes back to the study entry by itself, and the test waits
        // there for the energy values to change.
        waitFor(StudyEnterActivity.class);
        waitUntil("new energy", () -> "11".equals(text(R.id.tv_city_energy)) && "9".equals(text(R.id.tv_energy)));
        assertEquals(130, player().user().getIntValue("gem_num"));
    }

    @Test
    public void aMissedWordCountsAsAFailAndIsAskedAgain() {
        openBattle();
        // The fourth round asks the missed word again, which gives 4 rounds with 1 fail in the
        // upload.
        String missed = answer(false);
        answer(true);
        answer(true);
        assertEquals(missed, answer(true));
        waitUntil("reward", () -> shown(R.id.rl_reward_content));
        JSONObject up = lastUpload();
        assertEquals(4, up.getIntValue("total_num"));
        assertEquals(1, up.getIntValue("fail_num"));
        JSONArray details = JSON.parseArray(up.getString("detail_data"));
        // The first detail entry is the missed round.
        assertEquals(2, details.getJSONObject(0).getIntValue("result"));
        assertEquals("+5", text(R.id.tv_gem));
    }

    @Test
    public void swipeAsksBeforeLeavingTheBattle() {
        openBattle();
        swipeRight();
        assertTrue(host.texts().contains("确认退出吗?"));
        // Back closes the confirm and the battle stays open.
        click(R.id.btn_back);
        assertFalse(host.top().isFinishing());
        swipeRight();
        click(R.id.btn_confirm);
        waitFor(StudyEnterActivity.class);
        // Leaving through the confirm uploads no result.
        assertEquals(0, count("POST /api/fight/explore-upload"));
    }

    /**
     * Sends a press, move and release directly to the battle's root view, moving 200 px to the
     * right at y 200 over 40 ms.
     */
    private void swipeRight() {
        waitUntil("battle", () -> shown(R.id.rl_root_con));
        View root = host.find(R.id.rl_root_con);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 200, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 250, 200, 0));
        waitUntil("exit confirm", () -> shown(R.id.btn_back));
    }
}
