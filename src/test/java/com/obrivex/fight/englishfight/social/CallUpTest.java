/*
 * Drives the call-up screen, a ViewPager of up to three steps: entering the inviter's code,
 * claiming the invite rewards and listing the players called up. It also covers the player list
 * reached from a missile mail. openCallUp waits until the pager has an adapter and the third step
 * has a view. The helpers then reach into the steps: page finds a step's view by fragment class,
 * receive reads a reward row's claim button, and box looks for the reward dialog among the steps'
 * child fragments. page and box cast host.top() to CallUpActivity, so they and the helpers built
 * on them work only while that screen is on top.
 */
package com.obrivex.fight.englishfight.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.FriendDetailActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendSearchResultActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageMissileResultActivity;
import com.obrivex.fight.englishfight.ui.activity.MissilePlayerActivity;
import com.obrivex.fight.englishfight.ui.activity.callup.CallUpActivity;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepFirstFragment;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepSecondFragment;
import com.obrivex.fight.englishfight.ui.fragment.callup.CallUpStepThirdFragment;

import org.junit.Test;

/** Call-up: the inviter's code, the invite rewards and the players called up (or named in a missile mail). */
public class CallUpTest extends SocialTestBase {

    @Test
    public void newPlayerEntersTheInvitersCodeForTwentyGems() {
        openCallUp();
        // A new player gets all three steps, the code step included.
        assertEquals(3, pager().getAdapter().getCount());
        int gems = player().user().getIntValue("gem_num");
        // Code 90000002 belongs to 小红. Accepting it adds 20 gems, shows the gem box dialog and
        // replaces step one's layout with step two's.
        enterCode("90000002");
        waitUntil("gem box", () -> box() != null);
        waitUntil("step two", () -> page(CallUpStepFirstFragment.class).findViewById(R.id.rl_step_two).isShown());
        waitUntil("inviter shown", () -> ("已经输入踢卡编号\n90000002").equals(viewText(CallUpStepFirstFragment.class, R.id.tv_tips)));
        assertEquals("玩家昵称\n小红", viewText(CallUpStepFirstFragment.class, R.id.tv_nickname));
        assertFalse(page(CallUpStepFirstFragment.class).findViewById(R.id.rl_step_one).isShown());
        assertEquals(gems + 20, player().user().getIntValue("gem_num"));
        // The gem box dialog dismisses itself, with no tap needed.
        waitUntil("box closes by itself", () -> box() == null);
    }

    @Test
    public void inviterCodeMustBeSomeoneElsesKnownCode() {
        openCallUp();
        // A blank code and the player's own code are both refused with a toast before any
        // do-callup request is sent.
        enterCode("  ");
        assertEquals("请输入编码", lastToast());
        enterCode(player().user().getString("user_code"));
        assertEquals("不能输入自己的编码哦", lastToast());
        assertFalse(server.log.contains("POST /api/fight/do-callup"));
        // An unknown code does reach the server and is refused there. Step one stays on screen and
        // inviter stays 0.
        enterCode("12345678");
        waitUntil("refused", () -> "踢卡编号不存在".equals(lastToast()));
        assertTrue(page(CallUpStepFirstFragment.class).findViewById(R.id.rl_step_one).isShown());
        assertEquals(0, social().getIntValue("inviter"));
    }

    @Test
    public void reachedRewardsAreClaimedOnce() {
        openCallUp();
        // The reward step's header fills the avaid_player string with 4, the number of players
        // called up.
        assertEquals(String.format(host.top().getString(R.string.avaid_player), "4"),
                viewText(CallUpStepSecondFragment.class, R.id.tv_invite_players));
        // Row 0 can be claimed and row 2 is not reached yet. Tapping the unreached row sends no
        // callup-award request.
        assertEquals("领取", receive(0).getText().toString());
        assertEquals("未达成", receive(2).getText().toString());
        tap(receive(2));
        assertFalse(server.log.contains("POST /api/fight/callup-award"));
        int gems = player().user().getIntValue("gem_num");
        tap(receive(0));
        waitUntil("claimed", () -> "已领取".equals(receive(0).getText().toString()));
        assertEquals("领取成功", lastToast());
        assertTrue(box() != null);
        // Claiming reward 1 adds 20 gems, opens the box dialog and records 1 in the claimed list.
        assertEquals(gems + 20, player().user().getIntValue("gem_num"));
        assertTrue(social().getJSONArray("claimed").contains(1));
        // A second tap on a claimed row sends no request, so the award endpoint was hit only once.
        tap(receive(0));
        assertEquals(1, count("POST /api/fight/callup-award"));
        // The second reward is a super card: it joins the player's cards.
        tap(receive(1));
        // After the claim the player holds exactly one card 11, counted over every card entry with
        // that id.
        waitUntil("card claimed", () -> "已领取".equals(receive(1).getText().toString()));
        assertEquals(1, player().list("cards").stream().filter(c -> ((JSONObject) c).getIntValue("card_id") == 11)
                .mapToInt(c -> ((JSONObject) c).getIntValue("card_num")).sum());
    }

