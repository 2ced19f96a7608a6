/*
 * Requests the card list once in onCreate. The static callback resets and merges counts into
 * CardItemStore and posts a CardsRecord, which OnCardsListResp turns into the RecyclerView.
 * Because EventBus registration spans onStart to onStop, records posted while the screen is
 * stopped are not delivered here. onResume re-sorts the adapter once it exists.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.CardListAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.network.ResultListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base for card list screens. It loads the cards on create and builds the list when the record
 * arrives on EventBus. Subclasses supply the adapter value through getCardFilterFlags.
 */
public abstract class CardsListBaseActivity extends BaseActivity{
    @BindView(R.id.lv_cards)
    protected RecyclerView lvCards;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    protected TextView tvSubTitle;
    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;
    protected CardListAdapter adapter;
    protected String logTag ="CardsListBaseActivity";
    private CardsListBaseCallback callback = new CardsListBaseCallback(new WeakReference<>(this));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards_list);
        ButterKnife.bind(this);
        // The reply reaches the list only through the CardsRecord post, which is received only
        // while registered.
        statHelper.requestCardList(0,callback);
    }
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until the first CardsRecord arrives, so early resumes skip sorting.
        if (null == adapter) return;
        adapter.sortCards();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Subscribe
    public void OnCardsListResp(CardItemStore.CardsRecord record) {
        if (null == adapter) {
            adapter = new CardListAdapter(this,getCardFilterFlags());
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lvCards.setLayoutManager(manager);
        lvCards.setNestedScrollingEnabled(false);
        lvCards.setHasFixedSize(true);
        lvCards.setFocusable(false);
        lvCards.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            lvCards.setVisibility(View.GONE);
        } else {
            ivNoData.setVisibility(View.GONE);
            lvCards.setVisibility(View.VISIBLE);
        }
    }


    protected abstract int getCardFilterFlags();


    /**
     * Same reset, cap and post steps as CardDealAddedActivity.CardsListCallback: counts of cached
     * cards are zeroed, incoming counts above 999 are cut to 999, and success is posted with index
     * 0.
     */
    public static class CardsListBaseCallback implements ResultListener<CardsListRespModel> {
        private WeakReference<CardsListBaseActivity> activityRef;

        public CardsListBaseCallback(WeakReference<CardsListBaseActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void onResult(int code, String msg) {
            CardItemStore.CardsRecord record = new CardItemStore.CardsRecord(code, msg, null);
            EventBus.getDefault().post(record);
        }

        @Override
        public void onData(CardsListRespModel result) {
            for (CardItem preItem : CardItemStore.getInstance().getItems().values()){
                preItem.lock_num=0;
                preItem.card_num=0;
            }
            for (CardItem item : result.getDat()) {
                if (item.card_num>999) item.card_num=999;
                CardItemStore.getInstance().getItems().put(item.card_id, item);
            }
            CardItemStore.CardsRecord record = new CardItemStore.CardsRecord(0, "", result);
            EventBus.getDefault().post(record);
        }
    }

}
