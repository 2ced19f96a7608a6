/*
 * Runs the secret-missile flows end to end through the screens and checks what the test server
 * keeps: missiles sent, the user's gems and missile count, and the mails. A launch goes from the
 * rules screen through the friend picker, a message list and a super-card list to the launch
 * screen. Decoding goes from the received list through a quiz, whose answers MissileTestBase picks
 * from the server's word list. openSuperCardChoice builds the launch path two tests share, and the
 * picker's result is handed back to the rules screen with returnResult before the message list
 * opens.
 */
package com.obrivex.fight.englishfight.missile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.LaunchSecretMissileActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageMissileResultActivity;
import com.obrivex.fight.englishfight.ui.activity.MissileNextTargetActivity;
import com.obrivex.fight.englishfight.ui.activity.MissilePlayerActivity;
import com.obrivex.fight.englishfight.ui.activity.ReceiveMissileListActivity;
import com.obrivex.fight.englishfight.ui.activity.SecretMissileTest;
import com.obrivex.fight.englishfight.ui.activity.SecretMissleSelCardActivity;
import com.obrivex.fight.englishfight.ui.activity.SecretResultActivity;
import com.obrivex.fight.englishfight.ui.activity.SelectFriendActivity;
import com.obrivex.fight.englishfight.ui.activity.SelectSecretMissileActivity;

import org.junit.Test;

/** Secret missiles: launching one at a friend, decoding a friend's and sending it on, its result mail. */
public class MissileJobsTest extends MissileTestBase {

    /** From home: the missile rules, friend 1, the third message, then the super-card choice. */
    private void openSuperCardChoice() {
        home();
        Activity rules = openMissiles(SelectFriendActivity.class);
        Activity picker = host.top();
        pickFriend(1);
        // The picker finishes with a result that reaches the rules screen only once returnResult
        // delivers it; the message list opens after that.
        returnResult(rules, picker);
        waitFor(SelectSecretMissileActivity.class);
        // A player below super VIP gets six messages; row 3 is tapped through its message icon.
        waitUntil("messages", () -> rows(R.id.lv_content) == 6);
        tapRow(R.id.lv_content, 3, R.id.iv_message);
        waitFor(SecretMissleSelCardActivity.class);
        waitUntil("super cards", () -> rows(R.id.lv_cards) == 2);
    }

    @Test
    public void launchesASecretMissileAtAFriend() {
        inbox().clear(); // nothing to decode: the home menu's button launches
        openSuperCardChoice();
        assertEquals("选择一张超级卡", text(R.id.tv_title));
        click(R.id.card_rect); // the first: 精英单词卡 (9)
        waitFor(LaunchSecretMissileActivity.class);
        assertEquals("一切准备就绪，确认发射！", text(R.id.tv_content));
        click(R.id.btn_launch);
        waitUntil("launched", () -> text(R.id.tv_content).startsWith("发射成功"));
        // The first sent missile records code 4 from message row 3, card 9, friend 20002 from
        // picker row 1, and a chain of 2.
        JSONObject missile = sent().getJSONObject(0);
        assertEquals("4", missile.getString("missile_code"));
        assertEquals(9, missile.getIntValue("card_id"));
        assertEquals(20002, missile.getIntValue("friend_id"));
        assertEquals(2, missile.getIntValue("chain"));
        waitFor(MainActivity.class); // the launch screen closes by itself, the earlier ones with the launch
        assertEquals(1, host.activities().size());
    }

    @Test
    public void theSuperCardChoiceLeavesOutACardTheGameDoesNotKnow() {
        inbox().clear();
        player().list("cards").add(JSONObject.parseObject("{card_id:99,card_num:1,lock_num:0}")); // no card config
        openSuperCardChoice();
        // Card 99, which has no card config, must not stop the choice screen from opening with its
        // title.
        assertEquals("选择一张超级卡", text(R.id.tv_title));
    }

    @Test
    public void decodesAFriendsMissileAndSendsItOn() {
        // Gems are read before decoding so the 5-gem reward can be checked as a difference.
        int gems = player().user().getIntValue("gem_num");
        home();
        openMissiles(ReceiveMissileListActivity.class);
        decode(0);
        // Row 0 takes two right answers; the option tapped second is checked, with its icon shown
        // and the other option's icon hidden.
        answer(true);
        int tapped = answer(true); // orange: the right word is the second option
        assertEquals(R.id.option_word_2_tv, tapped);
        assertTrue(shown(R.id.option_word_2_iv));
        assertFalse(shown(R.id.option_word_1_iv));
        waitFor(SecretResultActivity.class);
        assertEquals("破译成功!", text(R.id.tv_title));
        assertEquals("我在踢卡世界等你来挑战", text(R.id.secret_result_tv));
        assertEquals("X 5", text(R.id.secret_get_gem_tv));
        assertEquals(gems + 5, player().user().getIntValue("gem_num"));
        // The user's missile_num reads 2 once this missile is decoded.
        assertEquals(2, player().user().getIntValue("missile_num"));
        waitFor(MissileNextTargetActivity.class);
        assertTrue(shown(R.id.next_target_btn));
        click(R.id.next_target_btn);
        pickFriend(0); // 小明 sent it: it does not go back to him
        // The server refuses the onward send to the sender: exactly one missile-next request, and
        // the picker stays open for another choice.
        waitUntil("refused", () -> count("POST /api/fight/missile-next") == 1);
        assertTrue(host.top() instanceof SelectFriendActivity);
        pickFriend(1);
        waitFor(LaunchSecretMissileActivity.class);
        assertTrue(text(R.id.tv_content).startsWith("发射成功"));
        JSONObject onward = sent().getJSONObject(0);
        assertEquals(501, onward.getIntValue("missile_id"));
        assertEquals(20002, onward.getIntValue("friend_id"));
        // The onward missile keeps id 501 and goes to friend 20002 with a chain of 1.
        assertEquals(1, onward.getIntValue("chain"));
    }

    @Test
    public void aDecodedMissileLeavesAResultMailNamingItsSender() {
        home();
        openMissiles(ReceiveMissileListActivity.class);
        decode(2); // 小蓝's: one right word decodes it
        answer(true);
        waitFor(MissileNextTargetActivity.class);
        // Closes the screens above home one at a time, stepping the host after each finish so that
        // host.top() is current again.
        while (!(host.top() instanceof MainActivity)) {
            host.top().finish();
            host.step();
        }
        click(R.id.notify_iv);
        waitFor(MessageActivity.class);
        waitUntil("mails", () -> rows(R.id.message_lv) > 0);
        ListView mails = (ListView) host.find(R.id.message_lv);
        // The first mail's row view is built from the adapter and tapped, which opens the missile
        // result mail.
        tap(mails.getAdapter().getView(0, null, mails));
        waitFor(MessageMissileResultActivity.class);
        waitUntil("result lines", () -> rows(R.id.rv_message) == 2);
        click(R.id.bt_look_friend);
        waitFor(MissilePlayerActivity.class);
        // The sender list has one row, and the screen text includes the sender's name.
        waitUntil("sender", () -> rows(R.id.rv_invite_player) == 1);
        assertTrue(host.texts().contains("小蓝"));
        // The wait ends when no type 12 mail naming the sender is left in the server's mails.
        waitUntil("mail read", () -> player().list("mails").stream().noneMatch(m -> ((JSONObject) m).getIntValue("type") == 12
                && ((JSONObject) m).getString("brief_desc").contains("小蓝")));
    }
}
