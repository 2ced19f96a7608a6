/*
 * Shows one card-combining formula and lets the player combine its required cards into a target
 * card for gems. onCreate reads the formula id from the intent, shows the target card as a list
 * header above the required cards, and sets either the combine button or a remaining-card count
 * from the local card store. A button click is checked in canCombine, confirmed in a dialog
 * showing the tier's gem cost, then sent with a weakly held callback. handleCombineResult applies
 * the response to the local card store and gem count, shows the new card and finishes the activity
 * once that dialog is dismissed.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.FormulaCardAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.hooks.AppHooks;
import com.obrivex.fight.englishfight.model.CardCombineRespModel;
import com.obrivex.fight.englishfight.model.CardFormulaModule;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CardCombineCostAlertDialog;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class CardCombineActivity extends BaseActivity {

    @BindView(R.id.lv_header)
    ListView lvHeader;

    @BindView(R.id.btn_combine)
    Button mBtnCombine;

    @BindView(R.id.area_card_need_count)
    LinearLayout mCardNeedCountArea;

    @BindView(R.id.tv_card_need_count)
    TextView mCardNeedCountTv;

    /**
     * Stays 0 when there is no intent; otherwise onCreate reads it with a default of 1, and every
     * later lookup uses it.
     */
    private int formulaId = 0;

    /**
     * Created once per activity instance and reused for every combine request.
     */
    private CardCombineCallback callback = new CardCombineCallback(new WeakReference<CardCombineActivity>(this));

    // Holds the activity weakly so a pending combine request does not leak it
    public static class CardCombineCallback implements ResultListener<CardCombineRespModel> {
        private WeakReference<CardCombineActivity> activityRef;

        public WeakReference<CardCombineActivity> getActivityRef() {
            return activityRef;
        }
        public CardCombineCallback(WeakReference<CardCombineActivity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void onData(CardCombineRespModel data) {
            // A response for an activity that has been collected is dropped, so the card and gem
            // updates in handleCombineResult are skipped too.
            if (getActivityRef().get() != null) {
                getActivityRef().get().handleCombineResult(data);
            }
        }
        /**
         * Failure codes and messages are ignored, so a failed request leaves the screen unchanged
         * with no toast.
         */
        @Override
        public void onResult(int resultCode, String message) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_combine);
        ButterKnife.bind(this);

        AppHooks.getInstance().handleIntent(getIntent());
        Intent fromMain = getIntent();
        if (fromMain != null) {
            formulaId = fromMain.getIntExtra("formula_id", 1);
        }

        CardFormulaModule formula = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
        // Without a formula nothing else is built: a toast asks for a restart and the activity
        // finishes before the list or button is set up.
        if (formula == null) {
            showToast("合成配置信息错误，请尝试重新启动");
            finish();
            return;
        }

        View headerView= getLayoutInflater().inflate(R.layout.header_card_combine, lvHeader, false);
        ImageView com = (ImageView) headerView.findViewById(R.id.iv_target_card);

        if (com != null) {
            final int targetCardId = formula.getTarget_card_id();
            PicLoader.loadCardPic(this, formula.getTarget_card_id(), com);
            com.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardPicShowDialog dialog = new CardPicShowDialog();
                    dialog.showCard(targetCardId, 0, null);
                    dialog.show(getSupportFragmentManager(), "");
                }
            });
        }
        FormulaCardAdapter adapter = new FormulaCardAdapter(this, formulaId);
        lvHeader.setAdapter(adapter);
        // The header sits in front of the adapter's rows, so ListView positions are offset by one.
        lvHeader.addHeaderView(headerView);
        updateCombineButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later intents reach only AppHooks; formulaId keeps the value read in onCreate.
        AppHooks.getInstance().handleReply(intent);
    }

    @OnClick(R.id.btn_combine)
    public void onClickView(View v) {
        // A repeat click reported by CommonUtil.isDoubleClick is dropped, on top of the debouncing
        // in the view binding.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        int vid = v.getId();
        if (vid == R.id.btn_combine) {
            LogUtils.logInfo("TODO_TAG", "点击合成");
            if (!canCombine(formulaId)) {
                return;
            }
            costAlertDialog = new CardCombineCostAlertDialog();
            // Looked up again without a null check, relying on canCombine having just found the
            // formula and the player stats.
            CardFormulaModule formulaModule = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
            int cost = 0;
            // Same tiering as canCombine: is_vip 0, 1 and 2 pick cost, vip_cost and super_cost,
            // and any other value leaves cost at 0.
            if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 0) {
                cost = formulaModule.getCost();
            } else if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 1) {
                cost = formulaModule.getVip_cost();
            } else if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 2) {
                cost = formulaModule.getSuper_cost();
            }
            // The dialog gets the player's own cost plus the vip and super costs; only onConfirm
            // starts the request, after clearing the field so the confirmed dialog is no longer
            // held.
            costAlertDialog.setCostInfo(cost, formulaModule.getVip_cost(), formulaModule.getSuper_cost(), new CustomDialog.OnDialogActionListener() {
                @Override
                public void onConfirm() {
                    costAlertDialog = null;
                    startCombine();
                }
                @Override
                public void onCancel() {
                    LogUtils.logInfo("TODO_TAG", "取消合成");
                }

                @Override
                public void onViewReady(View view) {

                }
            });
            costAlertDialog.show(getSupportFragmentManager(), "a");
        }
    }

    private CardCombineCostAlertDialog costAlertDialog;


    /**
     * Shows the combine button only when every required card is usable, otherwise hides it and
     * shows how many are still needed. A card counts when its store entry exists, card_num is
     * nonzero and not all copies are locked. For need_cards [5, 7, 9] with card 5 at num 2 lock 0,
     * card 7 at num 1 lock 1 and card 9 absent, matchCount is 1 and the label reads 2. A missing
     * formula shows the button, leaving canCombine to reject the click.
     */
    void updateCombineButton() {
        CardFormulaModule formulaModule = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
        if (formulaModule == null) {
            mBtnCombine.setVisibility(View.VISIBLE);
            mCardNeedCountArea.setVisibility(View.INVISIBLE);
            return;
        }
        // Count required cards that are owned and not all locked in a trade
        int matchCount = 0;
        for (int i = 0; i < formulaModule.getNeed_cards().size(); ++i) {
            int cardId = formulaModule.getNeed_cards().get(i);
            CardItem item = CardItemStore.getInstance().getItem(cardId);
            if (item == null) {

            } else {
                if (item.card_num == 0) {

                } else {
                    if (item.card_num == item.lock_num && item.lock_num > 0) {

                    } else {
                        ++matchCount;
                    }
                }
            }
        }
        int remain = formulaModule.getNeed_cards().size() - matchCount;
        if (remain > 0) {
            mBtnCombine.setVisibility(View.INVISIBLE);
            mCardNeedCountArea.setVisibility(View.VISIBLE);
            mCardNeedCountTv.setText("" + remain);
        } else {
            mBtnCombine.setVisibility(View.VISIBLE);
            mCardNeedCountArea.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns false with a toast at the first blocking problem, in this order: no formula, a
     * required card with zero copies, a required card whose copies are all locked, no player
     * stats, then too few gems. A required card with no store entry is skipped here and does not
     * block.
     */
    boolean canCombine(int formulaId) {
        CardFormulaModule formulaModule = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
        if (formulaModule == null) {
            showToast("找不到合成配置");
            return false;
        }
        for (int i = 0; i < formulaModule.getNeed_cards().size(); ++i) {
            int cardId = formulaModule.getNeed_cards().get(i);
            CardItem item = CardItemStore.getInstance().getItem(cardId);
            if (item == null) {

            } else {
                if (item.card_num == 0) {
                    showToast("缺少卡片");
                    return false;
                }
                if (item.card_num == item.lock_num && item.lock_num > 0) {
                    showToast("交换中的卡片不能合成");
                    return false;
                }
            }
        }
        if (GameStateHolder.getInstance().getPlayerStat() == null) {
            showToast("宝石数据获取失败，请尝试重新启动");
            return false;
        }
        int isVip = GameStateHolder.getInstance().getPlayerStat().getIs_vip();
        // For example is_vip 1, vip_cost 30 and gem_num 20 give cost 30, so the toast asks for 30
        // gems and the method returns false.
        int cost = isVip == 0 ? formulaModule.getCost() : isVip == 1 ? formulaModule.getVip_cost() : isVip == 2 ? formulaModule.getSuper_cost() : 0;
        if (GameStateHolder.getInstance().getPlayerStat().getGem_num() < cost) {
            showToast("宝石不足,需要" + cost + "颗");
            return false;
        }
        return true;
    }

    private void showToast(String msg) {
        CommonUtil.showToast(msg);
    }

    private void startCombine() {
        // The result reaches handleCombineResult only through callback, and only while the
        // activity is still reachable.
        statHelper.combineCards(formulaId, callback);
    }

    private void handleCombineResult(CardCombineRespModel model) {
        AppHooks.getInstance().handleMessage(model.getShare_url());

        CardFormulaModule formulaModule = CardFormulaConfigLoader.getInstance().getFormulaById(formulaId);
        List<Integer> needCardIds = formulaModule.getNeed_cards();
        for (int i = 0; i < needCardIds.size(); ++i) {
            CardItem item = CardItemStore.getInstance().getItem(needCardIds.get(i));
            if (item == null) {
                continue;
            }
            // Each required card loses one copy with its lock count kept, and entries missing from
            // the store are skipped; card_num 3 with lock_num 1 becomes 2 and 1.
            CardItemStore.getInstance().updateItem(item.card_id, item.card_num-1, item.lock_num);
        }
        // The new card's counts come straight from the response and overwrite whatever the store
        // held.
        CardItemStore.getInstance().updateItem(model.getCard_id(), model.getCard_num(), model.getLock_num());

        if (GameStateHolder.getInstance().getPlayerStat() != null) {
            // The gem total is replaced by the response's value, not reduced by the cost shown in
            // the dialog.
            GameStateHolder.getInstance().getPlayerStat().setGem_num(model.getGems());
        }
        CardPicShowDialog dialog = new CardPicShowDialog();
        // Dismissing the card dialog finishes the activity, so the button refresh below matters
        // only while that dialog is open.
        dialog.showCardWithShare(model.getCard_id(), 2, true, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "1");
        updateCombineButton();
    }
}
