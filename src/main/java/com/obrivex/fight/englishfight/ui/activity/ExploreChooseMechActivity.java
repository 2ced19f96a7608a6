/*
 * Lets the player fill four mech slots for an exploration, shows their summed explore score, and
 * submits the choice to start it. The slots live in mechBattleInfos and are shown in a looping
 * pager. Tapping an empty slot opens RecommendMechActivity for request 900, and tapping a filled
 * one offers replace or remove; every pick is mirrored into the image-library list in
 * GameStateHolder. The fight button sends the filled ids through statHelper, and
 * ExploreLoadCallback passes each response to handleExploreResult. That method either finishes
 * straight into ExploreByPlaneActivity, or stores the map, downloads and unzips it if needed, and
 * fetches missing words before finishing; download progress arrives as EventBus events on the main
 * thread.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MechBattleAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.IntValue;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MechBattleInfoModel;
import com.obrivex.fight.englishfight.model.MechLibsModel;
import com.obrivex.fight.englishfight.model.MechModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.ui.fragment.ChangeMechStatusDialog;
import com.obrivex.fight.englishfight.ui.fragment.ChooseMechToFightDialog;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.ui.view.looprecycleview.LoopRecyclerPageListener;
import com.obrivex.fight.englishfight.ui.view.looprecycleview.RExLoopRecyclerView;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.obrivex.fight.englishfight.util.ZipUtils;
import com.rd.PageIndicatorView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 探索地图选机甲
 */