    @Test
    public void calledUpPlayersOpenAsFriendOrAsSearchResult() {
        openCallUp();
        RecyclerView players = (RecyclerView) page(CallUpStepThirdFragment.class).findViewById(R.id.rv_invite_player);
        // The third step lists the 4 players called up.
        waitUntil("players", () -> players.getAdapter() != null && players.getAdapter().getItemCount() == 4);
        assertEquals("小蓝", name(players, 0));
        // Row 0, 小蓝, opens as a friend profile. Finishing it returns to the call-up screen.
        tap(row(players, 0));
        waitFor(FriendDetailActivity.class);
        host.top().finish();
        waitFor(CallUpActivity.class);
        assertEquals("米米", name(players, 2));
        // Row 2, 米米, opens the search result page instead.
        tap(row(players, 2));
        waitFor(FriendSearchResultActivity.class);
        assertEquals("米米", text(R.id.friend_search_name_tv));
    }

    @Test
    public void returningPlayerSkipsTheCodeAndSeesNoPlayersYet() {
        // is_new 0 with an empty invited list stands for a returning player who has called no one
        // up.
        social().put("is_new", 0);
        social().put("invited", new JSONArray());
        openCallUp();
        // Only two pages remain, and the first fragment is the reward step, so the code step is
        // skipped.
        assertEquals(2, pager().getAdapter().getCount());
        assertEquals(CallUpStepSecondFragment.class, ((CallUpActivity) host.top()).getSupportFragmentManager()
                .getFragments().get(0).getClass());
        // With no one called up, even the first reward is not reached.
        assertEquals("未达成", receive(0).getText().toString());
        View empty = page(CallUpStepThirdFragment.class).findViewById(R.id.tv_empty_view);
        // The players step shows its empty view in place of the refresh layout.
        waitUntil("empty view", empty::isShown);
        assertFalse(page(CallUpStepThirdFragment.class).findViewById(R.id.refresh_Layout).isShown());
    }

    @Test
    public void missileMailWithoutPlayersShowsTheEmptyList() {
        // Only mail 111 is kept, and its players list is emptied, so the mailbox holds a single
        // missile mail naming no one.
        player().list("mails").removeIf(m -> ((JSONObject) m).getIntValue("mail_id") != 111);
        ((JSONObject) player().list("mails").get(0)).put("players", new JSONArray());
        home();
        click(R.id.notify_iv);
        waitFor(MessageActivity.class);
        ListView mails = (ListView) host.find(R.id.message_lv);
        waitUntil("mailbox", () -> mails.getAdapter() != null && mails.getAdapter().getCount() == 1);
        // Taps the adapter's own view for row 0, built by getView with no recycled view, to open
        // the missile result screen.
        tap(mails.getAdapter().getView(0, null, mails));
        waitFor(MessageMissileResultActivity.class);
        click(R.id.bt_look_friend);
        waitFor(MissilePlayerActivity.class);
        waitUntil("empty view", () -> shown(R.id.tv_empty_view));
        assertEquals("玩家列表", text(R.id.tv_title));
        assertFalse(shown(R.id.refresh_Layout));
        // Opening the player list clears the mail from the player's mails on the server.
        waitUntil("mail acknowledged", () -> player().list("mails").isEmpty());
    }

    /**
     * Every test starts from home, and the wait covers all pages, the last one included, so any
     * step can be read at once.
     */
    private void openCallUp() {
        home();
        click(R.id.tv_call_up);
        waitFor(CallUpActivity.class);
        waitUntil("pages", () -> pager().getAdapter() != null && page(CallUpStepThirdFragment.class) != null);
    }

    /**
     * The player's call-up record on the server. Tests change it before openCallUp to set up the
     * screen.
     */
    private JSONObject social() {
        return player().obj("social").getJSONObject("callup");
    }

    /**
     * Null when the top activity has no vp_call_up view.
     */
    private ViewPager pager() {
        return (ViewPager) host.top().findViewById(R.id.vp_call_up);
    }

    /** The view of the shown call-up page of this kind, or null. */
    private View page(Class<? extends Fragment> kind) {
        // Walks the top CallUpActivity's fragments in the manager's order, and the first of the
        // given class wins. Returns null when there is none, or while that fragment has no view
        // yet.
        for (Fragment f : ((CallUpActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException when no page of that kind is found.
     */
    private String viewText(Class<? extends Fragment> kind, int id) {
        return ((TextView) page(kind).findViewById(id)).getText().toString();
    }

    /** Types the code and presses Enter, as the keyboard does. */
    private void enterCode(String code) {
        EditText field = (EditText) page(CallUpStepFirstFragment.class).findViewById(R.id.et_tk_num);
        // A full Enter press, down and then up, is what submits the code.
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The condition is true at once. The call is there for its pass through the wait, before
        // the caller checks toasts or the request log.
        waitUntil("a moment", () -> true);
    }

    private OpenTreasureBoxDialog box() {
        // Searches one level down, in each step fragment's child fragments, and returns null once
        // no reward dialog is there.
        for (Fragment f : ((CallUpActivity) host.top()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof OpenTreasureBoxDialog) {
                    return (OpenTreasureBoxDialog) child;
                }
            }
        }
        return null;
    }

    /** The claim button of the reward row at this position. */
    private TextView receive(int position) {
        // The reward list uses the same rv_invite_player id as the players step, so the lookup
        // goes through the reward step's page to keep the two lists apart.
        RecyclerView rv = (RecyclerView) page(CallUpStepSecondFragment.class).findViewById(R.id.rv_invite_player);
        waitUntil("reward " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return (TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_receive);
    }


    /**
     * Reads the name label of a row in a called-up players list.
     */
    private String name(RecyclerView rv, int position) {
        return rowText(rv, position, R.id.friend_list_name_tv);
    }

}
