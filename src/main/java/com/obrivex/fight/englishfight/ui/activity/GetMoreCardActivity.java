/*
 * Shows the cards the player has just obtained. onCreate reads the integer list "get_card_id_list"
 * from the intent. Only when that list is present and non-empty does showCards play a sound once
 * and add one inflated card item per id to the container. Each item takes its frame, background,
 * icon and name from the card's configuration, and its count field is always hidden. With a
 * missing or empty list, nothing is shown and no sound plays.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;

import java.util.ArrayList;

public class GetMoreCardActivity extends BaseActivity {
    @BindView(R.id.more_card_container)
    LinearLayout mMoreCardContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_more_card);
        ButterKnife.bind(this);
        // cardIds is declared below but must be assigned here, because showCards reads it.
        cardIds = getIntent().getIntegerArrayListExtra("get_card_id_list");
        if (cardIds != null && cardIds.size() > 0)
            showCards();
    }

    private ArrayList<Integer> cardIds;

    private void showCards() {
        // The sound plays once for the whole batch, before any card view is added.
        activityHelper.playRawResource(R.raw.getcard);
        // Cards are added in list order, so the first id appears first in the container; a
        // repeated id produces a repeated card.
        for (int i = 0; i < cardIds.size(); i++) {
            mMoreCardContainer.addView(createCardView(cardIds.get(i)));
        }
    }

    private View createCardView(int cardId) {
        // Passing the container but not attaching lets the item get the container's layout params,
        // while showCards adds it itself.
        View cardItem = getLayoutInflater().inflate(R.layout.card_common_list_item, mMoreCardContainer, false);
        FrameLayout cardRect = (FrameLayout) cardItem.findViewById(R.id.card_rect);
        ImageView cardFrame = cardItem.findViewById(R.id.iv_card_frame);
        ImageView cardIcon = cardItem.findViewById(R.id.iv_card_icon);
        TextView cardName = cardItem.findViewById(R.id.tv_card_name);
        TextView cardCount = cardItem.findViewById(R.id.tv_card_count);

        CardConfigModel cardConfig = CardConfigLoader.getInstance().getCard(cardId);
        // An id with no configuration still gets an item, but its frame, icon and name stay at the
        // layout defaults.
        if (cardConfig != null) {
            // Index 0 of the returned pair is the frame image and index 1 is the background of the
            // card rectangle.
            int[] backgrounds = CardItemStore.getCardBackgroundRes(cardConfig.getType(), 1);
            cardFrame.setImageResource(backgrounds[0]);
            cardRect.setBackgroundResource(backgrounds[1]);

            PicLoader.loadCardIcon(this, cardConfig.getId(), cardIcon);
            cardName.setText(cardConfig.getName());
        }
        // Hidden for every card, whether or not its configuration was found.
        cardCount.setVisibility(View.GONE);

        return cardItem;
    }
}
