/*
 * Plays the story mini-games opened by clues 103 to 107 and checks that each one ends on the
 * clue's upload. Every case opens a clue, waits for the game's activity and then plays through
 * private helpers. These helpers read the live board from the RecyclerView's BaseQuickAdapter,
 * cast each item to its model (MiniGameModel, WordModel, Change100PointsModel) and tap rows by
 * position. The time-out cases let the 60 s round run out, check that the clue is still in the
 * player's clue list and tap the retry button. The charge game also looks up words in the server's
 * word list to find the right English option.
 */
package com.obrivex.fight.englishfight.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.MiniGameModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.activity.StoryBattleActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.model.Change100PointsModel;
import com.obrivex.fight.englishfight.ui.activity.game.Change100PointsActivity;
import com.obrivex.fight.englishfight.ui.activity.BreakTheCodeActivity;
import com.obrivex.fight.englishfight.ui.activity.RotateJigsawPuzzleActivity;

import org.junit.Test;

/** The story mini-games: rotate jigsaw, word battle, break the code, link pairs, word charge. */
public class StoryGamesTest extends StoryBase {

    @Test
    public void jigsawSolvedPlaysTheSuccessVoiceThenGoesOn() {
        openClue(103);
        waitFor(RotateJigsawPuzzleActivity.class);
        assertEquals("小精灵", text(R.id.tv_voice_name));
        // The round counts as running once the opening countdown view is gone and the progress
        // view shows; tapping before then would not reach a live board.
        waitUntil("countdown over", () -> !shown(R.id.view_first) && shown(R.id.iv_process));
        solveJigsaw();
        // Taken right after the last tap, so the later check measures the gap from the solve to
        // the end of the upload.
        long solved = SystemClock.uptimeMillis();
        waitUntil("success picture", () -> shown(R.id.iv_result));
        endsWithUpload(103);
        // The success voice follows the result sound 3 s later; the flow waits for it.
        assertTrue(SystemClock.uptimeMillis() - solved >= 3000);
    }

    @Test
    public void jigsawTimeOutOffersAnotherTry() {
        openClue(103);
        waitFor(RotateJigsawPuzzleActivity.class);
        waitUntil("countdown over", () -> !shown(R.id.view_first) && shown(R.id.iv_process));
        // No tile is touched, so the round times out; the retry button then replaces the progress
        // view.
        waitUntil("retry after 60 s", () -> shown(R.id.btn_again));
        assertFalse(shown(R.id.iv_process));
        // A lost round costs nothing: the clue is still held, so the retry can still end on the
        // upload.
        assertTrue(player().list("clues").contains(103));
        click(R.id.btn_again);
        assertTrue(shown(R.id.iv_process));
        solveJigsaw();
        endsWithUpload(103);
    }

    @Test
    public void jigsawLostFromAMapEventClosesTheGameWithoutAFailStory() {
        openClue(103);
        waitFor(RotateJigsawPuzzleActivity.class);
        // As when a map cell runs the game: a lost round reports its (here absent) fail story.
        GameStateHolder.getInstance().setFromExploreEvent(true);
        waitUntil("countdown over", () -> !shown(R.id.view_first) && shown(R.id.iv_process));
        waitUntil("fail picture", () -> shown(R.id.iv_result));
        waitUntil("game closed", () -> !(host.top() instanceof RotateJigsawPuzzleActivity));
        // The lost round reports to the explore-event endpoint, and no retry button is offered.
        assertTrue(server.log.contains("POST /api/fight/explore-event"));
        assertFalse(shown(R.id.btn_again));
    }

    @Test
    public void wordBattleWonByPickingTheSpokenWords() {
        openClue(104);
        waitFor(StoryBattleActivity.class);
        assertEquals("5", text(R.id.tv_npc_blood));
        // Each pass waits for either the next set of pictures or the result. Picking the spoken
        // word every round brings the NPC from 5 to 0 while the player keeps all 5.
        while (!shown(R.id.iv_battle_result)) {
            waitUntil("choices or the end", () -> shown(R.id.word_default_image_list) || shown(R.id.iv_battle_result));
            if (shown(R.id.word_default_image_list)) {
                pickWord(true);
                waitUntil("round settled", () -> !shown(R.id.word_default_image_list));
            }
        }
        assertEquals("0", text(R.id.tv_npc_blood));
        assertEquals("5", text(R.id.tv_user_blood));
        endsWithUpload(104);
    }

