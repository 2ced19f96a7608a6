/*
 * Treasure box screen: it shows the player's box count and a hint about earning more boxes, and
 * offers a button that opens a box. onCreate asks statHelper for box info. BoxInfoCallback passes
 * the result to setBoxInfo, which stores it and redraws through refreshBoxView. Tapping the
 * get-box button calls openBox, which requests a free box and shows a reward dialog chosen by the
 * returned type. Each dialog gets DismissRestoreListener, so closing it requests box info again
 * and the counts refresh. The requesting flag blocks a second open while a request is in flight.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.BoxInfoModel;
import com.obrivex.fight.englishfight.model.BoxTreasureModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.ui.view.MyRecycleView;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class TreasureBoxActivity extends BaseActivity {

    @BindView(R.id.box)
    MyRecycleView mBox;
    @BindView(R.id.box_num)
    TextView mBoxNum;
    @BindView(R.id.gem_expend_tv)
    TextView mGemExpendTv;
    @BindView(R.id.get_box_btn)
    Button mGetBoxBtn;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;

    /**
     * Set true when an open-box request starts and reset to false in both callbacks of openBox;
     * while it is true, get-box taps are ignored.
     */
    boolean requesting = false;

    /**
     * Latest box info from statHelper; it is null until the first callback and again after
     * releaseViews.
     */
    private BoxInfoModel boxInfo;

    /**
     * Non-null only while the guide dialog from showGuideDialog is open; its dismiss listener and
     * dismissGuideDialog both reset it.
     */
    private GuideDialog guideDialog;

    /**
     * Callbacks reach the activity through a WeakReference, so a pending request or an open dialog
     * does not keep a finished activity reachable.
     */
    private DismissRestoreListener dismissRestoreListener = new DismissRestoreListener(new WeakReference<>(this));

    private BoxInfoCallback boxInfoCallback = new BoxInfoCallback(new WeakReference<>(this));

    private GuideDismissListener guideDismissListener = new GuideDismissListener(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_box);
        ButterKnife.bind(this);

        // Box info arrives later through boxInfoCallback; the screen shows none of it until
        // setBoxInfo runs.
        statHelper.requestBoxInfo(boxInfoCallback);
        requesting = false;
        showGuideDialog();
    }

    /**
     * Guide 2 appears only when shouldShow(2) returns true, and its dismiss listener records
     * markShown(2). Otherwise playInteractive(21) runs instead.
     */
    private void showGuideDialog() {
        if (GuideManager.getInstance().shouldShow(2)) {
            GuideManager.GuideItem guideItem = GuideManager.getInstance().getGuide(2);
            guideDialog = new GuideDialog();
            guideDialog.setSingleStep(guideItem.imageRes, guideItem.rawRes, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    guideDialog = null;
                    GuideManager.getInstance().markShown(2);
                }
            });
            guideDialog.show(getSupportFragmentManager(), "");
        } else {
            activityHelper.playInteractive(21);
        }
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    /**
     * Builds the hint text. When getFight_num is 0 it shows the daily-limit message. Otherwise it
     * builds HTML with fight_num and a box count, and uses getSuper_box instead of getFight_box
     * when is_vip is 2. For example, fight_num 3 with fight_box 1 reads as study 3 more times to
     * get 1 extra box.
     */
    private void refreshBoxView() {
        if (boxInfo != null) {
            mBoxNum.setText("X" + boxInfo.getBox_count());
            String text;
            if (boxInfo.getFight_num() == 0) {
                text = "今天获得魔盒数量已达上限";
            } else {
                String fight_box = "" + boxInfo.getFight_box();
                String super_fight_box = "" + boxInfo.getSuper_box();
                if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 2) {
                    fight_box = super_fight_box;
                }
                text = "<font color=#FFFFFF>再学习</font><font color=#c65736>" + boxInfo.getFight_num() + "</font><font color=#FFFFFF>次额外获得</font><font color=#c65736>" + fight_box + "</font><font color=#FFFFFF>个魔盒</font>";
            }
            mGemExpendTv.setText(Html.fromHtml(text));

            // With is_vip 0 the hint is hidden and tvVipTips shows vip_get_more_box. With 1 it
            // fills super_vip_get_box with the super box count. With 2 it shows super_vip_power.
            // Any other value leaves tvVipTips unchanged.
            int is_vip = GameStateHolder.getInstance().getPlayerStat().getIs_vip();
            if (is_vip == 0) {
                mGemExpendTv.setVisibility(View.INVISIBLE);
                tvVipTips.setText(getResources().getString(R.string.vip_get_more_box));
            } else {
                mGemExpendTv.setVisibility(View.VISIBLE);
                if (is_vip == 1) {
                    tvVipTips.setText(String.format(getResources().getString(R.string.super_vip_get_box), "" + boxInfo.getSuper_box()));
                } else if (is_vip == 2) {
                    tvVipTips.setText(getResources().getString(R.string.super_vip_power));
                }
            }
        }

        // The button is enabled only with at least one box; at 99 or more, a toast also says boxes
        // have reached the limit and should be opened.
        if (boxInfo.getBox_count() > 0) {
            mGetBoxBtn.setEnabled(true);
            mGetBoxBtn.setTextColor(getResources().getColor(R.color.white));
            mGetBoxBtn.setBackgroundResource(R.drawable.button_press_space);

            if (boxInfo.getBox_count() >= 99) {
                CommonUtil.showToast("宝箱积累达到上限了，快开启吧");
            }
        } else {
            mGetBoxBtn.setEnabled(false);
            mGetBoxBtn.setBackgroundResource(R.mipmap.btn_bg_1);
        }
    }

    @OnClick({R.id.get_box_btn, R.id.go_card})
    public void onClick(View view) {
        // A tap that isDoubleClick flags is dropped for both buttons.
        if (CommonUtil.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.get_box_btn:
                // The flag is set before openBox, so a second tap during the request returns here.
                if (requesting) {
                    return;
                }
                requesting = true;
                openBox();
                break;
            case R.id.go_card:
                startActivity(new Intent(this, CardsListActivity.class));
                break;
        }
    }

    /**
     * Static class holding only a weak reference, so the request does not keep the activity alive.
     * Null data or an activity that has been collected ends the callback with no effect, and
     * onResult ignores the code and message.
     */
    public static class BoxInfoCallback implements ResultListener<BoxInfoModel> {
        private WeakReference<TreasureBoxActivity> activityRef;

        public WeakReference<TreasureBoxActivity> getActivityRef() {
            return activityRef;
        }

        public BoxInfoCallback(WeakReference<TreasureBoxActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BoxInfoModel data) {
            if (data != null) {
                TreasureBoxActivity treasureBoxActivity = getActivityRef().get();
                if (treasureBoxActivity != null) {
                    // Any exception from setBoxInfo or the redraw is printed and swallowed, so a
                    // failed refresh does not propagate out of the callback.
                    try {
                        treasureBoxActivity.setBoxInfo(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String message) {

        }
    }

    /**
     * Result type 1 shows a gem reward with getNum, type 2 shows card rewards, type 3 shows the
     * empty result, and any other type shows nothing. Every dialog gets dismissRestoreListener, so
     * closing it reloads box info.
     */
    public void openBox() {
        statHelper.requestFreeBox(new ResultListener<BoxTreasureModel>() {
            @Override
            public void onData(BoxTreasureModel data) {
                // Cleared before the switch, so every branch leaves the button usable again,
                // including the early return below.
                requesting = false;
                switch (data.getType()) {
                    case 1:
                        OpenTreasureBoxDialog gemDialog = new OpenTreasureBoxDialog();
                        gemDialog.showGemReward(data.getNum(), dismissRestoreListener);
                        gemDialog.show(getSupportFragmentManager(), "tagc");
                        break;
                    case 2:
                        // Read before any dialog opens, so the card dialog's mode (4 when guide 3
                        // applies, otherwise 1) and the guide audio played afterwards agree.
                        boolean willGuide = GuideManager.getInstance().shouldShow(3);
                        List<Integer> array = data.getArray();
                        // A null card list returns with no dialog, so no dismiss happens and box
                        // info is not reloaded.
                        if (array == null) {
                            return;
                        }
                        // A single card goes to CardPicShowDialog; any other size, including zero,
                        // goes to OpenTreasureBoxDialog's card list.
                        if (array.size() == 1) {
                            LogUtils.logInfo("TreasureBoxActivity", "获取的卡片id：" + array);
                            CardPicShowDialog cardPicShowDialog = new CardPicShowDialog();
                            cardPicShowDialog.showCard(array.get(0), willGuide ? 4 : 1, dismissRestoreListener);
                            cardPicShowDialog.show(getSupportFragmentManager(), "taga");
                        } else {
                            OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();
                            dialog.showCardReward(array, dismissRestoreListener);
                            dialog.show(getSupportFragmentManager(), "tagb");
                        }

                        // Plays the guide 3 audio and then records it with markShown(3).
                        if (willGuide) {
                            GuideManager.GuideItem guideItem = GuideManager.getInstance().getGuide(3);
                            activityHelper.playRawResource(guideItem.rawRes);
                            GuideManager.getInstance().markShown(3);
                        }
                        break;
                    case 3:
                        OpenTreasureBoxDialog nothingDialog = new OpenTreasureBoxDialog();
                        nothingDialog.showNothingReward(dismissRestoreListener);
                        nothingDialog.show(getSupportFragmentManager(), "tagd");
                        break;
                }
            }

            @Override
            public void onResult(int code, String message) {
                // A failure only clears the flag; no message appears and box info is not reloaded.
                requesting = false;
            }
        });
    }

    /**
     * Inner class, so it reaches the enclosing activity's statHelper and boxInfoCallback; the weak
     * reference check skips the reload once the activity is gone.
     */
    public class DismissRestoreListener implements DialogInterface.OnDismissListener {
        private WeakReference<TreasureBoxActivity> activityRef;

        public DismissRestoreListener(WeakReference<TreasureBoxActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            LogUtils.logInfo("TODO_TAG", "关闭监听到了！！！！");
            if (activityRef.get() != null) {
                statHelper.requestBoxInfo(boxInfoCallback);
            }
        }
    }

    /**
     * Null input keeps the previous info and leaves the screen unchanged.
     */
    public void setBoxInfo(BoxInfoModel boxInfo) {
        if (boxInfo != null) {
            this.boxInfo = boxInfo;
            LogUtils.logInfo("TreasureBoxActivity", "获取的魔盒信息：" + this.boxInfo.toString());
            refreshBoxView();
        }
    }

    @Override
    public void onBackPressed() {
        // Marks fragment state as not saved before the normal back handling, so the back
        // navigation's fragment work is not rejected as happening after state was saved.
        onStateNotSaved();
        super.onBackPressed();
    }

    /**
     * Drops view and data references on destroy, passing mBox to recycleImage before its reference
     * is cleared. Exceptions are ignored so onDestroy still reaches super.onDestroy.
     */
    private void releaseViews() {
        try {
            if (guideDialog != null) {
                guideDialog = null;
            }
            this.recycleImage(mBox);
            this.mBox = null;
            this.tvVipTips = null;
            this.mGemExpendTv = null;
            this.mBoxNum = null;
            this.mGetBoxBtn = null;
            this.boxInfo = null;
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A guide dialog left open is dismissed whenever the screen is paused.
        dismissGuideDialog();
    }

    private void dismissGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    /**
     * Static dismiss handler that closes the activity's guide dialog if it is still set. It
     * records markShown(2) even when the activity is already gone.
     */
    public static class GuideDismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<TreasureBoxActivity> activityRef;

        public WeakReference<TreasureBoxActivity> getActivityRef() {
            return activityRef;
        }

        public GuideDismissListener(WeakReference<TreasureBoxActivity> activityRef) {
            this.activityRef = activityRef;
        }


        @Override
        public void onDismiss(DialogInterface dialog) {
            TreasureBoxActivity treasureBoxActivity = getActivityRef().get();
            if (treasureBoxActivity != null) {
                if (treasureBoxActivity.guideDialog != null) {
                    treasureBoxActivity.dismissGuideDialog();
                }
            }
            GuideManager.getInstance().markShown(2);
        }
    }
}
