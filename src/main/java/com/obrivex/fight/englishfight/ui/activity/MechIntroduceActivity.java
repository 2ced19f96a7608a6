/*
 * Shows one mech's details from the ImgLibModel passed as the "model" extra. It uses a locked
 * layout (unlock cost and "Lv." label) when show is not 1, and an unlocked layout otherwise, whose
 * stars, type row and buttons depend on enhance_level. refreshView is the only method that fills
 * views from mechModel. onCreate, onNewIntent and onActivityResult first update mechModel and then
 * call it. Button clicks go to MechWeekUpOrStrongActivity either directly or through startWarFlow,
 * whose download and loading dialogs end in openUpgradePage via a weakly held listener.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data.RefreshUserInfoEvent;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechConfigModel;
import com.obrivex.fight.englishfight.ui.fragment.DownloadMechResDialog;
import com.obrivex.fight.englishfight.ui.fragment.MechLoadingDialog;
import com.obrivex.fight.englishfight.ui.view.StarBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 机甲介绍页面
 */
public class MechIntroduceActivity extends BaseActivity {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_mech_name)
    TextView tvMechName;
    @BindView(R.id.tv_blood)
    TextView tvBlood;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.rl_mech_type)
    RelativeLayout rlmechType;
    @BindView(R.id.iv_mech_type)
    ImageView ivMechType;
    @BindView(R.id.tv_mech_type)
    TextView tvMechType;
    @BindView(R.id.btn_weak_up)
    Button btnWeakUp;
    @BindView(R.id.btn_war_batter)
    Button btnWarBatter;
    @BindView(R.id.btn_war_strong)
    Button btnWarStrong;
    @BindView(R.id.ll_mech_war)
    LinearLayout llMechWar;
    @BindView(R.id.ll_unlock_condition)
    LinearLayout llUnlockCondition;
    @BindView(R.id.iv_mech_icon)
    ImageView ivMechIcon;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;


    /**
     * Single data source for every view. It stays null when the "model" extra is absent, and
     * refreshView then returns without touching the layout.
     */
    private ImgLibModel mechModel;
    /**
     * Set only by refreshView's search of CardItemStore while the mech is unlocked, and never
     * reset, so a search with no match keeps the earlier value (possibly null). It is passed on to
     * MechWeekUpOrStrongActivity.
     */
    private CardConfigModel cardConfig;
    /**
     * Kept so the download callback and onDestroy can drop the reference.
     */
    private DownloadMechResDialog downloadDialog;
    private MechLoadingDialog loadingDialog;

    /**
     * Holds the activity only through a WeakReference, so a loading dialog that outlives the page
     * does not keep it reachable; onComplete checks for null before calling openUpgradePage.
     */
    private WeakActivityListener loadingListener = new WeakActivityListener(new WeakReference<>(this));

    /** ------------------静态方法区---------------------------------- */
    public static Intent createIntent(Context context, ImgLibModel mechModel) {
        // The parcelable is read back under the same "model" key in onCreate.
        Intent intent = new Intent(context, MechIntroduceActivity.class);
        intent.putExtra("model", mechModel);
        return intent;
    }

    /**
     * Carries no "model" extra. Only onNewIntent reads "level" and "explore", so these values take
     * effect only on an instance that already holds a mechModel.
     */
    public static Intent createExploreIntent(Context context, int oldLevel, String score) {
        Intent intent = new Intent(context, MechIntroduceActivity.class);
        intent.putExtra("level", oldLevel);
        intent.putExtra("explore", score);
        return intent;
    }




    /** ------------------重写方法区---------------------------------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mech_introduce);
        // Binding must precede refreshView, which writes to the bound views.
        ButterKnife.bind(this);
        mechModel = getIntent().getParcelableExtra("model");
        refreshView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mechModel != null) {
            // A missing "level" extra falls back to the current value, leaving it unchanged.
            mechModel.setEnhance_level(intent.getIntExtra("level", mechModel.getEnhance_level()));
            // A missing or empty "explore" keeps the current score; otherwise the string is
            // parsed, e.g. "85" becomes 85, and a non-numeric string throws NumberFormatException.
            mechModel.setExplore_score(TextUtils.isEmpty(intent.getStringExtra("explore"))
                    ? mechModel.getExplore_score() : Integer.parseInt(intent.getStringExtra("explore")));
        }
        refreshView();
        // Returns the page to its top after the content has been rebuilt.
        scrollView.scrollTo(0, 0);
        // Tells EventBus subscribers that user info should be reloaded after the level or score
        // change.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    /**
     * 刷新机甲介绍的文字显示
     */
    private void refreshView() {
        if (mechModel == null) return;

        int id = mechModel.getId();
        // Show value 1 selects the unlocked layout; any other value selects the locked one.
        if (1 == mechModel.getShow()) {
            ivBottom.setVisibility(View.GONE);
            llUnlockCondition.setVisibility(View.GONE);

            // The picture comes from the mech config found by id; the default image is used when
            // there is no config.
            MechConfigModel config = MechConfig.getInstance().get(id);
            if (config != null) {
                PicLoader.loadLevelPic(this, config.getId(), ivMechIcon);
            } else {
                ivMechIcon.setImageResource(R.mipmap.mech_default);
            }

            // A total of 0 is shown as 5 stars; a total of 3 shows 3.
            starBar.setStarNum(mechModel.getEnhance_total() == 0 ? 5 : mechModel.getEnhance_total());

            // Level -1 shows only the awaken button with 0 stars, and any level of 0 or more shows
            // the type row and battle buttons. A level below -1 matches neither branch and leaves
            // visibility as it was.
            if (mechModel.getEnhance_level() == -1) {
                rlmechType.setVisibility(View.GONE);
                btnWeakUp.setVisibility(View.VISIBLE);
                llMechWar.setVisibility(View.GONE);
                // 默认星级为0
                starBar.setMark(0);
            } else if (mechModel.getEnhance_level() >= 0) {
                rlmechType.setVisibility(View.VISIBLE);
                btnWeakUp.setVisibility(View.GONE);
                llMechWar.setVisibility(View.VISIBLE);
                // 显示星级对应的级别
                starBar.setMark(mechModel.getEnhance_level());
            }

            // Linear search that keeps the first card whose id equals the mech's mech_type.
            for (CardConfigModel model : CardItemStore.getInstance().getCardList()) {
                if (model.getId() == mechModel.getMech_type()) {
                    cardConfig = model;
                    break;
                }
            }
            // The type icon and name are filled only once the mech is awakened and a matching card
            // exists.
            if (mechModel.getEnhance_level() >= 0 && cardConfig != null) {
                PicLoader.loadCardIcon(this, cardConfig.getId(), ivMechType);
                tvMechType.setText(cardConfig.getName());
            }
        } else {
            ivBottom.setVisibility(View.VISIBLE);
            rlmechType.setVisibility(View.GONE);
            starBar.setVisibility(View.GONE);
            btnWeakUp.setVisibility(View.GONE);
            llMechWar.setVisibility(View.GONE);
            llUnlockCondition.setVisibility(View.VISIBLE);

            ivMechIcon.setImageResource(R.mipmap.mech_default);
            // Zero-pads single-digit ids, so id 7 shows "Lv.07" and id 12 shows "Lv.12".
            String realId = id < 10 ? ("0" + id) : (id + "");
            tvLevel.setText("Lv." + realId);
            tvCost.setText("X" + mechModel.getNeed_gem());
        }
        tvMechName.setText(mechModel.getName() + "");
        tvBlood.setText(mechModel.getExplore_score() + "分");

//      设置机甲说明
        String content = mechModel.getEnhance_level() < 0 ?
                "" + mechModel.getDesc()
                : mechModel.getDesc() + "\n" + mechModel.getEnhance_note();
        // Posting defers the work until the view has been laid out. The raw text is set first
        // because wrapTextToWidth receives only the view, and its result then replaces that text.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                tvContent.setText(content);
                tvContent.setText(TextFormatter.wrapTextToWidth(tvContent));
            }
        });
    }

    /** ------------------点击事件区---------------------------------- */
    @OnClick({R.id.btn_weak_up, R.id.btn_war_strong, R.id.btn_war_batter})
    public void onViewClicked(View view) {
        // A mech_type of 0 blocks all three buttons with a toast.
        if (mechModel.getMech_type() == 0) {
            CommonUtil.showToast("机甲信息有误，请联系客服");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_weak_up:
                // Request code 1000 pairs with the 1000/2000 check in onActivityResult.
                startActivityForResult(MechWeekUpOrStrongActivity.newIntent(this, 1, mechModel.getId(),
                        mechModel.getExplore_score() + "", cardConfig), 1000);
                break;
            case R.id.btn_war_batter:
                if (mechModel.isUse()) {
                    // 如果挑战的是当前机甲,提示
                    CommonUtil.showToast("当前机甲已装备");
                    return;
                }
                // Mech id 1 skips the resource check and opens a mode-1 loading dialog with no
                // operation and no listener.
                if (mechModel.getId() == 1) {
                    MechLoadingDialog dialog = new MechLoadingDialog();
                    dialog.setLevelId(mechModel.getId());
                    dialog.setLoadMode(1);
                    dialog.show(getSupportFragmentManager(), "rr");
                } else {
                    startWarFlow(10);
                }
                break;
            case R.id.btn_war_strong:
                // The mech counts as fully strengthened when its level equals its total.
                if (mechModel.getEnhance_level() == mechModel.getEnhance_total()) {
                    // 已满级
                    CommonUtil.showToast("当前机甲已升到最高等级");
                    return;
                }
                startWarFlow(11);
                break;
        }
    }


    /** ------------------加载回调----------------------------------- */

    public static class WeakActivityListener implements MechLoadingDialog.MechLoadingListener {

        public WeakActivityListener(WeakReference<MechIntroduceActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onComplete() {
            // Does nothing if the activity has already been collected.
            MechIntroduceActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.openUpgradePage();
            }
        }

        @Override
        public void onFailure() {

        }

        WeakReference<MechIntroduceActivity> activityRef;

        public WeakReference<MechIntroduceActivity> getActivityRef() {
            return activityRef;
        }
    }

    /** -------------------activity的一些默认方法--------------------------- */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are dropped; the dialogs themselves are not dismissed.
        if (downloadDialog != null) downloadDialog = null;
        if (loadingDialog != null) loadingDialog = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful awaken, the level is set to 0 so that refreshView switches from the
        // awaken button to the battle layout.
        if (requestCode == 1000 && resultCode == 2000) {
            mechModel.setEnhance_level(0);
            refreshView();
        }
    }


    /**
     * The battle button passes 10 and the strengthen button passes 11. If the home gif is missing,
     * resources are downloaded first. For either operation, a mode-0 loading dialog then ends in
     * openUpgradePage through loadingListener.
     */
    private void startWarFlow(final int operation) {
        // Resources are checked per mech id through the presence of its home gif.
        if (!CommonUtil.hasLevelHomeGif(mechModel.getId())) {
            // 机甲资源未下载时先下载
            downloadDialog = new DownloadMechResDialog();
            downloadDialog.setDownloadListener(new DownloadMechResDialog.DownloadListener() {
                @Override
                public void onDownloaded() {
                    // Cleared once downloading finishes, because the dialog is no longer needed.
                    downloadDialog = null;

                    loadingDialog = new MechLoadingDialog();
                    loadingDialog.setOperation(operation);
                    loadingDialog.setLevelId(mechModel.getId());
                    // Mode 0 with loadingListener is the only path here that reports completion
                    // back to this page.
                    loadingDialog.setLoadMode(0);
                    loadingDialog.setListener(loadingListener);
                    loadingDialog.show(getSupportFragmentManager(), "rr");
                }
            });
            downloadDialog.show(getSupportFragmentManager(), "ss");
            return;
        }

        // 资源已下载
        if (operation == 11) {
            startActivity(MechWeekUpOrStrongActivity.newIntent(this,
                    2, mechModel.getId(), mechModel.getExplore_score() + "", cardConfig));
        } else if (operation == 10) {
            MechLoadingDialog dialog = new MechLoadingDialog();
            dialog.setOperation(operation);
            dialog.setLevelId(mechModel.getId());
            dialog.setLoadMode(1);
            dialog.show(getSupportFragmentManager(), "rr");
        }
    }

    public void openUpgradePage() {
        // Drops the finished loading dialog before moving to the upgrade page in mode 2.
        loadingDialog = null;
        startActivity(MechWeekUpOrStrongActivity.newIntent(this,
                2, mechModel.getId(), mechModel.getExplore_score() + "", cardConfig));
    }
}
