/*
 * Covers the conditions around the missile flows: the super-VIP message list, a launch the server
 * refuses, an empty friend list, a failed decode, a missile at its chain's end, and a
 * launch-screen voice renewed on the server. The tests follow MissileTestBase's paths. Each one
 * changes the server's player record (VIP level, cards, friends or inbox) before home() opens the
 * first screen; one also removes a card mid-flow to force the refusal. Results are read from
 * screens, intent extras, the server's request counts and the broadcast cache's files.
 */
package com.obrivex.fight.englishfight.missile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.TkInteractiveEnterCache;
import com.obrivex.fight.englishfight.model.SecretMessageItem;
import com.obrivex.fight.englishfight.model.TKInteractiveEnterModel;
import com.obrivex.fight.englishfight.ui.activity.LaunchSecretMissileActivity;
import com.obrivex.fight.englishfight.ui.activity.MissileActivity;
import com.obrivex.fight.englishfight.ui.activity.MissileNextTargetActivity;
import com.obrivex.fight.englishfight.ui.activity.PublicQRActivity;
import com.obrivex.fight.englishfight.ui.activity.ReceiveMissileListActivity;
import com.obrivex.fight.englishfight.ui.activity.SecretMenu;
import com.obrivex.fight.englishfight.ui.activity.SecretMissleSelCardActivity;
import com.obrivex.fight.englishfight.ui.activity.SecretResultActivity;
import com.obrivex.fight.englishfight.ui.activity.SelectFriendActivity;
import com.obrivex.fight.englishfight.ui.activity.SelectSecretMissileActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The rules the missile jobs rest on: VIP messages and launches, no friends, a refused launch, failing, the chain's end, a voice renewed on the server. */
public class MissileRulesTest extends MissileTestBase {

    @Test
    public void superVipMessagesComeFirstAndALaunchWithoutItsCardIsRefused() {
        // With the inbox empty, the rules screen's play button leads to the friend picker.
        inbox().clear();
        player().setVip(2);
        home();
        Activity rules = openMissiles(SelectFriendActivity.class);
        Activity picker = host.top();
        pickFriend(0);
        returnResult(rules, picker);
        waitFor(SelectSecretMissileActivity.class);
        // VIP 2 sees 7 messages against VIP 1's 6, and the extra one, id 1000, is first in the
        // adapter.
        waitUntil("messages", () -> rows(R.id.lv_content) == 7);
        ListView messages = (ListView) host.find(R.id.lv_content);
        assertEquals(1000, ((SecretMessageItem) messages.getAdapter().getItem(0)).getId());
        tapRow(R.id.lv_content, 0, R.id.iv_message);
        waitFor(SecretMissleSelCardActivity.class);
        waitUntil("super cards", () -> rows(R.id.lv_cards) == 2);
        player().list("cards").removeIf(c -> ((JSONObject) c).getIntValue("card_id") == 9); // used up meanwhile
        click(R.id.card_rect);
        waitFor(LaunchSecretMissileActivity.class);
        click(R.id.btn_launch);
        waitFor(SecretMissleSelCardActivity.class); // refused: it closes without the launched text
        // The send request reached the server once, but nothing was added to the sent list.
        assertEquals(1, count("POST /api/fight/missile-send"));
        assertTrue(sent().isEmpty());
    }

    @Test
    public void withoutFriendsNothingCanBeLaunched() {
        inbox().clear();
        // Clearing the friends array under social leaves the picker nothing to list.
        player().obj("social").getJSONArray("friends").clear();
        home();
        openMissiles(SelectFriendActivity.class);
        waitUntil("empty hint", () -> shown(R.id.btn_confirm));
        // The picker shows a hint with a confirm button instead, and confirming leaves only home
        // on the stack.
        assertEquals("没有好友,无法发射", text(R.id.tv_center_content));
        click(R.id.btn_confirm);
        waitFor(MainActivity.class);
        assertEquals(1, host.activities().size());
    }

