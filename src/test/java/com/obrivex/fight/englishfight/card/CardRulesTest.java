/*
 * Checks the limits and refusals under the card flows: count caps and store reconciliation on the
 * card list, the free-card and gem checks before combining, locked and empty picks in an exchange,
 * and how a mail offer is refused, accepted or rejected. Its myCards waits for the guide dialogs
 * to close as well, so later taps reach the list; combineScreen first waits to be back on the card
 * list, so each combine attempt starts from there.
 */
package com.obrivex.fight.englishfight.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.ui.activity.CardCombineActivity;
import com.obrivex.fight.englishfight.ui.activity.CardDealAddedActivity;
import com.obrivex.fight.englishfight.ui.activity.CardsListActivity;
import com.obrivex.fight.englishfight.ui.activity.ExchangeCardActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.MyCardDealActivity;
import com.obrivex.fight.englishfight.ui.activity.MyPackActivity;

import org.junit.Test;

/** The rules and refusals the card jobs rest on. */
public class CardRulesTest extends CardTestBase {

    private void myCards() {
        home();
        menu(R.id.home_menu_page);
        waitFor(MyPackActivity.class);
        click(R.id.ll_card);
        waitFor(CardsListActivity.class);
        waitUntil("card rows and guide done", () -> !rows(R.id.lv_cards).isEmpty() && host.dialogs().isEmpty());
    }

    private void combineScreen(String card) {
        waitFor(CardsListActivity.class);
        tapInRow(R.id.lv_cards, card, R.id.card_rect);
        waitFor(CardCombineActivity.class);
    }

    @Test
    public void listCapsCountsAndTheStoreFollowsTheConfigPack() {
        // Item 99 is added to the local store before the list loads; its absence afterwards shows
        // the store is rebuilt from the config pack, not merged.
        CardItemStore.getInstance().updateItem(99, 1, 0);
        serverCard(1).put("card_num", 1200);
        myCards();
        assertNull(CardItemStore.getInstance().getItem(99));
        // An owned count of 1200 is displayed as 999.
        assertTrue(rows(R.id.lv_cards).contains("字母碎片A 拥有:999"));
        assertEquals(17, rows(R.id.lv_cards).size());
    }

    @Test
    public void combineNeedsEveryCardFreeAndTheGemsOfTheVipPrice() {
        // A VIP player with 25 gems: enough for one VIP-priced combine, not for two.
        player().setVip(1);
        player().user().put("gem_num", 25);
        myCards();
        // 字母碎片C is held by a pending exchange: one card short, no combine button.
        combineScreen("精英单词卡");
        // Card C is locked by the pending exchange and so shows no count; one ingredient short
        // means a need count of 1 and no combine button.
        assertEquals("[字母碎片A 拥有:2, 字母碎片B 拥有:1, 字母碎片C]", rows(R.id.lv_header).toString());
        assertEquals("1", text(R.id.tv_card_need_count));
        assertFalse(shown(R.id.btn_combine));
        // Finishing this screen returns to the card list that combineScreen waits for.
        host.top().finish();
        // A VIP pays the VIP price (20 of 25 gems).
        combineScreen("精英短语卡");
        click(R.id.btn_combine);
        assertEquals("20", text(R.id.tv_cost));
        click(R.id.btn_confirm);
        waitUntil("result card", () -> shown(R.id.iv_card_pic));
        // 25 gems minus the VIP price of 20 leaves 5.
        assertEquals(5, player().user().getIntValue("gem_num"));
        click(R.id.fl_frame);
        // Too few gems for the next one: refused before asking the server.
        combineScreen("传说语法卡");
        click(R.id.btn_combine);
        // 40 gems are needed against 5 held, so a toast appears and no cost dialog opens.
        assertEquals("宝石不足,需要40颗", lastToast());
        assertFalse(shown(R.id.tv_cost));
        // Exactly one combine request reached the server, the successful one earlier, so the
        // refusal happens in the app.
        assertEquals(1, server.log.stream().filter("POST /api/fight/cards-combine"::equals).count());
    }

