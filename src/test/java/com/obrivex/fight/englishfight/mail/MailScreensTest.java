/*
 * Drives each mail screen from the mailbox, answers it, and checks both what the screen shows and
 * how the fake server's player record changed. Each test first sets up the server-side player
 * through player() before start() or mailbox(), then opens one mail by id with openMail.
 * Afterwards it reads back gems, cards, friends or the mailbox itself, while server.log and
 * count() confirm which requests were made. The card helper at the end looks up the server's card
 * list for the exchange test.
 */
package com.obrivex.fight.englishfight.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.support.Host;
import com.obrivex.fight.englishfight.ui.activity.GetMoreCardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActRewardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageDayRewardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageFriendActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageMissileResultActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageOfficialActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageOnlyContentActivity;
import com.obrivex.fight.englishfight.ui.activity.MissilePlayerActivity;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.TimeUtils;

import org.junit.Test;

import java.io.File;

/** Each mail's screen: what it shows and what answering it does on the server. */
public class MailScreensTest extends MailAreaTest {

    @Test
    public void officialMailOpensByItselfOnFirstLoginAndPlaysItsAudioThroughTheCache() {
        // A mail_id on the user record makes the official mail open on its own once the app
        // starts, with no tap in the mailbox.
        player().user().put("mail_id", 101);
        start();
        waitFor(MessageOfficialActivity.class);
        waitUntil("content", () -> shown(R.id.tv_content) && shown(R.id.iv_qr_content));
        assertTrue(text(R.id.tv_content).contains("欢迎来到踢卡英语"));
        // Displaying the official mail is enough to take it out of the server's mailbox; no button
        // is pressed first.
        assertFalse(inMailbox(101));
        click(R.id.btn_play_audio);
        // The cache directory is read directly, so the check does not depend on how the player
        // names its files.
        File cache = new File(BaseApplication.getInstance().getCacheDir(), "tk-small-broadcast-audio-cache");
        // list() returns null while the directory does not exist yet, so that case is ruled out
        // before its length is read; exactly one .mp3 file must appear.
        waitUntil("audio cached", () -> cache.list() != null && cache.list().length == 1 && cache.list()[0].endsWith(".mp3"));
        assertTrue(server.log.contains("GET /api/watch/mail/official.mp3"));
    }

