/*
 * Drives each card flow through the real activities: a test taps its way from home, a friend's
 * profile or a mail to the screen under test, then checks both the rows shown and the server-side
 * records through serverCard and player(). Helpers from the base class (click, waitFor, waitUntil,
 * rows, tapInRow) wait for screens and lists to load before each next step. Expected numbers such
 * as owned counts, gem totals and mail ids rest on the player data set up before each test, so
 * changing that data changes these assertions.
 */
package com.obrivex.fight.englishfight.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.CardDealAddedModel;
import com.obrivex.fight.englishfight.ui.activity.CardCombineActivity;
import com.obrivex.fight.englishfight.ui.activity.CardDealAddedActivity;
import com.obrivex.fight.englishfight.ui.activity.ExchangeCardActivity;
import com.obrivex.fight.englishfight.ui.activity.GetMoreCardActivity;
import com.obrivex.fight.englishfight.ui.activity.MechUpgradeActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.MyCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.CardsListActivity;
import com.obrivex.fight.englishfight.ui.activity.MyPackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The card jobs, each from the screen that opens it. */
public class CardJobsTest extends CardTestBase {

    /**
     * Unlike the CardRulesTest version, this does not wait for the guide dialogs to close, so the
     * first test can assert that a guide appears.
     */
    private void myCards() {
        home();
        menu(R.id.home_menu_page);
        waitFor(MyPackActivity.class);
        click(R.id.ll_card);
        waitFor(CardsListActivity.class);
        waitUntil("card rows", () -> !rows(R.id.lv_cards).isEmpty());
    }

    @Test
    public void myCardsListsEveryCardWithTheCountsAndShowsAPicture() {
        myCards();
        List<String> rows = rows(R.id.lv_cards);
        // Cards the player owns none of are still listed, with a count of 0.
        assertEquals("传说语法卡 拥有:0", rows.get(0));
        assertTrue(rows.toString(), rows.contains("精英单词卡 拥有:1") && rows.contains("字母碎片A 拥有:2"));
        assertEquals("字母碎片A 拥有:2", rows.get(rows.size() - 8));
        assertTrue(host.dialogs().size() > 0);
        // The tap waits for guide 5 to be marked done and every dialog to close, since an open
        // dialog would take the tap.
        waitUntil("guide 5 done", () -> !GuideManager.getInstance().shouldShow(5) && host.dialogs().isEmpty());
        tapInRow(R.id.lv_cards, "字母碎片A", R.id.iv_card_icon);
        waitUntil("card picture", () -> shown(R.id.iv_card_pic));
        // Tapping the icon shows the picture on the same screen; no other activity opens.
        assertTrue(host.top() instanceof CardsListActivity);
    }

    @Test
    public void aCardAFormulaMakesIsCombinedForGems() {
        myCards();
        waitUntil("guide 5 done", () -> host.dialogs().isEmpty());
        tapInRow(R.id.lv_cards, "精英短语卡", R.id.card_rect);
        waitFor(CardCombineActivity.class);
        assertEquals("[音标碎片 拥有:1, 词根碎片 拥有:1, 词缀碎片 拥有:2]", rows(R.id.lv_header).toString());
        click(R.id.btn_combine);
        // The non-VIP price is 30 gems; with 90 left afterwards, the player started with 120.
        assertEquals("30", text(R.id.tv_cost));
        click(R.id.btn_confirm);
        waitUntil("result card", () -> shown(R.id.iv_card_pic));
        // The made card (id 10) goes up to 1 while ingredient card 4 is used up to 0.
        assertEquals(1, serverCard(10).getIntValue("card_num"));
        assertEquals(0, serverCard(4).getIntValue("card_num"));
        assertEquals(90, player().user().getIntValue("gem_num"));
        click(R.id.fl_frame);
        waitFor(CardsListActivity.class);
        List<String> rows = rows(R.id.lv_cards);
        assertTrue(rows.toString(), rows.contains("精英短语卡 拥有:1") && rows.contains("音标碎片 拥有:0"));
        // The list is reloaded on return, so the old count row for that ingredient is gone.
        assertFalse(rows.contains("词缀碎片 拥有:2"));
    }

