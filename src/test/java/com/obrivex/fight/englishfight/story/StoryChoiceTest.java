/*
 * Drives clue 102 through its choice screen using the StoryBase helpers inherited here (openClue,
 * waitFor, click, text, endsWithUpload). The first case checks the cost labels and a button width,
 * then shows that the armour button only raises a toast and that the battery branch reaches the
 * award screen. The second case follows the first button through a one-button step and a
 * two-button step, which stay on the same screen and only change their labels, to the voice
 * screen. Both cases end on the clue's upload.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.StoryAudioVoiceActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.StoryMoreWayToChooseActivity;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.junit.Test;

/** The branch choices (flows 11, 2 and 10) of a clue story. */
public class StoryChoiceTest extends StoryBase {

    @Test
    public void armourCostButtonIsRefusedAndTheBatteryBranchIsTaken() {
        openClue(102);
        waitFor(StoryMoreWayToChooseActivity.class);
        assertEquals("向左走", text(R.id.tv_one));
        assertEquals("-2", text(R.id.tv_two_num));
        assertEquals("-3", text(R.id.tv_three_num));
        // Three buttons get their widths from the label: three characters and a cost are 95 dp.
        assertEquals(ScreenUtil.dpToPx(host.top(), 95), host.find(R.id.rl_two).getLayoutParams().width);
        // No armour outside the map (round 0): the armour button only tells so.
        assertTrue(shown(R.id.view_three));
        // Round 0 holds no armour, so this tap only raises the toast and the choice screen stays
        // on top.
        click(R.id.rl_three);
        assertEquals("护甲不足", lastToast());
        assertTrue(host.top() instanceof StoryMoreWayToChooseActivity);
        // The second button's branch opens the award screen with its crystal award of five.
        click(R.id.rl_two);
        waitFor(StoryAwardActivity.class);
        assertEquals("踢卡水晶", text(R.id.tv_award_1));
        assertEquals(" X5", text(R.id.tv_award_1_num));
        endsWithUpload(102);
    }

    @Test
    public void singleButtonGoesOnAndTwoButtonsPickTheirBranch() {
        openClue(102);
        waitFor(StoryMoreWayToChooseActivity.class);
        // The next step reuses the same activity, so the wait is on the new label and not on a new
        // screen.
        click(R.id.rl_one);
        waitUntil("one button", () -> "推开门".equals(text(R.id.tv_one)));
        // A one-choice step hides the second button entirely (GONE), not just its label.
        assertEquals(View.GONE, host.top().findViewById(R.id.rl_two).getVisibility());
        click(R.id.rl_one);
        waitUntil("two buttons", () -> "回头".equals(text(R.id.tv_one)) && "搬箱子".equals(text(R.id.tv_two)));
        assertEquals(View.GONE, host.top().findViewById(R.id.rl_three).getVisibility());
        // With two choices shown, the first one leads on to the voice step.
        click(R.id.rl_one);
        waitFor(StoryAudioVoiceActivity.class);
        assertEquals("小精灵", text(R.id.tv_voice_name));
        endsWithUpload(102);
    }
}
