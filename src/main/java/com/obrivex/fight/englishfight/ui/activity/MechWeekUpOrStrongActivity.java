/*
 * Shows the cost screen for one mech and either submits a core fusion or opens enhancement,
 * depending on the type extra. onCreate reads the extras written by newIntent. In fusion mode it
 * shows the passed card at once. In enhance mode it shows a loading dialog and asks
 * statHelper.beginMechEnhance for the costs. Both requests reply through the same
 * WeakActivityCallback, which forwards to onModelLoaded or onLoadError. A MechEnhanceBegin reply
 * fills the cost rows, and any other model counts as a finished fusion, which plays the title
 * animation and finishes with result 2000.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.MechEnhanceBegin;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;

import java.lang.ref.WeakReference;

public class MechWeekUpOrStrongActivity extends BaseActivity {
    private int type = 1;// 1 核心融合，其他 强化
    private CardConfigModel cardConfig;
    /**
     * Set only from is_enough in a MechEnhanceBegin reply, so until that reply arrives the enhance
     * button shows the shortage toast.
     */
    private boolean hasEnoughMaterial = false;
    private int mechId;
    private String explore;

    /**
     * Total title animation time in ms; playFadeInTitle fades over half of it, so 2000 gives a
     * 1000 ms fade.
     */
    private int upgradeDuration = 2000;
    /**
     * The two delays are added in runAfterDelay, so 500 + 500 means the closing callback runs 1000
     * ms after the fade ends.
     */
    private int firstDelay = 500;
    private int secondDelay = 500;
    @BindView(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.upgrade_show_content)
    FrameLayout mUpgradeShowContent;
    @BindView(R.id.upgrade_title_iv)
    ImageView mUpgradeTitleIv;
    @BindView(R.id.lefttop_corner_iv)
    ImageView mLefttopCornerIv;
    @BindView(R.id.rightbottom_corner_iv)
    ImageView mRightbottomCornerIv;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_avatar_content)
    RelativeLayout rlAvatarContent;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_gem_num)
    TextView tvGemNum;
    @BindView(R.id.rl_gem)
    RelativeLayout rlGem;
    @BindView(R.id.tv_purple_gem_num)
    TextView tvPurpleGemNum;
    @BindView(R.id.rl_purple_gem)
    RelativeLayout rlPurpleGem;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.iv_avatar_txt_bg)
    ImageView ivAvatarTxtBg;
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;

    /**
     * The extra keys must match those read in onCreate; cardData travels as a Serializable extra
     * and is read back with getSerializableExtra.
     */
    public static Intent newIntent(Context context, int type, int id, String explore, CardConfigModel cardData) {
        Intent intent = new Intent(context, MechWeekUpOrStrongActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("card_model", cardData);
        intent.putExtra("mech_id", id);
        intent.putExtra("explore", explore);
        return intent;
    }

    /**
     * One listener serves both the enhance-cost request and the fusion request, and it holds the
     * activity only through a WeakReference, so a pending reply does not keep the activity from
     * being collected.
     */
    private WeakActivityCallback callback = new WeakActivityCallback(new WeakReference<MechWeekUpOrStrongActivity>(this));

    public static class WeakActivityCallback implements ResultListener<BaseModel> {

        private WeakReference<MechWeekUpOrStrongActivity> activityRef;

        public WeakReference<MechWeekUpOrStrongActivity> getActivityRef() {
            return activityRef;
        }

        public WeakActivityCallback(WeakReference<MechWeekUpOrStrongActivity> activityRef) {
            this.activityRef = activityRef;
        }


        /**
         * Drops null models and replies that arrive after the activity has been collected;
         * exceptions from onModelLoaded are caught and printed, so they do not reach the caller of
         * onData.
         */
        @Override
        public void onData(final BaseModel baseModel) {
            if (baseModel != null) {
                MechWeekUpOrStrongActivity innerActivity = getActivityRef().get();
                if (innerActivity != null) {
                    try {
                        innerActivity.onModelLoaded(baseModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Forwards errors only while the activity is still reachable, and unlike onData it does
         * not catch exceptions.
         */
        @Override
        public void onResult(int code, String msg) {
            MechWeekUpOrStrongActivity innerActivity = getActivityRef().get();
            if (innerActivity != null) {
                innerActivity.onLoadError(code, msg);
            }
        }

    }


    /**
     * True while a fusion request is in flight; it is set in onViewClicked and reset in both
     * onModelLoaded and onLoadError, so the button works again after either kind of reply.
     */
    private boolean submitting = false;

    /**
     * Handles both reply kinds: a MechEnhanceBegin fills the cost panel, and anything else is
     * taken as fusion success.
     */
    public void onModelLoaded(BaseModel baseModel) {
        submitting = false;
        LoadingManager.getInstance().dismiss();
        if (baseModel instanceof MechEnhanceBegin) {
            MechEnhanceBegin mechEnhanceBegin = (MechEnhanceBegin) baseModel;
            if (mechEnhanceBegin.getDat() != null) {
                if (mechEnhanceBegin.getDat().getCost_card() > 0) {
                    // Cleared first, so a card passed in through the intent is not shown when
                    // cost_card is absent from the store's list; on no match the card row is
                    // hidden and not left empty.
                    cardConfig = null;
                    for (CardConfigModel cardConfigModel: CardItemStore.getInstance().getCardList()){
                        if (cardConfigModel.getId() == mechEnhanceBegin.getDat().getCost_card()){
                            cardConfig = cardConfigModel;
                            break;
                        }
                    }
                    if (cardConfig == null){
                        rlAvatar.setVisibility(View.GONE);
                    }else {
                        rlAvatar.setVisibility(View.VISIBLE);
                        // Ids 27 to 31 use the jk background pair and all other ids use the pk
                        // pair, so id 28 gets jk and id 32 gets pk; the icon loads the same way in
                        // both branches.
                        if (cardConfig.getId() > 26 && cardConfig.getId() < 32){
                            ivAvatarBg.setImageResource(R.mipmap.jk_avatar_bg);
                            ivAvatarTxtBg.setImageResource(R.mipmap.jk_name_bg);
                            PicLoader.loadCardIcon(this, cardConfig.getId(), ivAvatar);
                        }else {
                            ivAvatarBg.setImageResource(R.mipmap.pk_avatar_bg);
                            ivAvatarTxtBg.setImageResource(R.mipmap.pk_name_bg);
                            PicLoader.loadCardIcon(this, cardConfig.getId(), ivAvatar);
                        }

                        tvAvatar.setText(cardConfig.getName());
                    }
                } else {
                    rlAvatar.setVisibility(View.GONE);
                }
                // Gem and crystal rows show only for a positive cost, with a cost of 30 shown as
                // "X 30".
                if (mechEnhanceBegin.getDat().getCost_gem() <= 0) {
                    rlGem.setVisibility(View.GONE);
                } else {
                    rlGem.setVisibility(View.VISIBLE);
                    tvGemNum.setText("X " + mechEnhanceBegin.getDat().getCost_gem());
                }
                if (mechEnhanceBegin.getDat().getCost_crystal() <= 0) {
                    rlPurpleGem.setVisibility(View.GONE);
                } else {
                    rlPurpleGem.setVisibility(View.VISIBLE);
                    tvPurpleGemNum.setText("X " + mechEnhanceBegin.getDat().getCost_crystal());
                }
                // Any non-zero is_enough counts as enough material.
                hasEnoughMaterial = mechEnhanceBegin.getDat().getIs_enough() != 0;
                llContent.setVisibility(View.VISIBLE);
            }

        } else {
            // In the fusion branch the content panel is swapped for the image panel and the fuse
            // sound starts; result 2000 is set only after the animation chain ends, just before
            // finish.
            llContent.setVisibility(View.GONE);
            llImg.setVisibility(View.VISIBLE);
            //播放融合动画
            mUpgradeShowContent.setVisibility(View.VISIBLE);
            activityHelper.playRawResource(R.raw.mech_fuse);
            playUpgradeAnimation(new YoYo.AnimatorCallback() {
                @Override
                public void call(Animator animator) {
                    CommonUtil.showToast("机甲融合成功");
                    setResult(2000);
                    finish();
                }
            });
        }
    }


    /**
     * Only resets the in-flight flag and hides the loading dialog, so the screen keeps its state
     * and the button can be pressed again.
     */
    public void onLoadError(int code, String msg) {
        submitting = false;
        LoadingManager.getInstance().dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mech_weak_up_or_strong);
        ButterKnife.bind(this);
        // Missing extras default to type 1 (fusion) and mech id -1.
        type = getIntent().getIntExtra("type", 1);
        cardConfig = (CardConfigModel) getIntent().getSerializableExtra("card_model");
        mechId = getIntent().getIntExtra("mech_id", -1);
        explore = getIntent().getStringExtra("explore");
        // Both panels start hidden; fusion mode reveals llContent at once, and enhance mode waits
        // for onModelLoaded to do it.
        llContent.setVisibility(View.GONE);
        llImg.setVisibility(View.GONE);
        if (type == 1) {
            llContent.setVisibility(View.VISIBLE);
            tvTips.setText("超级卡与踢卡核心融合");
            rlGem.setVisibility(View.GONE);
            rlPurpleGem.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            btnGo.setText("核心融合");
            ivAvatarBg.setImageResource(R.mipmap.jk_avatar_bg);
            ivAvatarTxtBg.setImageResource(R.mipmap.jk_name_bg);
            if (cardConfig != null) {
                PicLoader.loadCardIcon(this, cardConfig.getId(), ivAvatar);
                // Fusion mode shows only the first two characters of the card name, while
                // onModelLoaded shows the full name.
                tvAvatar.setText(cardConfig.getName().substring(0, 2));
            }

        } else {
            tvTips.setText("消耗材料强化机甲");
            tvContent.setVisibility(View.GONE);
            btnGo.setText("强化");
            // The loading dialog shown here is dismissed by either callback.
            LoadingManager.getInstance().show(MechWeekUpOrStrongActivity.this);
            statHelper.beginMechEnhance(mechId + "", callback);
        }
    }

    /**
     * In fusion mode the submitting guard lets only one wakeMech request run at a time. Enhance
     * mode sends no request here: with enough material it opens MechStrongActivity and leaves this
     * screen open, otherwise it shows a shortage toast.
     */
    @OnClick(R.id.btn_go)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                if (type == 1) {
                    if (!submitting) {
                        submitting = true;
                        statHelper.wakeMech(mechId + "", callback);
                    }
                } else {
                    if (hasEnoughMaterial){
                        startActivity(MechStrongActivity.createIntent(MechWeekUpOrStrongActivity.this, mechId + "", explore));
                    }else {
                        CommonUtil.showToast("材料不足");
                    }

                }
                break;
        }
    }


    /**
     * Chains the title fade and the delay, then calls the given callback, which receives the null
     * animator passed by runAfterDelay and not the fade's animator.
     */
    private void playUpgradeAnimation(final YoYo.AnimatorCallback callback) {
        mUpgradeShowContent.setVisibility(View.VISIBLE);
        playFadeInTitle(upgradeDuration, new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                runAfterDelay(firstDelay, secondDelay, new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        if (callback != null) {
                            callback.call(animator);
                        }
                    }
                });
            }
        });
    }

    /**
     * The two corner images appear only when the fade ends, just before the callback runs.
     */
    private void playFadeInTitle(int duration, final YoYo.AnimatorCallback callback) {
        int halfDuration = duration / 2;
        mUpgradeTitleIv.setImageResource(R.mipmap.mech_fuse);
        mUpgradeTitleIv.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(halfDuration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                mLefttopCornerIv.setVisibility(View.VISIBLE);
                mRightbottomCornerIv.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.call(animator);
                }
            }
        }).playOn(mUpgradeTitleIv);
    }


    /**
     * Posts the callback on mainHandler after duration + delay ms; if mainHandler is null, nothing
     * is posted and the callback is not called.
     */
    private void runAfterDelay(int duration, int delay, final YoYo.AnimatorCallback callback) {
        if (mainHandler != null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.call(null);
                    }
                }
            }, duration + delay);
        }
    }
}