    @Test
    public void exchangeRefusesNoCardsAndLockedOnesAndSendsThePicksLeft() {
        friendProfile();
        click(R.id.tv_exchange_card);
        waitFor(ExchangeCardActivity.class);
        // That card's row offers no exchange button.
        assertFalse(rowView(R.id.friend_detail_card_lv, "精英单词卡").findViewById(R.id.card_deal_btn).isShown());
        tapInRow(R.id.friend_detail_card_lv, "词根碎片", R.id.card_deal_btn);
        waitFor(CardDealAddedActivity.class);
        click(R.id.card_deal_config_btn);
        // Confirming with no own cards picked is refused with a toast.
        assertEquals("请添加自己卡片", lastToast());
        click(R.id.add_card_btn);
        waitFor(MyCardDealActivity.class);
        waitUntil("own cards", () -> !rows(R.id.my_card_deal_lv).isEmpty());
        // Tapping the lock button on a card held by an exchange only shows a toast.
        tapInRow(R.id.my_card_deal_lv, "字母碎片C", R.id.card_lock_ib);
        assertEquals("不能选择交换中的卡片", lastToast());
        // Adding a card returns to the added-cards screen, which is why add() starts by waiting
        // for it.
        tapInRow(R.id.my_card_deal_lv, "字母碎片A", R.id.card_add_ib);
        add("字母碎片B");
        add("字母碎片A");
        assertEquals("[字母碎片A, 字母碎片B, 字母碎片A]", rows(R.id.card_added_list).toString());
        // Minus on a repeated card removes only its first row; the others keep their order.
        tapInRow(R.id.card_added_list, "字母碎片A", R.id.card_minus_ib);
        assertEquals("[字母碎片B, 字母碎片A]", rows(R.id.card_added_list).toString());
        click(R.id.card_deal_config_btn);
        waitFor(ExchangeCardActivity.class);
        // use_cards carries the remaining picks in order, card 2 then card 1, and each gets one
        // copy locked.
        assertEquals("[2,1]", player().list("card_deals").getJSONObject(1).getString("use_cards"));
        assertEquals(1, serverCard(1).getIntValue("lock_num"));
        assertEquals(1, serverCard(2).getIntValue("lock_num"));
    }

    @Test
    public void anOfferIsRefusedWithoutTheCardAskedForAcceptedForOneCardOrRejected() {
        // The JSON round trip copies mail 104, so editing the copy leaves the original. The copy
        // becomes mail 120, asks for card 8 and offers card 7; card 8 is set to 0 so the player
        // lacks the card asked for.
        JSONObject offer = JSONObject.parseObject(player().list("mails").getJSONObject(3).toJSONString());
        assertEquals(104, offer.getIntValue("mail_id"));
        offer.put("mail_id", 120);
        offer.getJSONObject("mail_body").put("exchange_id", 8);
        offer.getJSONObject("mail_body").put("use_cards", new int[]{7});
        player().list("mails").add(0, offer);
        serverCard(8).put("card_num", 0);
        openMail(120);
        waitFor(MessageCardDealActivity.class);
        waitUntil("offer", () -> shown(R.id.ll_content));
        click(R.id.message_card_deal_deal_btn);
        // The refusal still sends mail-process, but the screen stays and card 7 stays at 3.
        waitUntil("refusal", () -> server.log.contains("POST /api/fight/mail-process"));
        assertTrue(host.top() instanceof MessageCardDealActivity);
        assertEquals(3, serverCard(7).getIntValue("card_num"));
        serverCard(8).put("card_num", 1);
        // With one card 8 the same offer is accepted and card 7 rises to 4.
        click(R.id.message_card_deal_deal_btn);
        waitUntil("the card", () -> shown(R.id.iv_card_pic) && shown(R.id.iv_title));
        assertEquals(4, serverCard(7).getIntValue("card_num"));
        click(R.id.fl_frame);
        waitFor(MessageActivity.class);
        openMailRow(104);
        waitFor(MessageCardDealActivity.class);
        waitUntil("offer", () -> shown(R.id.ll_content));
        // Rejecting leaves cards 1 and 4 at their starting counts and deletes mail 104.
        click(R.id.message_card_deal_reject_btn);
        waitFor(MessageActivity.class);
        assertEquals(2, serverCard(1).getIntValue("card_num"));
        assertEquals(1, serverCard(4).getIntValue("card_num"));
        assertFalse(player().list("mails").toJSONString().contains("\"mail_id\":104"));
    }

    /**
     * Picks one copy of a card from the own-card list; the add button opens no count dialog here.
     */
    private void add(String card) {
        waitFor(CardDealAddedActivity.class);
        click(R.id.add_card_btn);
        waitFor(MyCardDealActivity.class);
        waitUntil("own cards", () -> !rows(R.id.my_card_deal_lv).isEmpty());
        tapInRow(R.id.my_card_deal_lv, card, R.id.card_add_ib);
        waitFor(CardDealAddedActivity.class);
    }
}
