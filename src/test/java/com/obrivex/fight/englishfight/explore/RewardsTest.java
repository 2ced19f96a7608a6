/*
 * Covers the explore summary and finished boxes by seeding explorations with zero or positive
 * seconds left. The tests open the summary from home, then tap a box's award icon to reach the
 * reward screen. Rewards are checked on screen and in the server's stored player data, such as
 * gems, postcards and the box record. One test saves the reward screen's state and writes it to a
 * Parcel. Another shows that previewing a box sends no award request.
 */
package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.AwardNewVersionActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreFinishedActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.FindKeepsakeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

/** The explore summary (job 12), the finished boxes and their rewards (jobs 13-14). */
public class RewardsTest extends ExploreTest {

    private ExploreResultActivity openSummary() {
        home();
        click(R.id.iv_missile);
        return top(ExploreResultActivity.class);
    }

    @Test
    public void summaryCountsTheExploresAndABoxGivesItsRewards() {
        explorer();
        // Two explorations have finished and one has ten minutes left.
        exploreUnderWay(101, 0, 2);
        exploreUnderWay(301, 0, 3);
        exploreUnderWay(201, 600, 4);
        openSummary();
        // The counts load asynchronously, with 2 finished and 1 under way. The third count matches
        // the number of clues the server holds.
        waitUntil("counts", () -> "(2)".equals(text(R.id.tv_explore_finish)));
        assertEquals("(1)", text(R.id.tv_explore_finding));
        assertEquals("(" + player().list("clues").size() + ")", text(R.id.tv_explore_line));
        click(R.id.btn_explore_finish);
        ExploreFinishedActivity boxes = top(ExploreFinishedActivity.class);
        assertEquals("完成探索伦敦", text(row(R.id.recycleView, 0), R.id.tv_award_name));
        // The gem count is read before opening, so the gain can be checked exactly.
        int gems = player().user().getIntValue("gem_num");
        tap(row(R.id.recycleView, 0).findViewById(R.id.iv_award));
        top(AwardNewVersionActivity.class);
        waitUntil("rewards", () -> "踢卡宝石".equals(text(R.id.tv_award_3)));
        assertEquals("包含奖励（1/1）", text(R.id.tv_title));
        assertEquals("X20", text(R.id.tv_award_3_num));
        assertEquals("疾风加速卡", text(R.id.tv_award_3_1));
        assertEquals("大本钟", text(R.id.tv_award_3_2));
        // Opening the box adds its 20 gems on the server and stores postcard 1001.
        assertEquals(gems + 20, player().user().getIntValue("gem_num"));
        assertTrue(player().list("postcards").contains(1001));
        // The box is gone from the list below; the postcard found opens its page.
        assertEquals(1, ((RecyclerView) boxes.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        top(FindKeepsakeActivity.class);
        assertEquals("大本钟", text(R.id.tv_keep_sake_show));
    }

    @Test
    public void aBoxWonInAnExploreIsStoredThenOpened() {
        explorer();
        // London's only award is replaced with one of type 3, a box.
        exploreUnderWay(101, 0, 2).put("award_data", JSONArray.parseArray("[{award_type:3,award_num:1,award_code:0,award_name:'宝箱'}]"));
        int boxes = player().obj("box").getIntValue("box_count");
        openSummary();
        click(R.id.btn_explore_finish);
        top(ExploreFinishedActivity.class);
        tap(row(R.id.recycleView, 0).findViewById(R.id.iv_award));
        top(AwardNewVersionActivity.class);
        waitUntil("box opened", () -> player().obj("box").getIntValue("opened") == 1);
        // The box is marked opened, while box_count ends where it began.
        assertEquals(boxes, player().obj("box").getIntValue("box_count"));
    }

    @Test
    public void moreThanFourRewardsGoOnPagesThatSurviveSavingTheScreen() {
        explorer();
        JSONObject london = exploreUnderWay(101, 0, 2);
        JSONArray awards = london.getJSONArray("award_data");
        // The third award is dropped and three are added, which pushes the rewards past one page.
        awards.remove(2);
        awards.addAll(JSONArray.parseArray("[{award_type:1,award_num:3},{award_type:0,award_num:4},{award_type:1,award_num:6}]"));
        openSummary();
        click(R.id.btn_explore_finish);
        top(ExploreFinishedActivity.class);
        tap(row(R.id.recycleView, 0).findViewById(R.id.iv_award));
        AwardNewVersionActivity award = top(AwardNewVersionActivity.class);
        // The title shows page 1 of 2.
        waitUntil("first page", () -> "包含奖励（1/2）".equals(text(R.id.tv_title)));
        Bundle state = new Bundle();
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(award, state);
        Parcel parcel = Parcel.obtain();
        // Writing the saved bundle to a Parcel makes any saved value that cannot be parcelled fail
        // the test.
        state.writeToParcel(parcel, 0);
        parcel.recycle();
        // After saving, the second page still shows its own title.
        assertEquals("包含奖励（2/2）", text(page(R.id.viewPager, 1), R.id.tv_title));
    }

    @Test
    public void boxPreviewShowsTheRewardsWithoutOpeningIt() {
        explorer();
        // City 102 is still under way, so its box can only be previewed.
        exploreUnderWay(102, 600, 2);
        openSummary();
        click(R.id.btn_explore_finding);
        top(ExploringCityActivity.class);
        click(R.id.iv_box);
        top(AwardNewVersionActivity.class);
        waitUntil("rewards", () -> "踢卡水晶".equals(text(R.id.tv_award_2)));
        assertEquals("铜怀表", text(R.id.tv_award_2_2));
        // No explore-award request is sent, so the preview opens nothing.
        assertFalse(server.log.contains("POST /api/fight/explore-award"));
        back(ExploringCityActivity.class);
    }

    @Test
    public void tooManyBoxesAskToOpenThemFirst() {
        explorer();
        for (int i = 0; i < 11; i++) {
            // Each of the eleven finished explorations gets its own city id, from 1000 to 1010, so
            // none repeat.
            exploreUnderWay(101, 0, 2).put("city_id", 1000 + i);
        }
        openSummary();
        waitUntil("counts", () -> "(11)".equals(text(R.id.tv_explore_finish)));
        click(R.id.btn_explore_finish);
        // Tapping with eleven boxes shows a toast asking to open boxes first. The list still opens
        // with all eleven.
        assertEquals("打开已有的宝箱才能获得更多宝箱哦！", lastToast());
        top(ExploreFinishedActivity.class);
        waitUntil("boxes", () -> ((RecyclerView) host.find(R.id.recycleView)).getAdapter().getItemCount() == 11);
    }
}