    @Test
    public void mailAudioCacheOlderThanThreeDaysIsClearedAtStart() throws Exception {
        File old = new File(BaseApplication.getInstance().getCacheDir(), "tk-small-broadcast-audio-cache/old.mp3");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());
        // The stored time is put 4 × 24 × 3600 = 345600 seconds back, past the three-day limit of
        // 259200 seconds, so start() must delete the whole cache directory and not just the file.
        PreferencesHelper.getInstance(BaseApplication.getInstance()).putLong("tkTime", TimeUtils.currentTimeSeconds() - 4 * 24 * 3600);
        start();
        assertFalse(old.getParentFile().exists());
    }

    @Test
    public void friendMailsAgreeAndConfirm() {
        mailbox();
        openMail(102, MessageFriendActivity.class);
        // Mail 102 is a request, so only the agree button is shown and the confirm button stays
        // hidden; mail 103 below is the opposite case.
        waitUntil("request", () -> shown(R.id.fl_content));
        assertEquals("踢卡编号:90000001", text(R.id.message_friend_tk_num_iv));
        assertFalse(shown(R.id.message_friend_confirm_btn));
        click(R.id.message_friend_agree_btn);
        waitFor(MessageActivity.class);
        // Agreeing must add the sender, 20001, to the player's friend list on the server.
        assertTrue(player().obj("social").getJSONArray("friends").contains(20001));
        assertFalse(inMailbox(102));
        openMail(103, MessageFriendActivity.class);
        waitUntil("notice", () -> shown(R.id.message_friend_confirm_btn));
        assertFalse(shown(R.id.message_friend_agree_btn));
        click(R.id.message_friend_confirm_btn);
        waitFor(MessageActivity.class);
        assertFalse(inMailbox(103));
        // The first page holds 10 rows, as the mailbox test expects, so answering 102 and 103
        // leaves 8.
        waitUntil("rows gone", () -> rows(R.id.message_lv) == 8);
    }

    @Test
    public void dailyRewardMailClaimsItsGems() {
        int gems = gems();
        mailbox();
        openMail(106, MessageDayRewardActivity.class);
        waitUntil("awards", () -> shown(R.id.reward_one_tv));
        assertEquals("今日访问奖励", text(R.id.reward_one_tv));
        // The x10 shown here is the amount checked below: the balance must grow by exactly 10.
        assertEquals("x10", text(R.id.reward_one_count_tv));
        assertFalse(shown(R.id.reward_two_count_tv)); // the second award is for super VIPs
        click(R.id.reward_sure_btn);
        // The reward box opens as a dialog before the screen returns to the mailbox, which is why
        // the button text is read here and not after waitFor.
        waitUntil("reward box", () -> !Host.dialogs().isEmpty());
        assertEquals("已领取", text(R.id.reward_sure_btn));
        assertEquals(gems + 10, gems());
        waitFor(MessageActivity.class);
        assertFalse(inMailbox(106));
    }

    @Test
    public void superVipSeesAndGetsTheSecondDailyAward() {
        player().setVip(2);
        int gems = gems();
        mailbox();
        openMail(106, MessageDayRewardActivity.class);
        waitUntil("awards", () -> shown(R.id.reward_two_count_tv));
        assertEquals("x5", text(R.id.reward_two_count_tv));
        click(R.id.reward_sure_btn);
        waitFor(MessageActivity.class);
        // A super VIP gets both awards, 10 + 5 = 15 gems.
        assertEquals(gems + 15, gems());
    }

    @Test
    public void activityRewardMailShowsItsPartsAndClaimsTheAward() {
        int gems = gems();
        mailbox();
        openMail(107, MessageActRewardActivity.class);
        waitUntil("content", () -> shown(R.id.tv_content) && shown(R.id.iv_content) && shown(R.id.reward_sub_1));
        // Unlike the official mail, an activity reward mail shows its picture but no QR image.
        assertFalse(shown(R.id.iv_qr_content));
        assertEquals(" X 20", text(R.id.reward_sub_1_num));
        click(R.id.btn_play_audio);
        // Only the request for the audio is checked here; caching it is covered by the official
        // mail test.
        waitUntil("audio asked", () -> server.log.contains("GET /api/watch/mail/act_reward.mp3"));
        click(R.id.reward_sure_btn);
        waitUntil("reward box", () -> !Host.dialogs().isEmpty());
        // The claimed award is the 20 shown in reward_sub_1_num.
        assertEquals(gems + 20, gems());
        waitFor(MessageActivity.class);
    }

    @Test
    public void plainTextMailIsConfirmed() {
        mailbox();
        openMail(114, MessageOnlyContentActivity.class);
        waitUntil("content", () -> "今晚22点系统维护，请提前下线".equals(text(R.id.tv_content)));
        click(R.id.btn_gain);
        waitFor(MessageActivity.class);
        assertFalse(inMailbox(114));
    }

    @Test
    public void cardExchangeMailsSwapTheCards() {
        mailbox();
        openMail(104, MessageCardDealActivity.class);
        click(R.id.message_card_deal_deal_btn);
        // Accepting an exchange leads to the card screen rather than back to the mailbox.
        waitFor(GetMoreCardActivity.class);
        assertFalse(inMailbox(104));
        assertEquals(1, card(1).getIntValue("card_num"));
        assertEquals(2, card(4).getIntValue("card_num"));
        assertEquals(2, card(5).getIntValue("card_num"));
        back();
        openMail(105, MessageCardDealSuccessActivity.class);
        click(R.id.message_card_deal_success_confirm_btn);
        // This screen's end is not awaited, so the test waits on the server's mailbox instead of
        // on MessageActivity.
        waitUntil("confirmed", () -> !inMailbox(105));
        assertEquals(3, card(5).getIntValue("card_num"));
        // card() returns a new empty object for a card the player does not hold, and getIntValue
        // then gives 0, so these checks pass whether card 3 is kept at zero or removed.
        assertEquals(0, card(3).getIntValue("card_num"));
        assertEquals(0, card(3).getIntValue("lock_num"));
        // Confirming the completed exchange must leave no pending deals on the server.
        assertTrue(player().list("card_deals").isEmpty());
    }

    @Test
    public void missileResultMailListsItsPlayersAndIsAcknowledged() {
        mailbox();
        openMail(111, MessageMissileResultActivity.class);
        // Mail 111 has three result lines and its look-friend button lists two players; mail 112
        // has two lines.
        waitUntil("result lines", () -> rows(R.id.rv_message) == 3);
        click(R.id.bt_look_friend);
        waitFor(MissilePlayerActivity.class);
        waitUntil("players", () -> rows(R.id.rv_invite_player) == 2);
        back();
        openMail(112, MessageMissileResultActivity.class);
        waitUntil("result lines", () -> rows(R.id.rv_message) == 2);
        click(R.id.bt_ok);
        waitFor(MessageActivity.class);
        assertFalse(inMailbox(112));
    }

    @Test
    public void expiredMailShowsNothingAndIgnoresAnswers() {
        mailbox();
        // The mail is removed from the server after the list has loaded, so its row is still there
        // but opening it is refused.
        player().list("mails").removeIf(m -> ((JSONObject) m).getIntValue("mail_id") == 102); // expires after the list loaded
        openMail(102, MessageFriendActivity.class);
        // Exactly one open request is expected; the screen must not retry.
        waitUntil("open refused", () -> count("POST /api/fight/mail-open") == 1);
        click(R.id.message_friend_agree_btn);
        assertFalse(shown(R.id.fl_content));
        // With nothing loaded, the agree tap sends no answer and the screen stays on top.
        assertEquals(0, count("POST /api/fight/mail-process"));
        assertTrue(host.top() instanceof MessageFriendActivity);
    }

    /**
     * Scans the server's card list by card_id; when none matches it returns a new empty object, so
     * any field read from it comes back as 0 or null.
     */
    private JSONObject card(int id) {
        for (Object o : player().list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == id) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }
}
