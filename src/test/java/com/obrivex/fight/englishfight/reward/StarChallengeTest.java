/*
 * Drives the star challenge screen and its prize screen from the home screen, checking the labels
 * on screen and the player's star record on the server after each tap. Each test goes in through
 * openChallenge, which waits for loaded task rows. Rows are tapped with tapRow so that the app's
 * tap throttle does not drop the tap. A claim is seen when the star count label changes and is
 * then checked against star_total. A refusal is seen as an unchanged label and no new POST in the
 * request counts.
 */
package com.obrivex.fight.englishfight.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.TkStarAwardActivity;
import com.obrivex.fight.englishfight.ui.activity.TkStarChallengeActivity;

import org.junit.Test;

/** The star challenge: day and week tasks, normal and lucky, and the star prizes. */
public class StarChallengeTest extends RewardTestBase {

    /**
     * Both home entries, the star icon and the menu item, lead here. The wait needs the content
     * layout shown and at least one normal task row, so the row reads and taps that follow find an
     * adapter with items.
     */
    private void openChallenge(int button) {
        home();
        click(button);
        waitFor(TkStarChallengeActivity.class);
        waitUntil("tasks", () -> shown(R.id.ll_content) && rows(R.id.recycleNormalTask) > 0);
    }

    @Test
    public void claimsTheStarsOfFinishedDayAndWeekTasks() {
        openChallenge(R.id.iv_tk_star);
        // The player starts with 12 stars. Of the three day tasks, the first can be claimed, the
        // second stands at 8 of 20 and the third is already claimed.
        assertEquals("x 12", text(R.id.tv_star_num));
        assertEquals(3, rows(R.id.recycleNormalTask));
        assertEquals(2, rows(R.id.recycleVipTask));
        assertEquals("领取", rowText(R.id.recycleNormalTask, 0, R.id.tv_task_state));
        assertEquals("（8/20）", rowText(R.id.recycleNormalTask, 1, R.id.tv_task_progress));
        assertEquals("已领取", rowText(R.id.recycleNormalTask, 2, R.id.tv_task_state));
        tapRow(R.id.recycleNormalTask, 0, R.id.ll_task_state);
        // Claiming the first day task adds 2 stars, so 12 becomes 14 both on screen and in
        // star_total.
        waitUntil("claimed", () -> "x 14".equals(text(R.id.tv_star_num)));
        assertEquals("已领取踢卡星", lastToast());
        assertEquals("已领取", rowText(R.id.recycleNormalTask, 0, R.id.tv_task_state));
        assertEquals(14, star().getIntValue("star_total"));
        // The week tab replaces the contents of both lists: 2 normal tasks and 1 lucky task.
        click(R.id.btn_week_challenge);
        waitUntil("week tasks", () -> rows(R.id.recycleNormalTask) == 2 && rows(R.id.recycleVipTask) == 1);
        tapRow(R.id.recycleNormalTask, 0, R.id.ll_task_state);
        // The first week task is worth 10 stars, so 14 becomes 24.
        waitUntil("claimed", () -> "x 24".equals(text(R.id.tv_star_num)));
        assertEquals(24, star().getIntValue("star_total"));
    }

    @Test
    public void luckyTasksNeedVipAndUnfinishedTasksCannotBeClaimed() {
        openChallenge(R.id.home_menu_tk_star);
        // Without VIP, tapping a lucky task opens the VIP tips dialog instead of claiming it.
        tapRow(R.id.recycleVipTask, 0, R.id.ll_task_state);
        waitUntil("VIP dialog", () -> shown(R.id.tv_tips));
        assertEquals("购买单词学习课程，成为踢卡VIP小战士，就可以领取幸运挑战的奖励啦！", text(R.id.tv_tips));
        // Row 1 is still at 8/20. Tapping it sends no star-draw request and the count stays at 12.
        tapRow(R.id.recycleNormalTask, 1, R.id.ll_task_state);
        assertEquals(0, count("POST /api/fight/star-draw"));
        assertEquals("x 12", text(R.id.tv_star_num));
    }

