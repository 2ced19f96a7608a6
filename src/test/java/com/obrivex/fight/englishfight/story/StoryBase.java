/*
 * Test helpers for reaching the story screens and acting on their lists. openClues goes from home
 * through the explore summary to the clue list and waits until its first row is laid out. tapClue
 * and tapRow then click rows by clue id or by position. idle advances the main looper's clock.
 * endsWithUpload checks the server's last clue upload after a story.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.ExploreClueModel;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.ExploreClueActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import com.chad.library.adapter.base.BaseQuickAdapter;

/** The way to the story screens: home, the explore summary (iv_missile), its clue list (btn_explore_line). */
abstract class StoryBase extends GameTest {


    /**
     * Waits until the list exists, has items, and has row 0 laid out, so taps right after this
     * find rows.
     */
    protected void openClues() {
        home();
        click(R.id.iv_missile);
        waitFor(ExploreResultActivity.class);
        click(R.id.btn_explore_line);
        waitFor(ExploreClueActivity.class);
        waitUntil("clue list", () -> clueList() != null && clueList().getAdapter().getItemCount() > 0
                && clueList().findViewHolderForAdapterPosition(0) != null);
    }

    /** Taps the clue with this id in the list, as the user does. */
    protected void tapClue(int clueId) {
        // Scans the adapter's items for the matching clue id. It scrolls that row into view, waits
        // until it is laid out, and clicks it; if no item matches, the test fails.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) clueList().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((ExploreClueModel.Clue) adapter.getItem(i)).getClue_id() == clueId) {
                clueList().scrollToPosition(i);
                // A final copy of the index for the lambda below.
                final int pos = i;
                waitUntil("clue row " + clueId, () -> clueList().findViewHolderForAdapterPosition(pos) != null);
                clueList().findViewHolderForAdapterPosition(pos).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no clue " + clueId + " in the list");
    }

    /**
     * The clue list must not be open yet, since openClues starts again from home.
     */
    protected void openClue(int clueId) {
        openClues();
        tapClue(clueId);
    }

    /**
     * Null until the current screen holds a RecyclerView with this id, which lets callers poll it.
     */
    protected RecyclerView clueList() {
        View v = host.find(R.id.recycleView);
        return v instanceof RecyclerView ? (RecyclerView) v : null;
    }

    /** Taps the row at this position of a shown list. */
    protected void tapRow(int list, int pos) {
        // Waits until the list is found and the row at this position is laid out, then clicks it
        // and idles for 50 ms.
        waitUntil("row " + pos, () -> host.find(list) != null
                && ((RecyclerView) host.find(list)).findViewHolderForAdapterPosition(pos) != null);
        ((RecyclerView) host.find(list)).findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle(50);
    }

    /** Lets this much app time pass. */
    protected void idle(long ms) {
        // Runs main-looper tasks due within this many milliseconds, moving the app's clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The story ended: its upload reached the server and the study screen came up. */
    protected void endsWithUpload(int clueId) {
        // Checks the last upload carries this clue id and that the clue is no longer among the
        // player's clues.
        waitFor(StudyEnterActivity.class);
        JSONArray uploads = player().list("clue_uploads");
        assertEquals(clueId, ((JSONObject) uploads.get(uploads.size() - 1)).getIntValue("clue_id"));
        assertFalse(player().list("clues").contains(clueId));
    }
}
