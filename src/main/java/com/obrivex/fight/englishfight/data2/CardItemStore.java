/*
 * Tracks how many of each configured card are held and how many of those are locked, seeded from
 * the card config singleton. The constructor runs refresh, which builds one zero-count CardItem
 * per configured card in a TreeMap ordered by card id. updateItem then overwrites counts for
 * single cards. getCardList and getCardBackgroundRes feed display code with the configs and a pair
 * of background image ids.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardsListRespModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CardItemStore {

    private List<CardConfigModel> cardList = new ArrayList<>();
    private Map<Integer, CardItem> items;

    private static volatile CardItemStore instance;

    public static CardItemStore getInstance() {
        if (instance == null) {
            synchronized (CardItemStore.class) {
                if (instance == null) {
                    instance = new CardItemStore();
                }
            }
        }

        return instance;
    }

    private CardItemStore() {
        refresh();
    }

    public Map<Integer, CardItem> getItems() {
        return this.items;
    }

    public CardItem getItem(int id) {
        if (items != null && items.containsKey(id)) {
            return items.get(id);
        }
        return null;
    }


    /**
     * The lock count is capped at the card count: cardCount 3 with lockedCount 5 stores 3 locked,
     * while cardCount 4 with lockedCount 2 stores 2. Known ids are updated in place, and unknown
     * ids get a new entry.
     */
    public void updateItem(int cardId, int cardCount, int lockedCount) {
        int newLockCount = cardCount >= lockedCount ? lockedCount : cardCount;
        if (items.containsKey(cardId)) {
            CardItem card = items.get(cardId);
            card.card_num = cardCount;
            card.lock_num = newLockCount;
        } else {
            items.put(cardId, new CardItem(cardId, cardCount, newLockCount));
        }

    }

    /**
     * Any counts set through updateItem are lost here, because every item is rebuilt at zero.
     */
    public void refresh() {
        if (items == null) {
            items = new TreeMap<>();
        }
        items.clear();

        for (CardConfigModel card : CardConfigLoader.getInstance().cards.values()) {

            if (card == null) {
                continue;
            }

            CardItem cardItem = new CardItem();
            cardItem.card_id = card.getId();
            cardItem.card_num = 0;
            cardItem.lock_num = 0;

            items.put(card.getId(), cardItem);
        }
    }

    /**
     * Index 0 holds the avatar background and index 1 the name background. libType 0 gives the wk
     * pair whatever the card type. Otherwise types 0 to 3 pick the pk, ck, jk and hk pairs, and
     * any other type falls back to wk.
     */
    public static int[] getCardBackgroundRes(int cardType, int libType) {
        int[] cardResIds = new int[2];
        if (libType == 0) {
            cardResIds[0] = R.mipmap.wk_avatar_bg;
            cardResIds[1] = R.mipmap.wk_name_bg;

            return cardResIds;
        }

        switch (cardType) {
            case 0:
                cardResIds[0] = R.mipmap.pk_avatar_bg;
                cardResIds[1] = R.mipmap.pk_name_bg;
                break;
            case 1:
                cardResIds[0] = R.mipmap.ck_avatar_bg;
                cardResIds[1] = R.mipmap.ck_name_bg;
                break;
            case 2:
                cardResIds[0] = R.mipmap.jk_avatar_bg;
                cardResIds[1] = R.mipmap.jk_name_bg;
                break;
            case 3:
                cardResIds[0] = R.mipmap.hk_avatar_bg;
                cardResIds[1] = R.mipmap.hk_name_bg;
                break;
            default:
                cardResIds[0] = R.mipmap.wk_avatar_bg;
                cardResIds[1] = R.mipmap.wk_name_bg;
                break;
        }

        return cardResIds;
    }

    /**
     * Holds an index and a label alongside a card list response, all fixed at construction.
     */
    public static class CardsRecord {
        public final int index;
        public final String label;
        public final CardsListRespModel listResp;

        public CardsRecord(int index, String label, CardsListRespModel listResp) {
            this.index = index;
            this.label = label;
            this.listResp = listResp;
        }
    }

    /**
     * The same list instance is cleared and refilled on each call, so a list returned earlier
     * changes when this is called again.
     */
    public List<CardConfigModel> getCardList() {
        if (cardList == null) {
            cardList = new ArrayList<>();
        }
        cardList.clear();
        for (CardConfigModel card : CardConfigLoader.getInstance().cards.values()) {

            if (card == null) {
                continue;
            }
            cardList.add(card);
        }
        return cardList;
    }
}