    @Test
    public void wordBattleLostByTimeOutsRestartsAtFullBlood() {
        openClue(104);
        waitFor(StoryBattleActivity.class);
        // With no picks, each round times out against the player, and five lost rounds bring the
        // player's 5 blood to 0.
        waitUntil("five rounds lost", () -> shown(R.id.btn_again));
        assertEquals("0", text(R.id.tv_user_blood));
        assertTrue(player().list("clues").contains(104));
        click(R.id.btn_again);
        assertEquals("5", text(R.id.tv_user_blood));
        assertEquals("5", text(R.id.tv_npc_blood));
        waitUntil("choices", () -> shown(R.id.word_default_image_list));
        pickWord(false);
        waitUntil("round lost", () -> "4".equals(text(R.id.tv_user_blood)) || "5".equals(text(R.id.tv_user_blood)) && !shown(R.id.word_default_image_list));
    }

    @Test
    public void codeBrokenByFourRightWords() {
        openClue(105);
        waitFor(BreakTheCodeActivity.class);
        // Each of the four tiles needs one right word; a right pick reveals the tile and plays its
        // voice overlay.
        for (int tile : new int[]{R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3}) {
            // The next tile is tapped only after the previous tile's voice overlay has closed,
            // plus a 300 ms idle.
            waitUntil("voice over", () -> !shown(R.id.rl_audio_vioce));
            idle(300);
            click(tile);
            waitUntil("choices", () -> shown(R.id.ll_bg));
            click(pickCode(true));
            waitUntil("tile revealed", () -> shown(R.id.rl_audio_vioce));
        }
        endsWithUpload(105);
    }

    @Test
    public void codeWrongWordAndRevealedTileKeepTheBoardOpen() {
        openClue(105);
        waitFor(BreakTheCodeActivity.class);
        waitUntil("voice over", () -> !shown(R.id.rl_audio_vioce));
        idle(300);
        click(R.id.iv_0);
        waitUntil("choices", () -> shown(R.id.ll_bg));
        // A wrong word closes the choices without revealing the tile, so the same tile can be
        // tapped again.
        click(pickCode(false));
        waitUntil("choices gone", () -> !shown(R.id.ll_bg));
        assertFalse(shown(R.id.rl_audio_vioce));
        click(R.id.iv_0);
        waitUntil("choices again", () -> shown(R.id.ll_bg));
        click(pickCode(true));
        waitUntil("tile revealed", () -> shown(R.id.rl_audio_vioce));
        waitUntil("voice over", () -> !shown(R.id.rl_audio_vioce));
        idle(300);
        // The revealed tile shows no word, and the other tiles still answer.
        click(R.id.iv_0);
        // Three seconds of idle give any choice or word view the time to appear before the check
        // that none did.
        idle(3000);
        assertFalse(shown(R.id.ll_bg) || shown(R.id.rl_word_content));
        click(R.id.iv_1);
        waitUntil("choices for tile 2", () -> shown(R.id.ll_bg));
    }

    @Test
    public void pairsLinkedToFortyPoints() {
        openClue(106);
        waitFor(Change100PointsActivity.class);
        // The round counts as on once the progress view shows and the score reads 0.
        waitUntil("round on", () -> shown(R.id.iv_process) && "0".equals(text(R.id.tv_score)));
        // Twenty pairs at 2 points each give the 40 checked next.
        linkPairs(20);
        assertEquals("40", text(R.id.tv_score));
        endsWithUpload(106);
    }

    @Test
    public void pairsTimeOutOffersAnotherTry() {
        openClue(106);
        waitFor(Change100PointsActivity.class);
        waitUntil("round on", () -> shown(R.id.iv_process));
        // Three pairs score 6, too few to finish, so the 60 s timer runs out.
        linkPairs(3);
        assertEquals("6", text(R.id.tv_score));
        waitUntil("retry after 60 s", () -> shown(R.id.btn_again));
        assertTrue(player().list("clues").contains(106));
        click(R.id.btn_again);
        assertEquals("0", text(R.id.tv_score));
        linkPairs(20);
        endsWithUpload(106);
    }

