/*
 * Lets the user gather their own cards into a list until a required count is met, then either
 * submit them as a trade or take them into an upgrade screen. onCreate reads the deal model, mech
 * id and multi-select flag from the Intent, and builds the list only when a model came with it.
 * The header button opens MyCardDealActivity; CardChangeEvent posts on EventBus then add or remove
 * copies in addedCards and selectedIds together. The model's action picks the flow: action 1 shows
 * the unlock button once enough cards are chosen, and other actions show the config button, which
 * submits through statHelper.exchangeCard. A successful submit refetches the card list into
 * CardItemStore, posts CardDealSubmittedEvent and finishes the activity.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DealCardAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.CardDealSubmittedEvent;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.model.CardDealAddedModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.CardsListRespModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CardDealAddedActivity extends BaseActivity {
    @BindView(R.id.card_added_list)
    ListView mCardAddedList;
    @BindView(R.id.card_deal_config_btn)
    Button mCardDealConfigBtn;
    @BindView(R.id.card_deal_unlock_btn)
    Button mCardDealUnlockBtn;
    @BindView(R.id.tv_card_need_count)
    TextView mCardNeedCountTv;
    @BindView(R.id.tv_card_need_type)
    TextView mCardNeedTypeTv;
    @BindView(R.id.area_card_need_count)
    LinearLayout mCardNeedCountArea;
    private ImageButton addCardBtn;
    private DealCardAdapter adapter;

    /**
     * Holds one entry per copy. A CardChangeEvent with count 3 appends the same CardItem reference
     * three times, so the list can repeat an object.
     */
    private List<CardItem> addedCards = new ArrayList<>();
    /**
     * Kept parallel to addedCards: each copy added to one list is also added to the other. Its
     * size is what the unlock logic compares with add_max_num, and it is sent as is, duplicates
     * included, as use_cards or the cost lists.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Stays null unless the Intent carries a cardDealAddedModel; initView runs only when it is
     * set.
     */
    private CardDealAddedModel model = null;
    private boolean selectMulti = false;
    private int mechId;


    /**
     * Both callbacks reach the activity only through a weak reference, and CardDealCallback checks
     * for null before using it.
     */
    private CardDealCallback dealCallback = new CardDealCallback(new WeakReference<>(this));
    private CardsListCallback cardsCallback = new CardsListCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_deal_add);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy rather than across onStart/onStop, so
        // events posted while another activity covers this one are still delivered.
        EventBus.getDefault().register(this);
        Intent it = getIntent();
        CardDealAddedModel tmpModel = it.getParcelableExtra("cardDealAddedModel");
        // Falls back to 0 when the launching Intent has no mech_id; the value is only forwarded to
        // MechUpgradeActivity.
        mechId = it.getIntExtra("mech_id", 0);
        selectMulti = it.getBooleanExtra("select_multi", false);

        if (null != tmpModel) {
            model = tmpModel;
            initView();
        }
    }

    /**
     * Only action 1 has a case; for any other action this method changes nothing. Example:
     * add_max_num 5 with 2 ids selected gives lessCount 3, so "3" is shown and the unlock button
     * is hidden. At 5 or more, lessCount is 0 or less and the unlock button appears.
     */
    void updateUnlockState() {
        switch (model.getAction()) {
            case 1:
                int lessCount = model.getAdd_max_num() - selectedIds.size();
                if (lessCount > 0) {
                    mCardDealUnlockBtn.setVisibility(View.INVISIBLE);
                    mCardNeedCountArea.setVisibility(View.VISIBLE);
                    mCardNeedCountTv.setText(lessCount + "");
                    // Card type 2 selects the super-card label; any other type selects the
                    // material-card label.
                    mCardNeedTypeTv.setText("张" + (model.getCard_type() == 2 ? "超级卡" : "材料卡"));
                } else {
                    mCardDealUnlockBtn.setVisibility(View.VISIBLE);
                    mCardNeedCountArea.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void initView() {
        adapter = new DealCardAdapter(this, addedCards);
        // Inflated with the ListView as parent but not attached, so the header gets list layout
        // params. It is added as a header before setAdapter is called.
        View v = getLayoutInflater().inflate(R.layout.card_deal_added_list_header, mCardAddedList, false);
        addCardBtn = ((ImageButton) v.findViewById(R.id.add_card_btn));
        switch (model.getAction()) {
            case 1:
                if (model.getCard_type() == 2)
                    addCardBtn.setBackgroundResource(R.drawable.add_super_card_button_press);
                mCardDealConfigBtn.setVisibility(View.INVISIBLE);
                // Sets the starting state. With nothing selected, lessCount equals add_max_num.
                updateUnlockState();
                break;
            default:
                mCardDealConfigBtn.setVisibility(View.VISIBLE);
                mCardDealUnlockBtn.setVisibility(View.INVISIBLE);
                break;
        }
        addCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.isDoubleClick()) return;
                Intent it = new Intent(CardDealAddedActivity.this, MyCardDealActivity.class);
                it.putExtra("card_type", model.getCard_type());
                // Sends the current selection, duplicates included, to the picker screen.
                it.putIntegerArrayListExtra("selected_list", selectedIds);
                it.putExtra("select_multi", selectMulti);
                startActivity(it);
            }
        });
        mCardAddedList.addHeaderView(v);
        mCardAddedList.setAdapter(adapter);
    }

    /**
     * Action 1 adds the card count times and any other action value removes one copy.
     */
    @Subscribe
    public void onAddedCardMessageEvent(CardChangeEvent event) {
        CardItem card = event.item;
        LogUtils.logInfo("TTAAGG", "增加卡片几张:" + event.count);
        // The loop adds all count copies without checking the limit. The size check only hides the
        // add button once the total reaches add_max_num.
        if (event.action == 1) {
            for (int n = 0; n < event.count; n++) {
                addedCards.add(card);
                selectedIds.add(card.card_id);
            }
            if (addedCards.size() >= model.getAdd_max_num()) {
                addCardBtn.setVisibility(View.GONE);
            }
        } else {
            // Drops only the first matching id, so a card added three times needs three remove
            // events.
            for (int i = 0; i < selectedIds.size(); i++) {
                if (selectedIds.get(i) == card.card_id) {
                    selectedIds.remove(i);
                    break;
                }
            }
            // List.remove(Object) removes the first element that equals the card, which is one
            // copy.
            addedCards.remove(card);
            if (addedCards.size() < model.getAdd_max_num()) {
                addCardBtn.setVisibility(View.VISIBLE);
            }
        }

        // Counters are refreshed before the list so both reflect the same lists.
        updateUnlockState();
        adapter.notifyDataSetChanged();
    }

    /**
     * The config button submits friend_id, exchange_id and the selected ids, and only when at
     * least one card was added. The unlock button opens MechUpgradeActivity once the selection
     * reaches add_max_num; for example, a target of 4 with 1 selected shows a toast asking for 3
     * more.
     */
    @OnClick({R.id.card_deal_config_btn, R.id.card_deal_unlock_btn})
    public void onClick(View view) {
        if (CommonUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.card_deal_config_btn:
                if (addedCards.size() > 0) {
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("friend_id", model.getFriend_id());
                    map.put("exchange_id", model.getExchange_id());
                    map.put("use_cards", selectedIds);
                    statHelper.exchangeCard(map, dealCallback);
                } else CommonUtil.showToast("请添加自己卡片");
                break;
            case R.id.card_deal_unlock_btn:
                int targetNum = model.getAdd_max_num();
                int selectSize = selectedIds.size();
                if (selectSize < targetNum) {
                    CommonUtil.showToast("还需要" + (targetNum - selectSize) + "张卡片");
                } else {
                    Intent it = new Intent(this, MechUpgradeActivity.class);
                    // Both cost extras are always present: the selection goes under cost_cards for
                    // card type 1 and under cost_supers for any other type, and the other extra
                    // gets this empty list.
                    ArrayList<String> emptyList = new ArrayList<>();
                    it.putExtra("mech_id", mechId);
                    if (model.getCard_type() == 1) {
                        // 材料卡
                        it.putExtra("cost_cards", selectedIds);
                        it.putExtra("cost_supers", emptyList);

                    } else {
                        // 超级
                        it.putExtra("cost_cards", emptyList);
                        it.putExtra("cost_supers", selectedIds);
                    }
                    startActivity(it);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Action 1 adds count copies of item. Any other action removes a single copy, and count is
     * then ignored.
     */
    public static class CardChangeEvent {
        public CardItem item;
        public int action;
        public int count;

        public CardChangeEvent(CardItem item, int action, int count) {
            this.item = item;
            this.action = action;
            this.count = count;
        }
    }

    public static class CardDealCallback implements ResultListener<Void> {
        private WeakReference<CardDealAddedActivity> activityRef;

        public WeakReference<CardDealAddedActivity> getActivityRef() {
            return activityRef;
        }

        public CardDealCallback(WeakReference<CardDealAddedActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void onResult(int code, String msg) {

        }

        /**
         * On a successful submit, shows the wait-for-friend toast and runs finishDeal. Any
         * exception from these steps is printed rather than thrown.
         */
        @Override
        public void onData(Void v) {
            CardDealAddedActivity act = getActivityRef().get();
            if (null != act) {
                try {
                    CommonUtil.showToast("等待好友同意");
                    act.finishDeal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The card list request is handled by the static cardsCallback, which never touches the
     * activity, so its result still updates CardItemStore after finish(). The submit event is
     * posted before the activity closes.
     */
    private void finishDeal() {
        statHelper.requestCardList(0, cardsCallback);
        EventBus.getDefault().post(new CardDealSubmittedEvent());
        finish();
    }

    public static class CardsListCallback implements ResultListener<CardsListRespModel> {
        private WeakReference<CardDealAddedActivity> activityRef;

        public CardsListCallback(WeakReference<CardDealAddedActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void onResult(int code, String msg) {
            // A failed request still posts a record, carrying the error code and message and a
            // null payload.
            CardItemStore.CardsRecord record = new CardItemStore.CardsRecord(code, msg, null);
            EventBus.getDefault().post(record);
        }

        @Override
        public void onData(CardsListRespModel result) {
            // Counts of every cached card are reset first, so a card missing from the response
            // ends with card_num and lock_num at 0 instead of keeping old values.
            for (CardItem preItem : CardItemStore.getInstance().getItems().values()) {
                preItem.lock_num = 0;
                preItem.card_num = 0;
            }
            for (CardItem item : result.getDat()) {
                // Caps stored counts: a server value of 1500 is kept as 999.
                if (item.card_num > 999) item.card_num = 999;
                CardItemStore.getInstance().getItems().put(item.card_id, item);
            }
            CardItemStore.CardsRecord record = new CardItemStore.CardsRecord(0, "", result);
            EventBus.getDefault().post(record);
        }
    }
}
