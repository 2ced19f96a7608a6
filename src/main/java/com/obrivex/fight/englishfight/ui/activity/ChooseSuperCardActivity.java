/*
 * Lets the player pick a super card to speed up one exploration, then reports the new remaining
 * time. onCreate reads the exploration id and list position from the intent, shows the loading
 * overlay and requests the card list. CardsListCallback hands the response to bindCards, which
 * builds one CardModel per configured type-1 card and fills the adapter. Tapping a card with a
 * non-zero count marks it selected and opens a confirm dialog. Confirming sends the speed-up
 * request, whose result reaches onExploreResult through ExploreCallback; that method fetches the
 * clock, posts an ExploreCityEvent and closes the screen with result 1000.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.SuperCardAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.ExploreCityEvent;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardModel;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.model.ExploreClockModel;
import com.obrivex.fight.englishfight.model.ExploreSpeedModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseSuperCardActivity extends BaseActivity {
    /**
     * Builds the launch intent; onCreate reads the same "id" and "position" extras back,
     * defaulting both to 0 when absent.
     */
    public static Intent newIntent(Context context, int exploreId, int position) {
        Intent intent = new Intent(context, ChooseSuperCardActivity.class);
        intent.putExtra("id", exploreId);
        intent.putExtra("position", position);
        return intent;
    }

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private int position;
    /**
     * Backing list handed to the adapter in bindCards; the click handler clears chooseStatus on
     * every entry here so only one card shows as selected.
     */
    private List<CardModel> cardList;
    private int exploreId;//探索ID
    private SuperCardAdapter cardAdapter;
    /**
     * Card id from the most recent valid tap; the dialog's confirm handler reads it when the
     * button is pressed, not when the dialog was built.
     */
    private int chosenCardId;

    /**
     * Both callbacks are static nested classes holding only a weak reference, so a pending request
     * does not keep the activity reachable; once the activity has been collected, any later result
     * is dropped without effect.
     */
    private CardsListCallback cardsCallback = new CardsListCallback(new WeakReference<>(this));
    private ExploreCallback exploreCallback = new ExploreCallback(new WeakReference<>(this));

    /**
     * Routes the card-list response to bindCards and, through onResult, dismisses the loading
     * overlay; each method first checks that the activity is still reachable.
     */
    public static class CardsListCallback implements ResultListener<CardsListRespModel> {
        private WeakReference<ChooseSuperCardActivity> activityRef;

        public WeakReference<ChooseSuperCardActivity> getActivityRef() {
            return activityRef;
        }

        public CardsListCallback(WeakReference<ChooseSuperCardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(CardsListRespModel data) {
            if (activityRef.get() != null) {
                activityRef.get().bindCards(data);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            if (getActivityRef().get() != null) {
                activityRef.get().hideLoading();
            }
        }
    }

    /**
     * Serves both the speed-up and the clock request, since onExploreResult tells the two apart by
     * the concrete type of the model it receives.
     */
    public static class ExploreCallback implements ResultListener<BaseModel> {
        private WeakReference<ChooseSuperCardActivity> activityRef;

        public WeakReference<ChooseSuperCardActivity> getActivityRef() {
            return activityRef;
        }

        public ExploreCallback(WeakReference<ChooseSuperCardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel data) {
            if (activityRef.get() != null) {
                activityRef.get().onExploreResult(data);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            if (getActivityRef().get() != null) {
                activityRef.get().hideLoading();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_super_card);
        ButterKnife.bind(this);

        initRecyclerView();

        exploreId = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);

        cardList = new ArrayList<>();

        // The overlay stays up until bindCards or CardsListCallback.onResult dismisses it.
        LoadingManager.getInstance().show(this);
        statHelper.requestCardList(0, cardsCallback);
    }

    private void initRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());

        recycleView.setAdapter(cardAdapter = new SuperCardAdapter(this));
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when CommonUtil.isDoubleClick reports a repeated tap, so a quick
                // double tap opens only one dialog.
                if (CommonUtil.isDoubleClick()) {
                    return;
                }
                CardModel chosenCardModel = (CardModel) cardAdapter.getItem(position);
                // cardNum is set in bindCards only when the response lists this card; a zero count
                // blocks the choice and the toast names the card.
                if (chosenCardModel.cardNum == 0) {
                    CommonUtil.showToast(chosenCardModel.name + "数量为0,不能选择");
                    return;
                }
                // Resets every card before marking the tapped one, then notifyDataSetChanged
                // redraws all rows so the previous highlight disappears.
                for (CardModel cardModel : cardList) {
                    cardModel.chooseStatus = 0;
                }
                chosenCardModel.chooseStatus = 1;
                cardAdapter.notifyDataSetChanged();

                chosenCardId = chosenCardModel.cardId;

                // The card name is wrapped in a font tag, which the dialog renders as coloured
                // text because setUseHtml(true) is set below.
                String content = "使用<font color=#fcba1c>" + chosenCardModel.name + "</font>加速探索";

                CustomDialog dialog = new CustomDialog();
                dialog.setTexts("加速", content);
                dialog.setUseHtml(true);
                dialog.setSubTextColor(Color.WHITE);
                dialog.setSubTextSize(12);
                dialog.setSubGravity(Gravity.CENTER);
                dialog.setCancelButton(true, "取消");
                dialog.setConfirmButton(true, "确定");
                dialog.setListener(new CustomDialog.OnDialogActionListener() {
                    @Override
                    public void onViewReady(View contentView) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The overlay is shown again here and dismissed by
                        // ExploreCallback.onResult; the follow-up clock request in onExploreResult
                        // reuses the same callback.
                        LoadingManager.getInstance().show(ChooseSuperCardActivity.this);
                        statHelper.speedUpExplore(exploreId, 0, chosenCardId, exploreCallback);
                    }
                });
                dialog.show(getSupportFragmentManager(), "dlg");
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_speed_super_card_header, null);

        cardAdapter.addHeaderView(headerView);
    }

    private void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Joins the card configuration from CardItemStore with the counts in the server response. Only
     * configs of type 1 become rows, in config order. Each row gets its background resources and
     * name, and gets a count when the response lists its id.
     */
    private void bindCards(CardsListRespModel models) {
        hideLoading();
        List<CardConfigModel> cardConfigModels = CardItemStore.getInstance().getCardList();
        for (CardConfigModel cardConfig : cardConfigModels) {
            if (cardConfig.getType() == 1) {
                int[] bgRes;
                CardItem cardNum = CardItemStore.getInstance().getItem(cardConfig.getId());
                // The background pair is chosen from the count held in CardItemStore, or 0 when
                // the store has no item, not from the response count set below; index 0 becomes
                // the frame and index 1 the rect resource.
                bgRes = CardItemStore.getCardBackgroundRes(cardConfig.getType(), cardNum == null ? 0 : cardNum.card_num);
                CardModel model = new CardModel();
                model.cardId = cardConfig.getId();
                model.frameId = bgRes[0];
                model.rectId = bgRes[1];
                model.name = cardConfig.getName();
                model.chooseStatus = 0;
                // Ids 27 to 29 get scaleTime 4 and ids 30 and 31 get 8; any other type-1 card
                // keeps whatever scaleTime CardModel starts with.
                if (cardConfig.getId() == 27
                        || cardConfig.getId() == 28
                        || cardConfig.getId() == 29) {
                    model.scaleTime = 4;
                } else if (cardConfig.getId() == 30
                        || cardConfig.getId() == 31) {
                    model.scaleTime = 8;
                }
                // Linear search of the response for this card's id; the first match wins and any
                // later duplicates are ignored.
                for (CardItem itemNum : models.getDat()) {
                    if (cardConfig.getId() != itemNum.card_id) {
                        continue;
                    }
                    // Counts above 999 are capped in place on the response item, so 1500 becomes
                    // 999 before it is copied into the model.
                    if (itemNum.card_num > 999) {
                        itemNum.card_num = 999;
                    }
                    model.cardNum = itemNum.card_num;
                    break;
                }

                cardList.add(model);
            }
        }

        cardAdapter.setNewData(cardList);
    }

    /**
     * Handles a two-step result chain. A successful ExploreSpeedModel triggers requestExploreClock
     * for the same exploration. The resulting ExploreClockModel carries the remaining time, which
     * is broadcast together with the list position passed in at launch. Any other model type is
     * ignored.
     */
    private void onExploreResult(BaseModel obj) {
        if (obj instanceof ExploreSpeedModel) {
            statHelper.requestExploreClock(exploreId, exploreCallback);
        } else if (obj instanceof ExploreClockModel) {
            int leftTime = ((ExploreClockModel) obj).getDat().getLeft_time();
            EventBus.getDefault().post(new ExploreCityEvent(leftTime, position));

            // A remaining time of zero or less brings up the completion toast; the event above has
            // already been posted in either case.
            if (leftTime <= 0) {
                CommonUtil.showToast("完成探索");
            }

            // Result code 1000 with an empty intent is set before closing, on the path that
            // follows a returned clock.
            setResult(1000, new Intent());
            finish();
        }
    }
}