    @Test
    public void aFailedDecodeLeadsToTheSecretMenuWhoseLaunchNeedsVip() {
        int gems = player().user().getIntValue("gem_num");
        home();
        openMissiles(ReceiveMissileListActivity.class);
        // Two wrong answers fail row 0's decode.
        decode(0);
        answer(false);
        answer(false);
        waitFor(SecretResultActivity.class);
        assertEquals("破译失败...", text(R.id.tv_title));
        assertTrue(shown(R.id.secret_failed_container));
        // A failure pays no gems and leaves two missiles in the inbox.
        assertEquals(gems, player().user().getIntValue("gem_num"));
        assertEquals(2, inbox().size());
        waitFor(SecretMenu.class);
        click(R.id.secret_play_missile);
        waitFor(PublicQRActivity.class);
        // Without VIP, the secret menu's launch opens the QR screen with the type extra set to 94.
        assertEquals(94, host.top().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aVipLaunchesFromTheSecretMenuAtTheFirstFriend() {
        // At VIP 1 the secret menu's launch goes to the message list instead of the QR screen, and
        // the missile goes to the first friend, 20001, with no picker step.
        player().setVip(1);
        home();
        openMissiles(ReceiveMissileListActivity.class);
        decode(0);
        answer(false);
        answer(false);
        waitFor(SecretMenu.class);
        click(R.id.secret_play_missile);
        waitFor(SelectSecretMissileActivity.class);
        waitUntil("messages", () -> rows(R.id.lv_content) == 6); // VIP 1 is no super VIP
        tapRow(R.id.lv_content, 0, R.id.iv_message);
        waitFor(SecretMissleSelCardActivity.class);
        waitUntil("super cards", () -> rows(R.id.lv_cards) == 2);
        click(R.id.card_rect);
        waitFor(LaunchSecretMissileActivity.class);
        click(R.id.btn_launch);
        waitUntil("launched", () -> text(R.id.tv_content).startsWith("发射成功"));
        assertEquals(20001, sent().getJSONObject(0).getIntValue("friend_id"));
    }

    @Test
    public void aMissileAtTheEndOfItsChainOffersANewLaunch() {
        home();
        openMissiles(ReceiveMissileListActivity.class);
        decode(1); // 小红's super VIP message, sent with a card that reaches no one further
        answer(true);
        answer(true);
        waitFor(SecretResultActivity.class);
        // Two right answers decode row 1 and show its super-VIP text.
        assertEquals("超级会员专属密信：你是最棒的战士！", text(R.id.secret_result_tv));
        waitFor(MissileNextTargetActivity.class);
        assertEquals("密语导弹已到达终点", text(R.id.next_content_tv));
        // At the chain's end the next-target button is hidden, and only a new launch is offered;
        // it opens the rules screen with missile_play_type 1.
        assertFalse(shown(R.id.next_target_btn));
        click(R.id.next_play_missile_btn);
        waitFor(MissileActivity.class);
        assertEquals(1, host.top().getIntent().getIntExtra("missile_play_type", 0));
        click(R.id.btn_play);
        waitFor(SelectFriendActivity.class);
    }

    /** The launch screen's voice (row 30): once its row has a new update time, the cached copy is fetched again. */
    @Test
    public void aRenewedVoiceReplacesTheCachedOne() throws Exception {
        inbox().clear();
        home();
        click(R.id.home_menu_secret_missile);
        waitFor(MissileActivity.class);
        String url = server.baseUrl() + "/watch/tishi/v1/tishiyuyin30.mp3";
        // Opening the rules screen caches the voice for row 30 by its URL, and its proxy URL gives
        // the path of the cached file.
        waitUntil("voice cached", () -> BaseApplication.getBroadcastCache().isCached(url));
        File voice = new File(Uri.parse(BaseApplication.getBroadcastCache().getProxyUrl(url)).getPath());
        // The cached file is overwritten with five bytes, so a refetch shows up as a change in
        // length.
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write("stale".getBytes());
        }
        // Going back home lets the rules screen open afresh and check the voice again.
        host.top().onBackPressed();
        waitFor(MainActivity.class);
        ((TKInteractiveEnterModel) TkInteractiveEnterCache.getInstance().get(30)).setUpdate_time("2026-12-01 10:00:00");
        // With a later update_time on row 30, opening the rules screen again fetches the voice
        // over the stale file.
        click(R.id.home_menu_secret_missile);
        waitFor(MissileActivity.class);
        waitUntil("voice fetched again", () -> voice.length() != "stale".length());
    }
}
