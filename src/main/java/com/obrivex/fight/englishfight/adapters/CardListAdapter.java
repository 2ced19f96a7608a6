/*
 * Feeds a RecyclerView with the player's cards. The constructor takes the card ids from
 * CardItemStore, keeps those that pass the cardFilter tests, and sorts them with CardComparator.
 * Binding looks each id up again in CardConfigLoader and CardItemStore, so names, counts and
 * backgrounds reflect the stores at bind time, while membership and order stay as built. Taps on
 * the icon or the name area post a CardClickEvent on the default EventBus. refreshCardsForModule
 * re-binds only the rows that take part in one formula.
 */
package com.obrivex.fight.englishfight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardFormulaModule;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CardListAdapter extends RecyclerView.Adapter {

    private String TAG = "CardsListRecycleAdapter";

    private Context context;

    /**
     * Used by both the constructor and sortCards, so both apply the same type-then-id order.
     */
    private Comparator<Integer> comparator = new CardComparator();

    /**
     * Ids in display order: adapter position n shows cardIds.get(n).
     */
    private List<Integer> cardIds;

    /**
     * Set only in the constructor, so flag 16 (show attack count) gives the same answer on every
     * bind of one adapter.
     */
    private int cardFilter = 1;

    private int itemMargin = 0;

    /**
     * Positions touched by the last refreshCardsForModule call. The list is cleared at the start
     * of each call.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public CardListAdapter(Context context, int cardFilter) {
        this.context = context;
        this.itemMargin = ScreenUtil.dpToPx(context, 10);
        this.cardFilter = cardFilter;
        if (cardIds == null) {
            cardIds = new ArrayList<>();
        }
        cardIds.clear();
        Map<Integer, CardItem> map = CardItemStore.getInstance().getItems();
        if (map == null) {
            return;
        }
        // The map's iteration order does not matter, because the list is sorted at the end.
        for (CardItem card : map.values()) {
            // 8: 跳过数量为0的卡牌
            if (CommonUtil.hasFlag(cardFilter, 8)
                && card.card_num == 0) {
                // The zero-count check runs before every other test, so it also removes cards that
                // flag 1 would otherwise add.
                continue;
            }
            // 1: 全部卡牌
            if (CommonUtil.hasFlag(cardFilter, 1)) {
                // With flag 1 the config lookup is skipped, so ids without config are kept here
                // and are later sorted to the end.
                cardIds.add(card.card_id);
                continue;
            }
            // Flags 2 and 4 depend on the config type. A card without config can match neither, so
            // it is dropped.
            CardConfigModel cardConfig = CardConfigLoader.getInstance().getCard(card.card_id);
            if (cardConfig == null) {
                continue;
            }
            // 2: 类型为0的卡牌
            if (CommonUtil.hasFlag(cardFilter, 2) && cardConfig.getType() == 0) {
                cardIds.add(card.card_id);
                continue;
            }
            // 4: 类型大于0的卡牌
            if (CommonUtil.hasFlag(cardFilter, 4) && cardConfig.getType() > 0) {
                cardIds.add(card.card_id);
            }
        }
        Collections.sort(cardIds, comparator);
    }

    /**
     * 刷新配方目标卡和所需卡所在的条目
     */
    public void refreshCardsForModule(int formulaId) {
        // An unknown formula id leaves both the selection and the rows untouched.
        CardFormulaModule module = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
        if (module == null) {
            return;
        }
        selectedPositions.clear();
        // Example: ids [7, 3, 9] with target 3 and need cards containing 9 give positions [1, 2],
        // so only those two rows are re-bound.
        for (int i = 0; i < cardIds.size(); i++) {
            if (cardIds.get(i) == module.getTarget_card_id()) {
                selectedPositions.add(i);
            }
            else if (module.getNeed_cards().contains(cardIds.get(i))) {
                selectedPositions.add(i);
            }
        }
        for (int i = 0; i < selectedPositions.size(); i++) {
            notifyItemChanged(selectedPositions.get(i));
        }
    }

    /**
     * Re-sorts in place without notifying the RecyclerView. The new order shows only after the
     * caller requests a refresh.
     */
    public void sortCards() {
        Collections.sort(cardIds, comparator);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @NonNull
    public CardViewHolder createCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.card_common_list_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCardViewHolder((CardViewHolder) holder, position);
    }

    public void bindCardViewHolder(@NonNull CardViewHolder holder, int position) {
        // The row view's tag holds the position it was last bound to.
        holder.itemView.setTag(position);
        // 16: 显示可攻击人数
        holder.bind(position, CommonUtil.hasFlag(cardFilter, 16));
    }

    @Override
    public int getItemCount() {
        if (cardIds == null) {
            return 0;
        }
        return cardIds.size();
    }

    /**
     * 卡牌排序器
     */
    public static class CardComparator implements Comparator {

        /**
         * This is a raw Comparator, so the elements are cast to Integer. Any other element type
         * throws ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return compareCards((Integer)o1, (Integer)o2);
        }

        /**
         * 类型大的排在前面，同类型按id升序
         */
        public int compareCards(Integer c1, Integer c2) {
            CardConfigModel card1 = CardConfigLoader.getInstance().getCard(c1);
            CardConfigModel card2 = CardConfigLoader.getInstance().getCard(c2);
            // An id without config is placed after every id with config. Such ids are in id order.
            if (card1 == null || card2 == null) {
                if (card1 == card2) {
                    return Integer.compare(c1, c2);
                }
                return card1 == null ? 1 : -1;
            }
            // Ties on type fall back to ascending config id. Example: config ids 5, 1, 3 with
            // types 2, 0, 2 sort as 3, 5, 1.
            int type1 = card1.getType();
            int type2 = card2.getType();
            if (type1 == type2) {
                return Integer.compare(card1.getId(), card2.getId());
            }
            // Returning 1 when type1 is smaller puts higher types first.
            return type1 < type2 ? 1 : -1;
        }
    }

    /**
     * 卡牌详情
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView frameView;
        ImageView iconView;
        FrameLayout rectLayout;
        TextView nameView;
        TextView countView;

        /**
         * bind makes this visible only when flag 16 is set. Otherwise its visibility from the
         * layout stands.
         */
        TextView leftContentView;

        FrameLayout contentLayout;

        public CardViewHolder(View itemView) {
            super(itemView);
            frameView = itemView.findViewById(R.id.iv_card_frame);
            iconView = itemView.findViewById(R.id.iv_card_icon);
            rectLayout = itemView.findViewById(R.id.card_rect);
            nameView = itemView.findViewById(R.id.tv_card_name);
            countView = itemView.findViewById(R.id.tv_card_count);

            leftContentView = itemView.findViewById(R.id.tv_left_content);
            contentLayout = itemView.findViewById(R.id.fl_content);
        }

        /**
         * The icon and the rect both post through here, so either tap sends the same event.
         */
        private void postCardClick(int cardId, int cardType, int position) {
            EventBus.getDefault().post(new CardClickEvent(cardId, cardType, position));
        }

        public void bind(int position, boolean showLeftContent) {
            // If the position is out of range or the card has no config, the method clears the
            // name, icon and click listeners and returns. Other views keep what they showed last.
            int cardId = 0;

            CardConfigModel cardModel = null;
            if (position >= 0 && position < cardIds.size()) {
                cardId = cardIds.get(position);
                cardModel = CardConfigLoader.getInstance().getCard(cardId);
            }
            if (cardModel == null) {
                nameView.setText("");
                iconView.setImageDrawable(null);
                iconView.setOnClickListener(null);
                rectLayout.setOnClickListener(null);
                return;
            }

            // The owned item may be missing. Its count then counts as 0 for the background choice,
            // and the count text is left as it was.
            CardItem cardItem = CardItemStore.getInstance().getItem(cardId);

            int[] cardBackgroundRes = CardItemStore.getCardBackgroundRes(cardModel.getType(),
                    cardItem==null?0:cardItem.card_num);

            frameView.setImageResource(cardBackgroundRes[0]);

            PicLoader.loadCardIcon(context, cardModel.getId(), iconView);

            rectLayout.setBackgroundResource(cardBackgroundRes[1]);

            nameView.setText(cardModel.getName());

            if (countView != null && cardItem != null) {
                countView.setText("拥有:" + cardItem.card_num);
            }

            if (showLeftContent) {
                leftContentView.setVisibility(View.VISIBLE);
                leftContentView.setText("可攻击" + cardModel.getMissileChainCount() + "人");
            }

            // A copy is needed because cardModel is reassigned above, and anonymous listeners can
            // capture only effectively final locals.
            CardConfigModel finalCardModel = cardModel;

            // position is fixed at bind time. If the list is re-sorted without re-binding, the
            // event carries the old position.
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postCardClick(finalCardModel.getId(), finalCardModel.getType(), position);
                }
            });
            rectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postCardClick(finalCardModel.getId(), finalCardModel.getType(), position);
                }
            });

            FrameLayout.LayoutParams contentLp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            // Only the last row gets the 10 dp bottom gap. Resetting to 0 clears it from recycled
            // rows.
            if (position + 1 == getItemCount()) {
                contentLp.bottomMargin = itemMargin;
            } else {
                contentLp.bottomMargin = 0;
            }
            contentLayout.setLayoutParams(contentLp);
        }
    }

    /**
     * Immutable payload posted on the default EventBus. It carries the tapped card's config id and
     * type and its adapter position at bind time.
     */
    public static class CardClickEvent {
        public final int cardId;
        public final int cardType;
        public final int position;

        public CardClickEvent(int cardId, int cardType, int position) {
            this.cardId = cardId;
            this.cardType = cardType;
            this.position = position;
        }
    }
}