    @Test
    public void aVipClaimsALuckyTask() {
        // At VIP level 1 the first lucky task can be claimed and is worth 5 stars, so 12 becomes
        // 17.
        player().setVip(1);
        openChallenge(R.id.iv_tk_star);
        tapRow(R.id.recycleVipTask, 0, R.id.ll_task_state);
        waitUntil("claimed", () -> "x 17".equals(text(R.id.tv_star_num)));
        assertEquals("已领取", rowText(R.id.recycleVipTask, 0, R.id.tv_task_state));
    }

    @Test
    public void anEndedChallengeShowsItsNoteInsteadOfTasks() {
        // activity_status 0 is set before the screen opens. openChallenge is not used here because
        // its wait needs task rows, and an ended challenge shows only its note.
        server.world.getJSONObject("star").put("activity_status", 0);
        home();
        click(R.id.iv_tk_star);
        waitFor(TkStarChallengeActivity.class);
        waitUntil("note", () -> shown(R.id.tv_star_content) && text(R.id.tv_star_content).contains("本期挑战已结束"));
        assertFalse(shown(R.id.recycleNormalTask));
        assertFalse(shown(R.id.recycleVipTask));
        assertTrue(shown(R.id.btn_look_award));
    }

    @Test
    public void claimsAStarPrizeButNotAVipOne() {
        // Gem total before the claim, so the reward can be checked as a difference.
        int gems = player().user().getIntValue("gem_num");
        openChallenge(R.id.iv_tk_star);
        click(R.id.btn_look_award);
        waitFor(TkStarAwardActivity.class);
        waitUntil("prizes", () -> rows(R.id.recycleView) == 3);
        assertEquals("10-20颗踢卡星", text(R.id.tv_star_title));
        // In the first range, 10 to 20 stars, row 1 is for VIP only and row 2 shows the 20 stars
        // it needs.
        assertEquals("VIP领取", rowText(R.id.recycleView, 1, R.id.tv_star_num));
        assertEquals("20", rowText(R.id.recycleView, 2, R.id.tv_star_num)); // 20 stars needed, 12 held
        tapRow(R.id.recycleView, 0, R.id.ll_get_award);
        waitUntil("claimed", () -> "已领取".equals(rowText(R.id.recycleView, 0, R.id.tv_star_num)));
        // The first prize is worth 20 gems.
        assertEquals(gems + 20, player().user().getIntValue("gem_num"));
        tapRow(R.id.recycleView, 1, R.id.ll_get_award);
        waitUntil("VIP dialog", () -> shown(R.id.tv_tips));
        tapRow(R.id.recycleView, 2, R.id.ll_get_award);
        // Neither the VIP row (the player has no VIP) nor the row needing 20 stars sends a
        // request, so the award endpoint was hit only by row 0.
        assertEquals(1, count("POST /api/fight/star-award"));
        click(R.id.iv_award_right);
        waitUntil("next range", () -> "30-50颗踢卡星".equals(text(R.id.tv_star_title)) && rows(R.id.recycleView) == 2);
        // The right arrow leads to the 30 to 50 range, which has two prizes. The arrow is then
        // hidden because there is no further range.
        assertFalse(shown(R.id.iv_award_right));
    }

    @Test
    public void aVipPrizeIsRefusedOnceTheVipHasLapsed() {
        player().setVip(1);
        // With VIP and 60 stars, the VIP prizes in both ranges are within reach, so a refusal
        // later can only come from the lapsed VIP.
        star().put("star_total", 60);
        openChallenge(R.id.iv_tk_star);
        click(R.id.btn_look_award);
        waitFor(TkStarAwardActivity.class);
        waitUntil("prizes", () -> rows(R.id.recycleView) == 3);
        tapRow(R.id.recycleView, 1, R.id.ll_get_award);
        waitUntil("claimed", () -> "VIP已领取".equals(rowText(R.id.recycleView, 1, R.id.tv_star_num)));
        player().setVip(0); // the VIP ends while the screen is open
        click(R.id.iv_award_right);
        waitUntil("next range", () -> rows(R.id.recycleView) == 2);
        tapRow(R.id.recycleView, 1, R.id.ll_get_award);
        // The second award request is sent and refused. settle lets its reply arrive before the
        // row and the server record are checked.
        waitUntil("refused", () -> count("POST /api/fight/star-award") == 2);
        settle();
        assertEquals("VIP领取", rowText(R.id.recycleView, 1, R.id.tv_star_num));
        assertFalse(star().getJSONArray("claimed_prizes").contains(312));
    }
}