    /** Taps n pairs of tiles with the same picture, each pair worth 2 points. */
    private void linkPairs(int n) {
        // The adapter is read again on every pass, so the search sees the board as it stands after
        // the previous pair. The scan covers positions 0 to 15 and keeps the first match in row
        // order. For example, if tile 2 matches tile 9 and no earlier tile has a match, then a=2
        // and b=9.
        for (int k = 0; k < n; k++) {
            idle(400);
            BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(R.id.recycleView)).getAdapter();
            int a = -1, b = -1;
            for (int i = 0; i < 16 && b < 0; i++) {
                for (int j = i + 1; j < 16 && b < 0; j++) {
                    if (((Change100PointsModel) tiles.getItem(i)).getResId() == ((Change100PointsModel) tiles.getItem(j)).getResId()) {
                        a = i;
                        b = j;
                    }
                }
            }
            tapRow(R.id.recycleView, a);
            tapRow(R.id.recycleView, b);
        }
    }

    @Test
    public void storyChargeFillsTheBarWithRightWordsThenGoesOn() {
        openClue(107);
        waitFor(ExploreActivity.class);
        // A story run opens the explore screen with the isStory extra set to true.
        assertTrue(host.top().getIntent().getBooleanExtra("isStory", false));
        int answers = 0;
        while (!(host.top() instanceof StudyEnterActivity)) {
            waitUntil("a word or the end", () -> shown(R.id.tv_word) || host.top() instanceof StudyEnterActivity);
            if (shown(R.id.tv_word)) {
                // The card shows the Chinese word; the English word found for it is the option to
                // tap.
                String en = english(text(R.id.tv_word));
                waitUntil("options", () -> shown(R.id.ll_word));
                for (int tv : new int[]{R.id.tv_word_1, R.id.tv_word_2, R.id.tv_word_3}) {
                    if (en.equals(text(tv))) {
                        click(tv);
                    }
                }
                // The count goes up once per word shown, whether or not an option matched.
                answers++;
                waitUntil("next word", () -> !shown(R.id.ll_word));
            }
        }
        // Six right words light the six sections; no battle upload in a story.
        assertEquals(6, answers);
        assertFalse(server.log.contains("POST /api/fight/explore-upload"));
        endsWithUpload(107);
    }

    private String english(String cn) {
        // This is a linear search of the server's word list, and the first entry whose item_cn
        // matches wins. An unknown word fails the case with an AssertionError instead of returning
        // null.
        for (Object o : server.worldList("words")) {
            if (((JSONObject) o).getString("item_cn").equals(cn)) {
                return ((JSONObject) o).getString("item_en");
            }
        }
        throw new AssertionError("no word " + cn);
    }

    /** The choice holding the word on the card (tag 1), or the other. */
    private int pickCode(boolean right) {
        // The tag on the first choice decides which button is tapped. If rl_word_0 has tag 1,
        // right=true picks rl_word_0 and right=false picks rl_word_1. With any other tag the two
        // are swapped.
        return ((int) host.find(R.id.rl_word_0).getTag() == 1) == right ? R.id.rl_word_0 : R.id.rl_word_1;
    }

    /** Taps the picture of the spoken word (or of the other word). */
    private void pickWord(boolean right) {
        // The first picture whose English word matches (or, with right=false, does not match) the
        // spoken title is tapped. If no row qualifies, nothing is tapped.
        String spoken = text(R.id.word_title_tv);
        BaseQuickAdapter<?, ?> words = (BaseQuickAdapter<?, ?>) ((RecyclerView) host.find(R.id.word_default_image_list)).getAdapter();
        for (int i = 0; i < words.getItemCount(); i++) {
            if (((WordModel) words.getItem(i)).getItem_en().equals(spoken) == right) {
                tapRow(R.id.word_default_image_list, i);
                return;
            }
        }
    }

    /** Turns every tile upright, a quarter turn per tap. */
    private void solveJigsaw() {
        // Each tile is tapped, with 150 ms between taps, until its model reports success, and taps
        // counts them. The second loop runs only when the whole board was dealt upright (taps
        // stays 0): four quarter turns bring tile 1 back to where it started.
        RecyclerView board = (RecyclerView) host.find(R.id.recycleView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) board.getAdapter();
        int taps = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            while (!((MiniGameModel) adapter.getItem(i)).isSuccess()) {
                idle(150);
                tapRow(R.id.recycleView, i);
                taps++;
            }
        }
        // A board dealt upright is only judged on a tap: one full turn of a tile.
        for (int k = 0; taps == 0 && k < 4; k++) {
            idle(150);
            tapRow(R.id.recycleView, 1);
        }
    }
}