    @Test
    public void aFriendIsAskedForACardUntilTheDailyLimit() {
        friendProfile();
        click(R.id.tv_exchange_card);
        waitFor(ExchangeCardActivity.class);
        assertEquals("[字母碎片A X2, 词根碎片 X1, 合金零件 X3, 精英单词卡 X1]", rows(R.id.friend_detail_card_lv).toString());
        tapInRow(R.id.friend_detail_card_lv, "词根碎片", R.id.card_deal_btn);
        waitFor(CardDealAddedActivity.class);
        click(R.id.add_card_btn);
        waitFor(MyCardDealActivity.class);
        // The own-card list loads after the screen opens; all 8 rows must be present before the
        // first four are checked.
        waitUntil("own cards", () -> rows(R.id.my_card_deal_lv).size() == 8);
        // A card held by a pending exchange is shown without a count.
        assertEquals("[字母碎片A 拥有:2, 字母碎片B 拥有:1, 字母碎片C, 音标碎片 拥有:1]", rows(R.id.my_card_deal_lv).subList(0, 4).toString());
        tapInRow(R.id.my_card_deal_lv, "字母碎片A", R.id.card_add_ib);
        waitFor(CardDealAddedActivity.class);
        assertEquals("[字母碎片A]", rows(R.id.card_added_list).toString());
        click(R.id.card_deal_config_btn);
        waitFor(ExchangeCardActivity.class);
        assertEquals("等待好友同意", lastToast());
        // Offering a card locks one copy on the server rather than removing it.
        assertEquals(1, serverCard(1).getIntValue("lock_num"));
        JSONObject deal = player().list("card_deals").getJSONObject(1);
        // Index 0 holds the deal already present. "day" is removed because it follows the clock,
        // and fluentRemove returns the same object so the remaining fields are serialized.
        assertEquals("{\"friend_id\":20001,\"exchange_id\":5,\"use_cards\":[1]}", JSON.toJSONString(deal.fluentRemove("day")));
        // One request a day without VIP: the next one is refused here, before the pick.
        tapInRow(R.id.friend_detail_card_lv, "合金零件", R.id.card_deal_btn);
        // The refusal appears on the exchange screen itself; no pick screen opens.
        assertTrue(host.texts().toString(), host.texts().contains("每天只能申请交换一次卡片"));
        assertTrue(host.top() instanceof ExchangeCardActivity);
    }

    @Test
    public void anOfferedExchangeIsAcceptedFromTheMailbox() {
        openMail(104);
        waitFor(MessageCardDealActivity.class);
        waitUntil("offer", () -> shown(R.id.ll_content));
        assertEquals("踢卡编号:90000001", text(R.id.message_card_deal_tk_num_tv));
        assertEquals("[音标碎片, 词根碎片]", rows(R.id.message_card_deal_container).toString());
        assertEquals("[字母碎片A]", rows(R.id.message_own_card_deal_container).toString());
        click(R.id.message_card_deal_deal_btn);
        waitFor(GetMoreCardActivity.class);
        assertEquals("[音标碎片, 词根碎片]", rows(R.id.more_card_container).toString());
        // Accepting swaps the cards: the player gives one copy of card 1 and gains one each of
        // cards 4 and 5, and the mail is deleted.
        assertEquals(1, serverCard(1).getIntValue("card_num"));
        assertEquals(2, serverCard(4).getIntValue("card_num"));
        assertEquals(2, serverCard(5).getIntValue("card_num"));
        assertFalse(inMailbox(104));
    }