public class ExploreChooseMechActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.recycle_view)
    RExLoopRecyclerView recycleView;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.rl_mech)
    RelativeLayout rlMech;
    @BindView(R.id.tv_enemy)
    TextView tvEnemy;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_myself)
    TextView tvMyself;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_left_time)
    LinearLayout llLeftTime;
    @BindView(R.id.ll_fight)
    LinearLayout llFight;
    @BindView(R.id.tv_fight)
    TextView tvFight;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    /**
     * City from the launching intent, sent as city_id; -1 makes submitFight ask for equipment
     * instead of a map.
     */
    private int cityId;
    /**
     * Passed unchanged to RecommendMechActivity; it is null if the launching intent had no
     * "useTypes" extra.
     */
    private ArrayList<Integer> useTypes;
    private MechBattleAdapter mechAdapter;
    /**
     * Slot list shared with the adapter; initData fills it with four empty slots, and a slot
     * counts as filled only when its mechId is above zero.
     */
    private List<MechBattleInfoModel> mechBattleInfos = new ArrayList<>();
    /**
     * Index of the slot last tapped; onActivityResult and removeMech write into this index, so it
     * must be set before the recommend screen or the status dialog opens.
     */
    private int selectedPosition;
    /**
     * Page the arrow buttons move from; -1 when there are fewer than two slots, and updated by
     * swipes only when there are at least two.
     */
    private int currentPage;
    /**
     * Per-type counts, for mech types 27 to 31, of mechs with explore_status 0 and mech_show 1,
     * taken from the mech list response; openRecommend subtracts the ones already in the shared
     * list.
     */
    private int type27Count;
    private int type28Count;
    private int type29Count;
    private int type30Count;
    private int type31Count;
    private GuideDialog guideDialog;
    private ChooseMechToFightDialog fightDialog;
    private ChangeMechStatusDialog changeStatusDialog;
    /**
     * Set true by progress events and cleared on success or failure; downloadMap returns early
     * while it is true.
     */
    private boolean downloading;
    private int downloadThreads = 4;
    private LoadingDialog downloadDialog;
    /**
     * Folder of the map being downloaded, ending in a slash; the event handler appends the event
     * tag to it to find the zip.
     */
    private String mapDir;

    /**
     * Each listener holds the activity through a WeakReference and checks for null, so a callback
     * arriving after the activity is gone does no work on it.
     */
    private GuideDismissListener guideDismissListener = new GuideDismissListener(new WeakReference<ExploreChooseMechActivity>(this));

    /**
     * initData reads back the "id" and "useTypes" extras, so the keys here must match the ones
     * read there.
     */
    public static Intent createIntent(Context context, int cityId, ArrayList<Integer> useTypes) {
        Intent intent = new Intent(context, ExploreChooseMechActivity.class);
        intent.putExtra("id", cityId);
        intent.putIntegerArrayListExtra("useTypes", useTypes);
        return intent;
    }

    /**
     * Ids of the filled slots in slot order, rebuilt on each fight press and sent as use_mechs by
     * submitFight.
     */
    List<Integer> selectedMechIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_choose_mech);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initData must run before the size check below, because it creates the slots that decide
        // whether the arrows and indicator appear.
        initData();
        // Only when the reported screen height is exactly 320 is the mech row shrunk to 100 dp.
        if (ScreenUtil.getScreenHeight(this) == 320) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMech.getLayoutParams();
            params.height = ScreenUtil.dpToPx(ExploreChooseMechActivity.this, 100);
            rlMech.setLayoutParams(params);
        }
        // With the four slots initData adds, this branch runs and shows a four-dot indicator; the
        // else path turns off looping and sets currentPage to -1.
        if (mechBattleInfos.size() >= 2) {
            ivLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            indicatorView.setCount(mechBattleInfos.size());
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setSelection(0);
            currentPage = 0;
        } else {
            ivLeft.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            currentPage = -1;
            recycleView.setInfinite(false);
            indicatorView.setVisibility(View.GONE);
        }
        // Saturation 1 leaves colours as they are, so only the 0.75 alpha changes how the arrows
        // look.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1);  // 饱和度：0 为灰色，1 为原色
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
        ivLeft.setColorFilter(colorMatrixColorFilter);
        ivLeft.setAlpha(0.75f);
        ivRight.setColorFilter(colorMatrixColorFilter);
        ivRight.setAlpha(0.75f);
        // Both labels read zero until refreshScore runs after a slot changes.
        tvEnemy.setText("探索评分：0");
        tvMyself.setText("探索奖励：0");
        initMechList();
        // The mech list answer fills the per-type counters through exploreLoadCallback; until it
        // arrives those counters are still zero.
        statHelper.requestMechList("0", 0, exploreLoadCallback);

    }

    @Override
    protected void onPause() {
        // The guide dialog does not outlive a pause: it is dismissed here and the field cleared.
        super.onPause();
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    // 初始化机甲列表
    private void initMechList() {
        // An existing adapter is reused, so repeated calls keep one instance bound to
        // mechBattleInfos.
        if (mechAdapter == null) {
            mechAdapter = new MechBattleAdapter(this);
        }
        mechAdapter.setNewData(mechBattleInfos);
        recycleView.setAdapter(mechAdapter);
        recycleView.setOnPageListener(new LoopRecyclerPageListener.OnPageChangedListener() {
            @Override
            public void onPageChanged(int lastPage, int currentPage) {
                super.onPageChanged(lastPage, currentPage);
                // Swipes move currentPage and the indicator only with two or more slots, matching
                // the arrow setup in onCreate.
                if (mechBattleInfos.size() >= 2) {
                    ExploreChooseMechActivity.this.currentPage = currentPage;
                    indicatorView.setSelection(currentPage);
                }
            }
        });
        mechAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The index is stored first, because both the replace and the remove paths later
                // write to mechBattleInfos at selectedPosition.
                selectedPosition = i;
                // A filled slot offers a status choice handled by ChangeStatusListener; an empty
                // one goes straight to the recommend screen.
                if (((MechBattleInfoModel) mechAdapter.getItem(i)).getMechId() > 0) {
                    changeStatusDialog = new ChangeMechStatusDialog();
                    changeStatusDialog.setListener(changeStatusListener);
                    changeStatusDialog.show(getSupportFragmentManager(), "cg");
                } else {
                    openRecommend();
                }


            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Missing extras leave cityId at 0 and useTypes null.
        cityId = intent.getIntExtra("id", 0);
        useTypes = getIntent().getIntegerArrayListExtra("useTypes");
        llLeftTime.setVisibility(View.GONE);
        // Placeholders carry mechId -1; every fill check in this class tests mechId > 0, so -1
        // means empty.
        for (int i = 0; i < 4; i++) {
            MechBattleInfoModel mechBattleInfoModel = new MechBattleInfoModel();
            mechBattleInfoModel.setMechId(-1);
            mechBattleInfos.add(mechBattleInfoModel);
        }
    }

    @OnClick({R.id.iv_right, R.id.iv_left, R.id.ll_fight, R.id.iv_exit})
    public void onViewClicked(View view) {
        // Taps that CommonUtil.isDoubleClick flags as repeats are ignored.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.iv_right:
                // The right arrow wraps: with four slots, page 3 goes to 0; otherwise the page
                // grows by one and the pager scrolls there.
                if (currentPage == mechBattleInfos.size() - 1) {
                    currentPage = 0;
                    recycleView.smoothScrollToPosition(0);
                } else {
                    currentPage++;
                    recycleView.smoothScrollToPosition(currentPage);
                }
                break;
            case R.id.iv_left:
                // The left arrow wraps the other way: page 0 jumps to the last slot, index 3 with
                // four slots.
                if (currentPage == 0) {
                    recycleView.smoothScrollToPosition(mechBattleInfos.size() - 1);
                    currentPage = mechBattleInfos.size() - 1;
                } else {
                    currentPage--;
                    recycleView.smoothScrollToPosition(currentPage);
                }
                break;
            case R.id.ll_fight:
                // Every filled slot's id is collected; with none a toast asks for a mech,
                // otherwise a confirm dialog opens whose listener calls submitFight on result 1.
                boolean isSelect = false;
                selectedMechIds = new ArrayList<>();
                for (MechBattleInfoModel mech : mechBattleInfos) {
                    if (mech.getMechId() > 0) {
                        isSelect = true;
                        selectedMechIds.add(mech.getMechId());
                    }
                }
                if (!isSelect) {
                    CommonUtil.showToast("请选择机甲");
                } else {
                    fightDialog = new ChooseMechToFightDialog();
                    fightDialog.setExploreValue("确定探索后就不能修改了哦");
                    fightDialog.setListener(fightDialogListener);
                    fightDialog.setAttackOnly(true);
                    fightDialog.show(getSupportFragmentManager(), "cg");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops download events from reaching this instance; the dialog fields are
        // then dropped.
        EventBus.getDefault().unregister(this);
        if (fightDialog != null) {
            fightDialog = null;
        }
        if (changeStatusDialog != null) {
            changeStatusDialog = null;
        }
    }


    /**
     * Receives the confirm dialog's answer: result 1 submits the chosen mechs, and any other value
     * only clears the dialog field.
     */
    private static class FightDialogListener implements ChooseMechToFightDialog.OnFightChoiceListener {
        private WeakReference<ExploreChooseMechActivity> activityRef;

        public FightDialogListener(WeakReference<ExploreChooseMechActivity> ref) {
            activityRef = ref;
        }

        public WeakReference<ExploreChooseMechActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onChoiceMade(int result) {
            ExploreChooseMechActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.fightDialog = null;

                if (result == 1) {
                    activity.submitFight();
                }
            }
        }
    }

    private FightDialogListener fightDialogListener = new FightDialogListener(new WeakReference<>(this));


    /**
     * Result 1 replaces the tapped slot through the recommend screen; any other result empties it
     * through removeMech.
     */
    private static class ChangeStatusListener implements ChangeMechStatusDialog.OnMechStatusChosenListener {
        private WeakReference<ExploreChooseMechActivity> activityRef;

        public ChangeStatusListener(WeakReference<ExploreChooseMechActivity> ref) {
            activityRef = ref;
        }

        public WeakReference<ExploreChooseMechActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onStatusChosen(int result) {
            ExploreChooseMechActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.changeStatusDialog = null;

                if (result == 1) {
                    activity.openRecommend();
                } else {
                    activity.removeMech();
                }
            }
        }
    }

    private ChangeStatusListener changeStatusListener = new ChangeStatusListener(new WeakReference<>(this));

    /**
     * Answers the word request made by loadExploreData, carrying the full id list that
     * loadExploreData stores just before asking.
     */
    public static class MechListCallback implements ResultListener {
        private List<Integer> mechIds;
        private WeakReference<ExploreChooseMechActivity> activityRef;

        @Override
        public void onData(Object data) {
            onWordsLoaded((List) data);
        }

        public WeakReference<ExploreChooseMechActivity> getActivityRef() {
            return activityRef;
        }

        public List<Integer> getMechIds() {
            return mechIds;
        }

        public void setMechIds(List<Integer> ids) {
            mechIds = ids;
        }

        public MechListCallback(WeakReference<ExploreChooseMechActivity> ref) {
            activityRef = ref;
        }

        /**
         * Saves the fetched words with the full id list into WordDatabase, then runs
         * loadExploreData again, which can reach finishWithResult once findMissingIds reports none
         * missing.
         */
        public void onWordsLoaded(List<WordModel> models) {
            LoadingManager.getInstance().dismiss();
            WordDatabase.getInstance().refreshCache(false, getMechIds(), models);
            ExploreChooseMechActivity activity = getActivityRef().get();
            if (activity != null) {
                try {
                    // An exception from that second pass is printed and swallowed, leaving the
                    // screen open.
                    activity.loadExploreData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int result, String message) {
            LoadingManager.getInstance().dismiss();
        }
    }

    private MechListCallback mechListCallback = new MechListCallback(new WeakReference<>(this));

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 from openRecommend with result code 10000 and non-null data is handled.
        if (requestCode == 900 && resultCode == 10000) {
            if (data != null) {
                ImgLibModel item = data.getParcelableExtra("model");
                // The picked mech joins the shared library list unless an entry with its id is
                // already there.
                addMech(item);
                MechBattleInfoModel mechBattleInfo = mechBattleInfos.get(selectedPosition);
                // When the slot was already filled, its old mech is removed from the shared list
                // by id, so the list follows the slots.
                if (mechBattleInfo.getMechId() > 0) {
                    int ind = -1;
                    for (int i = 0; i < GameStateHolder.getInstance().getImgLibs().size(); i++) {
                        if (GameStateHolder.getInstance().getImgLibs().get(i).getId() == mechBattleInfo.getMechId()) {
                            ind = i;
                            break;
                        }
                    }
                    if (ind >= 0) {
                        GameStateHolder.getInstance().getImgLibs().remove(ind);
                    }
                }
                // The slot takes its id, explore score and name from the picked model, and its
                // mechType from the model's enhance level.
                mechBattleInfo.setMechId(item.getId());
                mechBattleInfo.setExplore(item.getAllExploreScore());
                mechBattleInfo.setMechName(item.getName());
                mechBattleInfo.setMechType(item.getEnhance_level());
                // The adapter is reset and reattached, then the pager scrolls back to the edited
                // slot.
                mechAdapter.setNewData(mechBattleInfos);
                recycleView.setAdapter(mechAdapter);
                recycleView.scrollToPosition(selectedPosition);
                // Guide steps 20 and 21 are shown together when GuideManager reports guide 21 as
                // due; GuideDismissListener later marks it shown.
                if (GuideManager.getInstance().shouldShow(21)) {
                    guideDialog = new GuideDialog();
                    guideDialog.setSteps(guideDismissListener, GuideManager.getInstance().getGuide(20), GuideManager.getInstance().getGuide(21));
                    guideDialog.show(getSupportFragmentManager(), "dlg");
                }
                refreshScore();
            }

        }
    }

    /**
     * Sums the explore values of filled slots and shows score / 80 as the reward; slots of 100 and
     * 60 give score 160 and 2.0 passed to formatDecimal.
     */
    private void refreshScore() {
        int score = 0;
        for (MechBattleInfoModel selectMech : mechBattleInfos) {
            if (selectMech.getMechId() > 0) {
                score += selectMech.getExplore();
            }
        }
        tvEnemy.setText("探索评分：" + score);
        float power = score / 80f;
        tvMyself.setText("探索奖励：X" + TextFormatter.formatDecimal(power) + "%");
    }

    /**
     * Adds to the shared image-library list only when no entry has the same id, so this method
     * never adds a duplicate id.
     */
    private void addMech(ImgLibModel currentMech) {
        boolean exist = false;
        for (ImgLibModel model : GameStateHolder.getInstance().getImgLibs()) {
            if (model.getId() == currentMech.getId()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            GameStateHolder.getInstance().getImgLibs().add(currentMech);
        }
    }


    /**
     * Clears the activity's guide field if the activity is still reachable, and marks guide 21
     * shown either way.
     */
    public static class GuideDismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<ExploreChooseMechActivity> ref;

        public GuideDismissListener(WeakReference<ExploreChooseMechActivity> ref) {
            this.ref = ref;
        }

        public WeakReference<ExploreChooseMechActivity> getRef() {
            return ref;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            ExploreChooseMechActivity activity = getRef().get();
            if (activity != null) {
                if (activity.guideDialog != null) {
                    activity.guideDialog = null;
                }
            }
            GuideManager.getInstance().markShown(21);
        }
    }

    /**
     * Used for the mech list, map and equip requests alike; every success hides the loading
     * indicator and, if the activity is alive, hands the model to handleExploreResult.
     */
    public static class ExploreLoadCallback implements ResultListener<BaseModel> {
        private WeakReference<ExploreChooseMechActivity> activityRef;

        public ExploreLoadCallback(WeakReference<ExploreChooseMechActivity> ref) {
            activityRef = ref;
        }

        public WeakReference<ExploreChooseMechActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onData(BaseModel model) {
            LoadingManager.getInstance().dismiss();

            if (getActivityRef().get() != null) {
                getActivityRef().get().handleExploreResult(model);
            }
        }

        @Override
        public void onResult(int result, String message) {
            LoadingManager.getInstance().dismiss();
        }
    }

    private void handleExploreResult(BaseModel model) {
        // An equip response finishes at once and hands its data on to ExploreByPlaneActivity.
        if (model instanceof ExploreEquipModel) {
            ExploreEquipModel exploreEquipModel = (ExploreEquipModel) model;
            finishWithResult(exploreEquipModel.getDat());
        } else if (model instanceof ExploreMapModel) {
            // A map response subtracts one life locally and posts the new explore id on EventBus
            // before the map data is checked.
            int lives = GameStateHolder.getInstance().getLives() - 1;
            GameStateHolder.getInstance().setLives(lives);
            CommonUtil.showToast("本次探索消耗1点探索能量，剩余" + lives + "点");
            ExploreMapModel exploreMapModel = (ExploreMapModel) model;
            EventBus.getDefault().post(new IntValue(exploreMapModel.getDat().getExplore_id()));
            // Null or empty cell data stops here after a toast, without storing the map or
            // downloading anything.
            if (exploreMapModel.getDat().getCell_data() == null || exploreMapModel.getDat().getCell_data().size() == 0) {
                CommonUtil.showToast("资源有误，请联系客服");
                return;
            }
            // The map must be stored before loadExploreData runs, since that method reads it back
            // from GameStateHolder.
            GameStateHolder.getInstance().setExploreMap(exploreMapModel.getDat());
            boolean downloaded = false;
            String pathMap = String.format("%s%d", CachePaths.mapGameCacheDir, exploreMapModel.getDat().getMap_id());
            LogUtils.logInfo("ExploreChooseMechActivity", pathMap);
            File file = new File(pathMap);
            // A map folder counts as downloaded when it exists and holds more than three entries;
            // otherwise any partial folder is deleted and a fresh download starts.
            if (file.exists() && file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null && files.length > 3) {
                    downloaded = true;
                }
            }
            if (downloaded) {
                loadExploreData();
            } else {
                FileUtils.deleteFile(pathMap);
                downloadMap(exploreMapModel.getDat().getMap_id());
            }
        } else if (model instanceof MechLibsModel) {
            // A mech list response adds to the per-type counters without resetting them, counting
            // only mechs with explore_status 0 and mech_show 1.
            MechLibsModel.Dat data = ((MechLibsModel) model).dat;
            for (int i = 0; i < data.getDat().size(); i++) {
                MechModel mechModel = data.getMech_data().get(i);
                if (mechModel.getMech_type() == 27 && mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    type27Count++;
                }
                if (mechModel.getMech_type() == 28 && mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    type28Count++;
                }
                if (mechModel.getMech_type() == 29 && mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    type29Count++;
                }
                if (mechModel.getMech_type() == 30 && mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    type30Count++;
                }
                if (mechModel.getMech_type() == 31 && mechModel.getExplore_status() == 0 && mechModel.getMech_show() == 1) {
                    type31Count++;
                }
            }
        }
    }

    /**
     * Gathers every word id the stored map needs. Missing ones are requested, with the full list
     * kept in mechListCallback; once none are missing, the cache is refreshed with no new words
     * and the screen finishes into the game.
     */
    private void loadExploreData() {
        ArrayList<Integer> allIds = ClueFlowManager.getInstance().collectMapWordIds(GameStateHolder.getInstance().getExploreMap());
        List<Integer> nonExists = WordDatabase.getInstance().findMissingIds(allIds);
        if (nonExists.size() > 0) {
            LoadingManager.getInstance().show(this);
            mechListCallback.setMechIds(allIds);
            statHelper.requestWords(nonExists, mechListCallback);
        } else {
            WordDatabase.getInstance().refreshCache(false, allIds, new ArrayList<WordModel>());
            finishWithResult((ExploreEquipModel.Dat) null);
        }
    }

    /**
     * Sets result 1000 and finishes, then opens ExploreByPlaneActivity: equip data gets city id -1
     * and is passed along, while null uses the game intent.
     */
    private void finishWithResult(ExploreEquipModel.Dat dat) {
        setResult(1000, new Intent());
        finish();
        if (dat != null) {
            dat.setCity_id(-1);
            startActivity(ExploreByPlaneActivity.createIntent(this, dat));
        } else {
            startActivity(ExploreByPlaneActivity.createGameIntent(this));
        }
    }

    private ExploreLoadCallback exploreLoadCallback = new ExploreLoadCallback(new WeakReference<>(this));

    /**
     * Builds the request body from cityId and selectedMechIds; city -1 asks for equipment and any
     * other city asks for a map, both answered by exploreLoadCallback.
     */
    private void submitFight() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("explore_flag", 0);
        params.put("city_id", cityId);
        // selectedMechIds is always filled before this point, since submitFight is reached only
        // through the confirm dialog that the fight button opens after collecting ids.
        params.put("use_mechs", selectedMechIds);
        LoadingManager.getInstance().show(this);
        if (cityId == -1) {
            statHelper.requestExploreEquip(params, exploreLoadCallback);
        } else {
            statHelper.requestExploreMap(params, exploreLoadCallback);
        }
    }

    /**
     * Each type's available count is the server count minus the mechs of that type already in the
     * shared list; 3 available type-27 mechs with 1 already listed passes 2. The pick returns to
     * onActivityResult under request 900.
     */
    private void openRecommend() {
        int type27 = type27Count;
        int type28 = type28Count;
        int type29 = type29Count;
        int type30 = type30Count;
        int type31 = type31Count;
        for (ImgLibModel libModel : GameStateHolder.getInstance().getImgLibs()) {
            if (libModel.getMech_type() == 27) {
                type27--;
            }
            if (libModel.getMech_type() == 28) {
                type28--;
            }
            if (libModel.getMech_type() == 29) {
                type29--;

            }
            if (libModel.getMech_type() == 30) {
                type30--;
            }
            if (libModel.getMech_type() == 31) {
                type31--;
            }
        }
        startActivityForResult(RecommendMechActivity.createIntent(this, useTypes, type27, type28, type29, type30, type31), 900);
    }

    /**
     * Takes the slot's mech out of the shared list by id, marks the slot empty, redraws at that
     * slot and recomputes the score.
     */
    private void removeMech() {
        // 移除当前位置的机甲
        MechBattleInfoModel mechBattleInfo = mechBattleInfos.get(selectedPosition);
        ImgLibModel originMech = null;
        for (ImgLibModel mech : GameStateHolder.getInstance().getImgLibs()) {
            if (mech.getId() == mechBattleInfo.getMechId()) {
                originMech = mech;
                break;
            }
        }
        if (originMech != null) {
            GameStateHolder.getInstance().getImgLibs().remove(originMech);
        }
        // Only mechId is reset; the slot's other fields keep their old values, but every score and
        // fill check reads mechId alone.
        mechBattleInfos.get(selectedPosition).setMechId(-1);
        mechAdapter.setNewData(mechBattleInfos);
        recycleView.setAdapter(mechAdapter);
        recycleView.scrollToPosition(selectedPosition);
        refreshScore();
    }


    private void downloadMap(int map_id) {
        // A second start is ignored while a download is marked in progress.
        if (downloading) {
            return;
        }
        EventBusHelper.begin(this);
        String downloadPath;
        if ("debug".equals("release")) {
            downloadPath = Constants.resourceUrlBase + "/watch/explore_map/debug/map" + map_id + ".zip";
        } else {
            downloadPath = Constants.resourceUrlBase + "/watch/explore_map/release/map" + map_id + ".zip";
        }
        // The trailing slash lets the event tag be appended directly to form the zip path.
        mapDir = CachePaths.mapGameCacheDir + map_id + "/";
        LogUtils.logInfo("ActivityFragmentTag", "即将创建DLDialog");
        downloadDialog = new LoadingDialog(ExploreChooseMechActivity.this);
        downloadDialog.setMessage("下载资源中");
        // A showing dialog is what onDownloadMessageEvent requires before it acts on any event.
        downloadDialog.show();
        // 下载期间屏蔽触摸
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        LogUtils.logInfo("ExploreChooseMechActivity", "下载地址： " + downloadPath);
        // Progress, success and failure arrive as DownloadEvent posts handled by
        // onDownloadMessageEvent.
        DownloadManager.getInstance().downloadFile(downloadPath, mapDir, downloadThreads, map_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessageEvent(DownloadManager.DownloadEvent downloadEvent) {
        // Events of downloads this screen did not start (no dialog of its own showing) are not its.
        if (downloadDialog == null || !downloadDialog.isShowing()) return;
        switch (downloadEvent.getEventType()) {
            case "download_success":
                //下载成功
                LogUtils.logInfo("ExploreChooseMechActivity", "下载成功回调");
                // Touch is restored before unzipping, so the screen responds again even if the
                // unzip fails.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.end(this);
                String zipPath = mapDir + downloadEvent.getTag();
                String unzipFilePath = mapDir;
                // loadExploreData runs only when unzipping succeeds. The dialog is dismissed and
                // the flag cleared on both paths.
                boolean unzipped = false;
                try {
                    // A non-zero return from unzipFile is turned into an exception, so it takes
                    // the same catch path as a thrown error.
                    if (ZipUtils.unzipFile(zipPath, unzipFilePath, 1) != 0) throw new java.io.IOException("unzip failed");
                    unzipped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.logUserInfo("解压" + zipPath + "失败:" + e.getMessage());
                    CommonUtil.showToast("资源下载失败，请重新下载");
                } finally {
                    downloadDialog.dismiss();
                    downloading = false;
                }
                if (unzipped) {
                    loadExploreData();
                }
                break;
            case "download_failed":
                //下载失败
                downloadDialog.dismiss();
                downloading = false;
                LogUtils.logInfo("ExploreChooseMechActivity", "下载失败回调");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.end(this);
                zipPath = mapDir + downloadEvent.getTag();
                unzipFilePath = mapDir;
                CommonUtil.logUserInfo("下载失败：" + zipPath);
                CommonUtil.showToast("资源下载失败，请重新下载");
                ZipUtils.unzipFile(zipPath, unzipFilePath, 2);
                break;
            case "download_loading":
                // Progress events are what set downloading, and that flag makes downloadMap refuse
                // to start a second download.
                downloadDialog.setProgress(downloadEvent.getProgress());
                downloading = true;
                break;
        }
    }

}
