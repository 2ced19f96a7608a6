/*
 * Star-challenge task screen with a daily tab and a weekly tab, each showing a normal task list
 * and a VIP (luck) task list. loadTasks either shows the lists already cached for the current tab
 * or requests them with a callback tagged for that tab. handleModel fills the tab's two cached
 * lists and the adapters; when activity_status is not 1, it shows the activity's title and note
 * instead. Tapping a claimable task records its list, row, tab and star count and sends a claim.
 * onRewardClaimed then marks that row with status 2 and adds the stars to the total locally.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.StarTaskAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.StarDrawModel;
import com.obrivex.fight.englishfight.model.TkStarHomeModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.NormalContentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TkStarChallengeActivity extends BaseActivity {

    @BindView(R.id.tv_award_name)
    TextView    tvAwardName;
    /**
     * Rule image reference taken from the last home response and passed to BigImgActivity by the
     * rule button. It is set only in handleModel.
     */
    private String rule;
    @BindView(R.id.tv_star_content)
    TextView tvStarContent;
    @BindView(R.id.ll_content)
    LinearLayout        llContent;
    public static Intent newIntent(Context context) {
        return new Intent(context, TkStarChallengeActivity.class);
    }

    /**
     * Row of the task last sent for claiming. normalTaskSelected says which list the row belongs
     * to, and selectedType says which tab.
     */
    private int selectedIndex = -1;
    private int selectedType;

    /**
     * One adapter per list. Switching tabs swaps the data these adapters show; the adapters
     * themselves stay the same.
     */
    private StarTaskAdapter normalAdapter;
    private StarTaskAdapter vipAdapter;

    @BindView(R.id.btn_tk_star_rule)
    Button btnTkStarRule;

    /**
     * Each getter creates its list on first use, so callers never get null. handleModel clears and
     * refills the same list object, so the list handed to the adapter stays the cached one that
     * onRewardClaimed later edits.
     */
    public List<TkStarHomeModel.Task> getDayNormalTasks() {
        if (dayNormalTasks == null) {
            dayNormalTasks = new ArrayList<>();
        }
        return dayNormalTasks;
    }

    public List<TkStarHomeModel.Task> getDayVipTasks() {
        if (dayVipTasks == null) {
            dayVipTasks = new ArrayList<>();
        }
        return dayVipTasks;
    }

    public List<TkStarHomeModel.Task> getWeekNormalTasks() {
        if (weekNormalTasks == null) {
            weekNormalTasks = new ArrayList<>();
        }
        return weekNormalTasks;
    }

    public List<TkStarHomeModel.Task> getWeekVipTasks() {
        if (weekVipTasks == null) {
            weekVipTasks = new ArrayList<>();
        }
        return weekVipTasks;
    }

    /**
     * Per-tab caches: the day lists hold challengeType 0 results and the week lists hold
     * challengeType 1 results. loadTasks treats a tab as loaded only when both of its lists are
     * non-empty.
     */
    private List<TkStarHomeModel.Task> dayNormalTasks;
    private List<TkStarHomeModel.Task> dayVipTasks;
    private List<TkStarHomeModel.Task> weekNormalTasks;
    private List<TkStarHomeModel.Task> weekVipTasks;
    @BindView(R.id.btn_day_challenge)
    Button btnDayChallenge;
    @BindView(R.id.btn_week_challenge)
    Button btnWeekChallenge;
    @BindView(R.id.recycleNormalTask)
    RecyclerView recycleNormalTask;
    @BindView(R.id.recycleVipTask)
    RecyclerView recycleVipTask;
    @BindView(R.id.tv_normal_tips)
    TextView     tvNormalTips;
    @BindView(R.id.tv_star_num)
    TextView     tvStarNum;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.rl_look_award)
    RelativeLayout                      rlLookAward;
    @BindView(R.id.tv_vip_tips)
    TextView                            tvVipTips;
    @BindView(R.id.btn_look_award)
    Button btnLookAward;
    /**
     * Star total from the last home response, raised locally by each successful claim. It is shown
     * as "x N".
     */
    private int totalStars = 0;


    // 0: 每日挑战, 1: 每周挑战
    private int challengeType;

    /**
     * Which list the last claimed task came from: true for the normal list, false for the VIP
     * list.
     */
    private boolean normalTaskSelected = true;
    /**
     * Star count of the task last sent for claiming. It is added to totalStars when the claim
     * succeeds.
     */
    private int taskStars = 0;

    /**
     * Three listeners share one class. callback has no tab tag and accepts any response; it is
     * used for claims. dayLoadCallback and weekLoadCallback carry tabs 0 and 1, and drop home
     * responses that arrive after the user has switched tabs.
     */
    private ChallengeCallback callback = new ChallengeCallback(new WeakReference<TkStarChallengeActivity>
            (this));
    private ChallengeCallback dayLoadCallback = new ChallengeCallback(
            new WeakReference<TkStarChallengeActivity>(this), 0);
    private ChallengeCallback weekLoadCallback = new ChallengeCallback(
            new WeakReference<TkStarChallengeActivity>(this), 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_star_challenge);
        ButterKnife.bind(TkStarChallengeActivity.this);

        // The content stays hidden until a home response with data is handled. Day is the starting
        // tab.
        llContent.setVisibility(View.GONE);
        challengeType = 0;
        btnDayChallenge.setSelected(true);
        btnWeekChallenge.setSelected(false);

        // Nested scrolling is off, so this list does not take part in a nested-scrolling parent's
        // scroll. The VIP list below is set up the same way.
        recycleNormalTask.setLayoutManager(new LinearLayoutManager(this));
        recycleNormalTask.setItemAnimator(new DefaultItemAnimator());
        recycleNormalTask.setNestedScrollingEnabled(false);
        recycleNormalTask.setHasFixedSize(true);
        recycleNormalTask.setFocusable(false);
        recycleNormalTask.setAdapter(normalAdapter = new StarTaskAdapter(TkStarChallengeActivity
                .this));
        recycleVipTask.setLayoutManager(new LinearLayoutManager(this));
        recycleVipTask.setItemAnimator(new DefaultItemAnimator());
        recycleVipTask.setNestedScrollingEnabled(false);
        recycleVipTask.setHasFixedSize(true);
        recycleVipTask.setFocusable(false);
        recycleVipTask.setAdapter(vipAdapter = new StarTaskAdapter(TkStarChallengeActivity.this));
        // Only status 1 tasks are claimable. The list, the row, the tab active now and the task's
        // stars are recorded before sending, because onRewardClaimed uses only these fields and
        // not the response contents.
        normalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TkStarHomeModel.Task task = (TkStarHomeModel.Task) adapter.getItem(position);
                if (task.getTask_status() == 1) {
                    normalTaskSelected = true;
                    selectedIndex = position;
                    selectedType = challengeType;
                    taskStars = task.getStar_num();
                    startTask(task.getTask_id());
                }
            }
        });

        vipAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TkStarHomeModel.Task task = (TkStarHomeModel.Task) adapter.getItem(position);
                if (task.getTask_status() == 1) {
                    // VIP tasks need a non-zero is_vip on the player. Otherwise a dialog is shown
                    // and nothing is recorded or sent.
                    if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 0) {
                        NormalContentDialog dialog = new NormalContentDialog();
                        dialog.setMessage("购买单词学习课程，成为踢卡VIP小战士，就可以领取幸运挑战的奖励啦！");
                        dialog.show(getSupportFragmentManager(), "ss");
                    } else {
                        normalTaskSelected = false;
                        selectedIndex = position;
                        selectedType = challengeType;
                        taskStars = task.getStar_num();
                        startTask(task.getTask_id());
                    }

                }
            }
        });

        loadTasks();
    }

    @OnClick({R.id.btn_day_challenge, R.id.btn_week_challenge, R.id.btn_look_award, R.id.btn_tk_star_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_day_challenge:
                // Tapping the tab that is already selected does nothing. Otherwise the selection,
                // the backgrounds and challengeType switch first, so that loadTasks works on the
                // new tab.
                if (!btnDayChallenge.isSelected()) {
                    btnDayChallenge.setSelected(true);
                    btnWeekChallenge.setSelected(false);
                    btnDayChallenge.setBackgroundResource(R.mipmap.btn_to_strong);
                    btnWeekChallenge.setBackgroundResource(R.mipmap.weak_up_to_war_bg);
                    challengeType = 0;
                    loadTasks();
                }
                break;
            case R.id.btn_week_challenge:
                if (!btnWeekChallenge.isSelected()) {
                    btnDayChallenge.setSelected(false);
                    btnWeekChallenge.setSelected(true);
                    btnDayChallenge.setBackgroundResource(R.mipmap.weak_up_to_war_bg);
                    btnWeekChallenge.setBackgroundResource(R.mipmap.btn_to_strong);
                    challengeType = 1;
                    loadTasks();
                }
                break;
            case R.id.btn_look_award:
                startActivity(TkStarAwardActivity.newIntent(TkStarChallengeActivity.this));
                break;
            case R.id.btn_tk_star_rule:
                startActivity(BigImgActivity.newIntent(this, rule, "latest_activities", 0, 1));
                break;
            default:
                break;
        }
    }

    /**
     * A tab is requested again whenever either of its lists is empty; otherwise both cached lists
     * go straight to the adapters. For example, 4 day normal tasks with 0 day VIP tasks still
     * triggers a request, so a tab whose VIP list comes back empty is requested on every visit.
     * The star label is redrawn from totalStars either way, before any response arrives.
     */
    private void loadTasks() {
        if (challengeType == 0 && (getDayNormalTasks().size() == 0 || getDayVipTasks().size() == 0)) {
            LoadingManager.getInstance().show(this);
            statHelper.requestStarHome(challengeType, dayLoadCallback);
        } else if (challengeType == 0 && getDayNormalTasks().size() != 0 && getDayVipTasks().size() != 0) {
            normalAdapter.setNewData(getDayNormalTasks());
            vipAdapter.setNewData(getDayVipTasks());
        }
        if (challengeType == 1 && (getWeekNormalTasks().size() == 0 || getWeekVipTasks().size() == 0)) {
            LoadingManager.getInstance().show(this);
            statHelper.requestStarHome(challengeType, weekLoadCallback);
        } else if (challengeType == 1 && getWeekNormalTasks().size() != 0 && getWeekVipTasks().size() != 0) {
            normalAdapter.setNewData(getWeekNormalTasks());
            vipAdapter.setNewData(getWeekVipTasks());
        }
        tvStarNum.setText("x " + totalStars);
    }

    /**
     * Handles both response types. A home response with null data returns before llContent is made
     * visible. Exceptions raised while updating are caught and ignored.
     */
    public void handleModel(BaseModel model) {
        try {

            if (model instanceof TkStarHomeModel) {
                TkStarHomeModel aModel = (TkStarHomeModel) model;
                if(aModel.getDat() == null){
                    return;
                }
                llContent.setVisibility(View.VISIBLE);
                // Each tip label is shown only when its list in this response has entries. The
                // non-running branch below overrides both labels.
                if (aModel.getDat().getNormal_list().size() == 0) {
                    tvNormalTips.setVisibility(View.GONE);
                } else {
                    tvNormalTips.setVisibility(View.VISIBLE);
                }
                if (aModel.getDat().getLuck_list().size() == 0) {
                    tvVipTips.setVisibility(View.GONE);
                } else {
                    tvVipTips.setVisibility(View.VISIBLE);
                }

                rule = aModel.getDat().getActivity_rule();
                // activity_status 1 shows the task lists. Any other value hides them and shows the
                // activity's title and note together with the award and rule buttons.
                if (aModel.getDat().getActivity_status() == 1) {
                    tvStarContent.setVisibility(View.GONE);
                    recycleNormalTask.setVisibility(View.VISIBLE);
                    recycleVipTask.setVisibility(View.VISIBLE);
                    // The response fills the caches for the value challengeType has when it is
                    // handled. The tab-tagged callbacks ensure this is the tab the request was
                    // made for.
                    if (challengeType == 0) {
                        getDayNormalTasks().clear();
                        getDayNormalTasks().addAll(aModel.getDat().getNormal_list());
                        normalAdapter.setNewData(getDayNormalTasks());

                        getDayVipTasks().clear();
                        getDayVipTasks().addAll(aModel.getDat().getLuck_list());
                        // The flag is set on the cached objects, so it is still set when the
                        // cached list is shown again without a refetch.
                        for (TkStarHomeModel.Task task : getDayVipTasks()) {
                            task.setVipTask(true);
                        }
                        vipAdapter.setNewData(getDayVipTasks());
                    } else {
                        getWeekNormalTasks().clear();
                        getWeekNormalTasks().addAll(aModel.getDat().getNormal_list());
                        normalAdapter.setNewData(getWeekNormalTasks());

                        getWeekVipTasks().clear();
                        getWeekVipTasks().addAll(aModel.getDat().getLuck_list());
                        for (TkStarHomeModel.Task task : getWeekVipTasks()) {
                            task.setVipTask(true);
                        }
                        vipAdapter.setNewData(getWeekVipTasks());
                    }
                    // The total comes from the server here and replaces any stars added locally by
                    // claims.
                    totalStars = aModel.getDat().getStar_total();
                    tvStarNum.setText("x " + totalStars);
                } else {
                    tvVipTips.setVisibility(View.GONE);
                    tvNormalTips.setVisibility(View.VISIBLE);
                    recycleNormalTask.setVisibility(View.GONE);
                    recycleVipTask.setVisibility(View.GONE);
                    rlLookAward.setVisibility(View.VISIBLE);
                    btnTkStarRule.setVisibility(View.VISIBLE);
                    tvStarContent.setVisibility(View.VISIBLE);

                    final StringBuilder content = new StringBuilder();
                    content.append(aModel.getDat().getActivity_title()).append("\n").
                            append(aModel.getDat().getActivity_note());
                    // Posted so it runs after the view's pending layout. The second setText
                    // replaces the plain text with what TextFormatter.wrapTextToWidth returns for
                    // the view.
                    tvStarContent.post(new Runnable() {
                        @Override
                        public void run() {
                            tvStarContent.setText(content.toString());
                            tvStarContent.setText(TextFormatter.wrapTextToWidth(tvStarContent));
                        }
                    });
                    totalStars = aModel.getDat().getStar_total();
                    tvStarNum.setText("x " + totalStars);
                }
            } else if (model instanceof StarDrawModel) {
                onRewardClaimed();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends the claim through the untagged callback, so its response is handled whichever tab is
     * showing.
     */
    private void startTask(int taskId) {
        LoadingManager.getInstance().show(this);
        statHelper.drawStar(taskId, callback);
    }

    /**
     * Marks the claimed row with status 2 in the list for the tab the task was claimed from.
     * For example, 12 stars plus a 3-star task shows "x 15" without refetching.
     */
    private void onRewardClaimed() {
        CommonUtil.showToast("已领取踢卡星");

        if (normalTaskSelected) {
            if (selectedType == 0) {
                getDayNormalTasks().get(selectedIndex).setTask_status(2);
                // The list is rebound only if the claimed tab is still on screen. Otherwise the
                // edited cache is shown the next time that tab loads from cache.
                if (challengeType == 0) {
                    normalAdapter.setNewData(getDayNormalTasks());
                }
            } else {
                getWeekNormalTasks().get(selectedIndex).setTask_status(2);
                if (challengeType == 1) {
                    normalAdapter.setNewData(getWeekNormalTasks());
                }
            }
        } else {
            if (selectedType == 0) {
                getDayVipTasks().get(selectedIndex).setTask_status(2);
                if (challengeType == 0) {
                    vipAdapter.setNewData(getDayVipTasks());
                }
            } else {
                getWeekVipTasks().get(selectedIndex).setTask_status(2);
                if (challengeType == 1) {
                    vipAdapter.setNewData(getWeekVipTasks());
                }
            }
        }
        // Stars are added even if the user has since switched tabs, because both tabs share
        // totalStars.
        totalStars += taskStars;
        tvStarNum.setText("x " + totalStars);
    }

    /**
     * Listener for home loads and claims. Both paths dismiss the loading indicator; errors are not
     * reported any further.
     */
    public static class ChallengeCallback implements ResultListener<BaseModel> {
        private WeakReference<TkStarChallengeActivity> activityRef;

        public WeakReference<TkStarChallengeActivity> getActivity() {
            return activityRef;
        }

        public ChallengeCallback(WeakReference<TkStarChallengeActivity> activity) {
            this.activityRef = activity;
        }

        /**
         * -1 marks an untagged listener. A value of 0 or 1 ties the listener to the day or week
         * tab.
         */
        private int loadType = -1;

        public ChallengeCallback(WeakReference<TkStarChallengeActivity> activity, int loadType) {
            this(activity);
            this.loadType = loadType;
        }

        @Override
        public void onData(BaseModel data) {
            LoadingManager.getInstance().dismiss();

            if (data != null) {
                TkStarChallengeActivity activity = getActivity().get();
                // A tagged response is dropped if the user has switched tabs since the request.
                // Example: the user taps week, then day before the week data returns.
                // weekLoadCallback sees challengeType 0 and drops the response, the week lists
                // stay empty, and the next visit to week requests them again.
                if (activity != null && (loadType < 0 || activity.challengeType == loadType)) {
                    try {
                        activity.handleModel(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int errorCode, String msg) {
            LoadingManager.getInstance().dismiss();
        }
    }

    /**
     * Empties both adapters and drops the view references before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (normalAdapter != null) {
            normalAdapter.setNewData(new ArrayList<>());
            normalAdapter = null;
        }
        if (vipAdapter != null) {
            vipAdapter.setNewData(new ArrayList<>());
            vipAdapter = null;
        }
        btnDayChallenge = null;
        btnWeekChallenge = null;
        if (recycleNormalTask != null) {
            recycleNormalTask.removeAllViews();
            recycleNormalTask = null;
        }
        if (recycleVipTask != null) {
            recycleVipTask.removeAllViews();
            recycleVipTask = null;
        }
        tvNormalTips = null;
        tvStarNum = null;
        tvAwardName = null;
        tvStarContent = null;
        if (ll1 != null) {
            ll1.removeAllViews();
            ll1 = null;
        }
        btnTkStarRule = null;
        if (llContent != null) {
            llContent.removeAllViews();
            llContent = null;
        }
        super.onDestroy();
    }
}