    @Test
    public void aFinishedExchangeIsAcknowledgedAndItsCardShown() {
        openMail(105);
        waitFor(MessageCardDealSuccessActivity.class);
        waitUntil("exchange", () -> shown(R.id.ll_content));
        // The seeded pending request: 字母碎片C (locked) for 小明's 词根碎片.
        assertEquals("[词根碎片]", rows(R.id.message_card_deal_success_container).toString());
        assertEquals("[字母碎片C]", rows(R.id.message_own_card_deal_success_container).toString());
        click(R.id.message_card_deal_success_confirm_btn);
        waitUntil("the card", () -> shown(R.id.iv_card_pic) && shown(R.id.iv_title));
        assertEquals(2, serverCard(5).getIntValue("card_num"));
        // Completing the exchange releases the locked copy, leaving card 3 at zero owned and zero
        // locked.
        assertEquals("{\"card_id\":3,\"card_num\":0,\"lock_num\":0}", serverCard(3).toJSONString());
        assertFalse(inMailbox(105));
        click(R.id.fl_frame);
        waitFor(MessageActivity.class);
    }

    /** Nothing in the app opens the pick for a mech upgrade (action 1): it is started here as its intent says. */
    @Test
    public void upgradeCardsArePickedByCountForTheMechUpgrade() {
        home();
        // Action 1 with card type 1 and add_max_num 3 is what makes the screen ask for 3 material
        // cards with only the unlock button path.
        CardDealAddedModel model = new CardDealAddedModel();
        model.setAction(1);
        model.setCard_type(1);
        model.setAdd_max_num(3);
        host.start(new Intent(RuntimeEnvironment.getApplication(), CardDealAddedActivity.class)
                .putExtra("cardDealAddedModel", model).putExtra("mech_id", 2).putExtra("select_multi", true));
        assertEquals("3", text(R.id.tv_card_need_count));
        assertEquals("张材料卡", text(R.id.tv_card_need_type));
        assertFalse(shown(R.id.card_deal_unlock_btn) || shown(R.id.card_deal_config_btn));
        // The dialog starts at 1 and the player owns 2 of this card, so the second "+" has no
        // effect; 2 copies are picked and 1 card is still needed.
        pick("字母碎片A", 2);
        assertEquals("1", text(R.id.tv_card_need_count));
        pick("字母碎片B", 0);
        // The need-count area hides once the total reaches 3.
        assertFalse(shown(R.id.area_card_need_count));
        click(R.id.card_deal_unlock_btn);
        // The upgrade screen is only checked through its recorded intent, not run.
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MechUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(2, upgrade.getIntExtra("mech_id", 0));
        // cost_cards lists one card id per picked copy, in pick order: two of card 1, one of card
        // 2.
        assertEquals("[1, 1, 2]", upgrade.getSerializableExtra("cost_cards").toString());
        assertEquals("[]", upgrade.getSerializableExtra("cost_supers").toString());
    }

    /** Adds a card by the count dialog: "+" pressed so many times (it stops at the free copies). */
    private void pick(String card, int plus) {
        click(R.id.add_card_btn);
        waitFor(MyCardDealActivity.class);
        waitUntil("own cards", () -> !rows(R.id.my_card_deal_lv).isEmpty());
        tapInRow(R.id.my_card_deal_lv, card, R.id.card_add_ib);
        waitUntil("count dialog", () -> shown(R.id.tv_count));
        assertEquals("1", text(R.id.tv_count));
        // Presses beyond the free copies leave the count unchanged.
        for (int i = 0; i < plus; i++) {
            click(R.id.btn_add);
        }
        click(R.id.btn_confirm);
        waitFor(CardDealAddedActivity.class);
    }

    private boolean inMailbox(int mailId) {
        // Reads the player's mail list as held by the server, so a deleted mail shows up as false
        // here.
        for (Object o : player().list("mails")) {
            if (((JSONObject) o).getIntValue("mail_id") == mailId) {
                return true;
            }
        }
        return false;
    }
}
