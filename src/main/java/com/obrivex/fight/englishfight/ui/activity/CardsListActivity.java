/*
 * Card collection screen built on CardsListBaseActivity. A click on a card with a positive type
 * opens CardCombineActivity when a formula produces that card; otherwise it shows the card picture
 * dialog. The opened formula id is stored in pendingFormulaId, and onResume uses it to refresh
 * that module's cards before the base class sorts. When the list loads, it shows guide 5 if
 * GuideManager says so, otherwise plays interaction 20, then lets the base build the list.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obrivex.fight.englishfight.adapters.CardListAdapter;
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.CardFormulaModule;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class CardsListActivity extends CardsListBaseActivity {

    private GuideDialog guideDialog;
    private GuideDismissListener dismissListener = new GuideDismissListener(new WeakReference<>(this));
    /**
     * -1 means no formula is pending; any value of 0 or more triggers a refresh on the next
     * resume.
     */
    protected int pendingFormulaId = -1;


    /**
     * The refresh is skipped while the adapter is still null, that is, before the first
     * CardsRecord arrived.
     */
    @Override
    protected void onResume() {
        // Runs before super.onResume, so this refresh happens before the base class sorts the
        // cards.
        if (pendingFormulaId >= 0 && null != adapter) {
            adapter.refreshCardsForModule(pendingFormulaId);
            pendingFormulaId = -1;
        }
        super.onResume();
    }

    @Subscribe
    public void OnClickItem(CardListAdapter.CardClickEvent event) {
        // 是否有配方?
        if (event.cardType > 0) {
            CardFormulaModule tMod = CardFormulaConfigLoader.getInstance().getFormulaByTargetCardId(event.cardId);
            if (null != tMod) {
                pendingFormulaId=tMod.getId();
                Intent it = new Intent(this, CardCombineActivity.class);
                it.putExtra("formula_id", tMod.getId());
                startActivity(it);
                return;
            }
        }
        // Cleared on the dialog path so a later resume does not refresh a formula opened earlier.
        pendingFormulaId= -1;
        CardPicShowDialog cDialog = new CardPicShowDialog();
        cDialog.showCard(event.cardId, 0, null);
        cDialog.show(getSupportFragmentManager(), "a");
    }

    @Override
    protected int getCardFilterFlags() {
        // Passed by the base class to the CardListAdapter constructor.
        return 1;
    }

    @Override
    @Subscribe
    public void OnCardsListResp(CardItemStore.CardsRecord record) {
        // index carries the code from a failed request; a successful load posts 0.
        if (record.index != 0) {
            LogUtils.logInfo(logTag, "获取卡片列表失败:" + record.index + "-" + record.label);
        } else {
            if (GuideManager.getInstance().shouldShow(5)) {
                final GuideManager.GuideItem guideItem = GuideManager.getInstance().getGuide(5);
                guideDialog = new GuideDialog();
                guideDialog.setSingleStep(guideItem.imageRes, guideItem.rawRes, dismissListener);
                guideDialog.show(getSupportFragmentManager(), "");

            } else {
                this.activityHelper.playInteractive(20);
            }
        }
        // Runs in both branches, so the list is built even when the request failed.
        super.OnCardsListResp(record);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissGuide();
    }

    /**
     * Nulling the field after dismiss makes a second call do nothing.
     */
    private void dismissGuide() {
        if (null != guideDialog) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }


    /**
     * Reaches the activity through a weak reference. Guide 5 is marked shown even when the
     * activity is already gone.
     */
    public static class GuideDismissListener implements DialogInterface.OnDismissListener{
        private WeakReference<CardsListActivity> activityRef;

        public WeakReference<CardsListActivity> getActivityRef() {
            return activityRef;
        }

        public GuideDismissListener(WeakReference<CardsListActivity> ref) {
            activityRef = ref;
        }
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            CardsListActivity act = getActivityRef().get();
            if (null!=act && null!=act.guideDialog){
                act.dismissGuide();
            }
            GuideManager.getInstance().markShown(5);
        }
    }
}
