/*
 * Opens the clue list from home (seven clues) and follows clue 101 through its linear steps to the
 * upload. The steps run from the story download and unpack through the narrator voice, the gif and
 * the inspect step, which is pressed to 100%, to the award. After the upload the clue's cache
 * folder is gone. The second case replaces the clue's flow with a single award step that has no
 * awards, which moves on by itself. press sends raw touch events to a view.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.StoryAudioVoiceActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryGifActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryInspectActivity;
import com.obrivex.fight.englishfight.util.CachePaths;

import org.junit.Test;

import java.io.File;

/** The clue list (from home: explore summary, clue line) and the linear story steps: narrator, gif, inspect, award, upload. */
public class StoryStepsTest extends StoryBase {

    @Test
    public void narrationGifInspectAndAwardEndWithTheUpload() {
        openClues();
        assertEquals(7, clueList().getAdapter().getItemCount());
        tapClue(101);
        waitFor(StoryAudioVoiceActivity.class);
        // The story comes as a zip from the server and is unpacked under the clue's id.
        assertTrue(server.log.contains("GET /api/watch/story/release/101.zip"));
        assertTrue(new File(CachePaths.storyCacheDir + "101/n1.mp3").exists());
        assertEquals("小精灵", text(R.id.tv_voice_name));
        waitFor(StoryGifActivity.class);
        waitFor(StoryInspectActivity.class);
        // Ten presses take the inspect progress to 100%, which lets the flow move on to the award.
        for (int i = 0; i < 10; i++) {
            press(R.id.iv_press_up);
        }
        assertEquals("100%", text(R.id.tv_process));
        waitFor(StoryAwardActivity.class);
        assertEquals("踢卡宝石", text(R.id.tv_award_1));
        endsWithUpload(101);
        assertFalse(new File(CachePaths.storyCacheDir + "101").exists());
    }

    @Test
    public void awardStepWithNoAwardMovesOnByItself() {
        JSONObject clue = (JSONObject) server.worldList("clues").get(0);
        // The flow becomes a single step (flow 12) with an empty award list.
        clue.put("flow_data", JSON.parseArray("[{\"flow_id\":12,\"flow_detail\":{\"award_data\":[]}}]"));
        openClue(101);
        waitFor(StoryAwardActivity.class);
        endsWithUpload(101);
    }

    private void press(int id) {
        View v = host.find(id);
        // A DOWN event at t and an UP event 50 ms later, both at (1, 1), are dispatched straight
        // to the view as one press.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
