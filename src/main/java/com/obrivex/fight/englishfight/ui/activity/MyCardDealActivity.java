/*
 * Lists the user's cards of one type so that one can be picked for a deal. onCreate reads the
 * selected ids, card type and multi-select flag from the intent, and requests the list only when
 * both the ids and the type are present. CardDealCallback delivers the result to onCardsLoaded,
 * which adjusts counts for already selected cards before giving the list to the adapter.
 * SingleCardEvent and MultiCardEvent received over EventBus, while the activity is registered
 * between onStart and onStop, are reposted as CardDealAddedActivity.CardChangeEvent, and then the
 * activity finishes.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.CardListAdapter2;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.network.ResultListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCardDealActivity extends BaseActivity {
    @BindView(R.id.my_card_deal_lv)
    RecyclerView mMyCardDealLv;
    @BindView(R.id.card_no_data_hint)
    LinearLayout mNoCardHint;
    private CardListAdapter2 cardAdapter;
    private List<CardItem> cardList = new ArrayList<CardItem>();
    /**
     * Ids of cards already chosen; each entry adjusts the matching card once in onCardsLoaded, so
     * a repeated id adjusts it twice.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private int cardType;
    private boolean selectMulti = false;
    /**
     * Holds this activity through a WeakReference, so a response that arrives after the activity
     * has been collected is dropped instead of keeping it alive.
     */
    private CardDealCallback callback = new CardDealCallback(new WeakReference<MyCardDealActivity>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_deal);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        ArrayList<Integer> ids = intent.getIntegerArrayListExtra("selected_list");
        int typeId = intent.getIntExtra("card_type", -1);
        selectMulti = intent.getBooleanExtra("select_multi", false);
        // Without both extras no request is made, so the list stays empty and the no-data hint is
        // not shown.
        if (ids != null && typeId != -1) {
            selectedIds = ids;
            cardType = typeId;
            statHelper.requestCardList(cardType, callback);
        }
        // Builds the adapter on the still empty cardList; onCardsLoaded later swaps in the loaded
        // list through setCards.
        initCardList();
    }

    private void initCardList() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMyCardDealLv.setLayoutManager(linearLayoutManager);

        cardAdapter = new CardListAdapter2(this, cardList, selectMulti);
        mMyCardDealLv.setAdapter(cardAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so card events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardList != null) {
            cardList.clear();
        }
    }

    public void onCardsLoaded(CardsListRespModel respModel) {
        if (respModel != null) {
            try {
                // Replaces the list the adapter was built with, hence the setCards call below. A
                // null getDat throws here and is handled by the catch.
                cardList = respModel.getDat();
                if (cardList.size() > 0) {
                    // Adjust the counts of cards that were already selected
                    for (int i = 0; i < selectedIds.size(); i++) {
                        int id = selectedIds.get(i);
                        // Every card is scanned for each selected id, and matches are made by
                        // card_id.
                        for (int j = 0; j < cardList.size(); j++) {
                            if (cardList.get(j).card_id == id) {
                                // lock_num is raised, then both counts drop by one only if
                                // card_num still exceeds the new lock_num. For card_num 3 and
                                // lock_num 0, lock_num becomes 1; 3 > 1, so card_num becomes 2 and
                                // lock_num returns to 0. For card_num 1 and lock_num 0, lock_num
                                // becomes 1; 1 > 1 fails, so the counts stay at 1 and 1.
                                cardList.get(j).lock_num++;
                                if(cardList.get(j).card_num > cardList.get(j).lock_num) {
                                    cardList.get(j).card_num--;
                                    cardList.get(j).lock_num--;
                                }
                            }
                        }

                    }
                    cardAdapter.setCards(cardList);
                } else {
                    // An empty list leaves the adapter on its previous list and only shows the
                    // no-data hint.
                    mNoCardHint.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mNoCardHint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Any failure reported through onResult closes the screen; the code and the message are not
     * used.
     */
    public void onLoadFailed(int errCode, String errMsg) {
        finish();
    }

    @Subscribe
    public void onDealAddMultiCardMessageEvent(MultiCardEvent event) {
        EventBus.getDefault().post(
                new CardDealAddedActivity.CardChangeEvent(event.card, 1, event.count));
        finish();
    }

    @Subscribe
    public void onDealAddCardMessageEvent(SingleCardEvent event) {
        // Same as the multi-card case, with a count of 1.
        EventBus.getDefault().post(new CardDealAddedActivity.CardChangeEvent(event.card, 1, 1));
        finish();
    }

    public static class CardDealCallback implements ResultListener<CardsListRespModel> {
        private WeakReference<MyCardDealActivity> activityRef;

        public WeakReference<MyCardDealActivity> getActivityRef() {
            return activityRef;
        }

        public CardDealCallback(WeakReference<MyCardDealActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(CardsListRespModel result) {
            // A null result is ignored entirely, unlike onResult, which finishes the activity.
            if (result != null) {
                MyCardDealActivity activity = this.activityRef.get();
                if (activity != null) {
                    try {
                        activity.onCardsLoaded(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int result, String detailMessage) {
            MyCardDealActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onLoadFailed(result, detailMessage);
            }
        }
    }

    /**
     * Carries one chosen card; the handler turns it into a CardChangeEvent with a count of 1.
     */
    public static class SingleCardEvent {
        public CardItem card;

        public SingleCardEvent(CardItem card) {
            this.card = card;
        }
    }

    /**
     * Carries a chosen card and how many of it were picked; count is passed unchanged into the
     * CardChangeEvent.
     */
    public static class MultiCardEvent {
        public CardItem card;
        public int count;

        public MultiCardEvent(CardItem card, int count) {
            this.card = card;
            this.count = count;
        }
    }
}
