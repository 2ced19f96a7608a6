/*
 * Drives the study-and-explore entry screen: onCreate binds the views and starts a hidden
 * horizontal background that, once positioned, creeps left two pixels per tick through messages
 * 100 and 200. onResume requests the study home data through statHelper with ModelCallback, and
 * bindStudyHome copies that data into GameStateHolder and the labels. Study taps either redirect
 * to QRcodeNotifyActivity, show a timed rest hint, or hand the model to ExplorePreStudyManager,
 * while the city view branches on the stored explore flag. CountdownHandler ticks the rest clock
 * each second and triggers a reload at zero. All three callback objects hold the activity through
 * a WeakReference.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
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
import com.obrivex.fight.englishfight.data2.ExplorePreStudyManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.model.StudyHomeModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.ui.view.NoScrollHorizontalView;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class StudyEnterActivity extends BaseActivity {
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.iv_red_view)
    ImageView ivRedView;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_energy)
    TextView tvEnergy;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.tv_city_energy)
    TextView tvCityEnergy;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.hint_container)
    FrameLayout mHintContainer;
    @BindView(R.id.no_play_hint_container)
    LinearLayout mNoPlayHintContainer;
    @BindView(R.id.play_hint_container)
    LinearLayout mPlayHintContainer;
    @BindView(R.id.limit_hint_time_tv)
    TextView mLimitHintTimeTv;
    @BindView(R.id.horizon_ll)
    LinearLayout horizonLl;
    @BindView(R.id.horizon_scroll)
    NoScrollHorizontalView mHorizontalScrollView;
    @BindView(R.id.ll_study)
    RelativeLayout llStudy;
    @BindView(R.id.ll_city)
    LinearLayout llCity;

    /**
     * Last loaded home data; null until the first response arrives, and the study click handler
     * ignores taps while it is null.
     */
    private StudyHomeModel studyHome;
    /**
     * Copy of limit_left from the last bind, read by the study click to choose between the play
     * hint and the no-play hint.
     */
    private int limitLeft;
    /**
     * Seconds left on the rest clock; CountdownHandler decrements it once per second and calls
     * hideLimitHint when it reaches zero.
     */
    private int countdownSeconds = 0;
    /**
     * Help dialog currently shown, kept so onPause can dismiss it; DialogCallback clears it when a
     * button is pressed.
     */
    private CustomDialog dialog;
    private ExplorePreStudyManager presenter;

    /**
     * Current horizontal scroll position in pixels; the 320 here is replaced by scrollToStart
     * before the first scroll step reads it.
     */
    private int scrollOffset = 320;
    /**
     * Set in onPause so the next scroll step stops rescheduling itself; onResume clears it and
     * restarts the loop.
     */
    private boolean paused = false;

    /**
     * Shared by the home request and the land request; onDataLoaded dispatches on the result's
     * type.
     */
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<>(this));
    /**
     * Created during field initialisation, so the no-argument Handler constructor ties it to the
     * looper of the thread constructing the activity.
     */
    private Handler countdownHandler = new CountdownHandler(new WeakReference<>(this));
    private DialogCallback dialogCallback = new DialogCallback(new WeakReference<>(this));

    public static Intent createIntent(Context context) {
        return new Intent(context, StudyEnterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_enter);
        ButterKnife.bind(this);

        // Event registration here is paired with unregisterEvents in onDestroy.
        presenter = new ExplorePreStudyManager(this);
        presenter.registerEvents();

        // Kept invisible until scrollToStart has jumped to the far offset and message 100 reveals
        // it, so the jump itself is not seen.
        mHorizontalScrollView.setVisibility(View.INVISIBLE);
        mHorizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToStart();
            }
        }, 300);
        // Returning true consumes every touch, so the user cannot drag the background; only the
        // timed steps move it.
        mHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both panels stay hidden until bindStudyHome shows them after the first successful home
        // response.
        llCity.setVisibility(View.GONE);
        llStudy.setVisibility(View.GONE);

        //对于高度不同的手机设置不同的样式。
        if (ScreenUtil.getScreenHeight(this) == 360) {
            // Only exact matches of getScreenHeight against 360, 400, 320 and 240 change the study
            // panel's top and bottom margins; any other height keeps the margins from the layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llStudy.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPx(this, 5), 0, ScreenUtil.dpToPx(this, 10));
            llStudy.setLayoutParams(params);
        } else if (ScreenUtil.getScreenHeight(this) == 400) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llStudy.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPx(this, 10), 0, ScreenUtil.dpToPx(this, 15));
            llStudy.setLayoutParams(params);
        } else if (ScreenUtil.getScreenHeight(this) == 320) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llStudy.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPx(this, 5), 0, ScreenUtil.dpToPx(this, 6));
            llStudy.setLayoutParams(params);
        } else if (ScreenUtil.getScreenHeight(this) == 240) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llStudy.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPx(this, 5), 0, ScreenUtil.dpToPx(this, 3));
            llStudy.setLayoutParams(params);
        }

        // The flag is written before the dialog is shown, so the help appears automatically only
        // on the first visit; iv_help can still reopen it.
        if (!PreferencesHelper.getInstance(this).getBoolean("studyEnter")) {
            PreferencesHelper.getInstance(this).putBoolean("studyEnter", true);
            showHelpDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pairs with setCancelled(true) in onStop.
        presenter.setCancelled(false);

        // After a pause the scroll loop has stopped, so it is restarted; removeMessages first
        // keeps a queued step from starting a second loop alongside this one.
        if (paused) {
            paused = false;

            if (mainHandler != null) {
                mainHandler.removeMessages(200);
                mainHandler.sendEmptyMessageDelayed(200, 100);
            }
        }

        // Home data is reloaded on every resume, so values changed on other screens show up here.
        refreshData();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The queued scroll step is not removed; it sees this flag and returns without queuing
        // another.
        paused = true;

        // Closing the help dialog here also clears the field, so a resumed screen starts without
        // it.
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();

        presenter.setCancelled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.unregisterEvents();
    }

    private void refreshData() {
        // The response arrives through ModelCallback.onData into onDataLoaded, or through
        // onResult, which only dismisses loading.
        statHelper.requestExploreHome(modelCallback);
    }

    @OnClick({R.id.rl_city, R.id.tv_study, R.id.tv_energy, R.id.iv_help, R.id.v_study, R.id.ll_city})
    public void onViewClicked(View view) {
        // A click that CommonUtil.isRepeatedWithin reports as repeated within 1000 ms is dropped.
        if (CommonUtil.isRepeatedWithin(1000)) return;

        switch (view.getId()) {
            case R.id.iv_help:
                showHelpDialog();
                break;
            case R.id.v_study:
            case R.id.tv_energy:
            case R.id.tv_study: {
                // Taps before the first home response has arrived do nothing.
                if (studyHome == null) {
                    return;
                }
                // Together the two redirect checks send every nonzero need_qrcode to
                // QRcodeNotifyActivity: the first call handles value 2, the second any other
                // nonzero value, so studying proceeds only when need_qrcode is 0.
                if (handleQrcodeRedirect(this, true, studyHome.getDat().getNeed_qrcode(), studyHome.getDat().getLimit_spot())) {
                    return;
                }
                if (handleQrcodeRedirect(this, false, studyHome.getDat().getNeed_qrcode(), studyHome.getDat().getLimit_spot())) {
                    return;
                }
                // study_type -1 is the value that makes bindStudyHome show the resting label;
                // instead of studying, a hint overlay appears, the play hint with VIP text when
                // limitLeft is positive, otherwise the no-play hint.
                if (studyHome.getDat().getStudy_type() == -1) {
                    if (limitLeft > 0) {
                        mPlayHintContainer.setVisibility(View.VISIBLE);
                        mNoPlayHintContainer.setVisibility(View.INVISIBLE);
                        activityHelper.playInteractive(4);
                        // is_vip values other than 1 and 2 leave the tips text unchanged.
                        if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 1) {
                            tvVipTips.setText(getResources().getString(R.string.not_super_vip_tips));
                        } else if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 2) {
                            tvVipTips.setText(getResources().getString(R.string.vip_tips));
                        }
                    } else {
                        mPlayHintContainer.setVisibility(View.INVISIBLE);
                        mNoPlayHintContainer.setVisibility(View.VISIBLE);
                        activityHelper.playInteractive(5);
                    }
                    mHintContainer.setVisibility(View.VISIBLE);
                    // The overlay hides itself 3000 ms later; the null check covers the binding
                    // having cleared the view by then.
                    if (mainHandler != null) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mHintContainer != null) {
                                    mHintContainer.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 3000);
                    }
                    return;
                }
                // Only with no redirect and a study_type other than -1 does the presenter receive
                // the model.
                presenter.handleStudyHome(studyHome);
                break;
            }
            case R.id.rl_city:
                startActivity(ExploreResultActivity.newIntent((Context) this));
                break;
            case R.id.ll_city:
                PlayerStatModel stat = GameStateHolder.getInstance().getPlayerStat();
                // Flags 0 and 1 fetch the land list, which onDataLoaded opens in LandActivity;
                // flag 2 continues an existing exploration, reports a block or starts a new one;
                // any other flag value does nothing.
                if (stat.getExplore_flag() == 0 || stat.getExplore_flag() == 1) {
                    LoadingManager.getInstance().show(this);
                    statHelper.requestExploreLand(modelCallback);
                } else if (stat.getExplore_flag() == 2) {
                    if (stat.getExplore_id() > 0) {//有地块id
                        presenter.requestExploreData(stat.getExplore_id());
                    } else if (stat.getExplore_limit() == 1) {//地块限制
                        presenter.onExploreBlocked(2);
                    } else {
                        // A new exploration starts if any mech_rest entry is positive: [0, 0, 1]
                        // starts one, while [0, 0] reports block type 1.
                        boolean hasRest = false;
                        for (Integer spot : stat.getMech_rest()) {//检查机会够不够
                            if (spot > 0) {
                                hasRest = true;
                                break;
                            }
                        }
                        if (hasRest) {//开启新探险
                            presenter.startExplore(null);
                        } else {//没有探险机会
                            presenter.onExploreBlocked(1);
                        }
                    }
                }
                break;
        }
    }

    public void onDataLoaded(BaseModel result) {
        // Loading is dismissed and the content revealed before the type check, so a null or
        // unrecognised result still leaves the screen visible.
        dismissLoadingAndShow();
        if (result != null) {
            if (result instanceof StudyHomeModel) {
                bindStudyHome(result);
            } else if (result instanceof ExploreLandModel) {
                //进入地块详情页面
                openLandPage(result);
            }
        }
    }

    public void dismissLoadingAndShow() {
        LoadingManager.getInstance().dismiss();
        rlShow.setVisibility(View.VISIBLE);
    }

    private void bindStudyHome(BaseModel result) {
        llCity.setVisibility(View.VISIBLE);
        llStudy.setVisibility(View.VISIBLE);

        studyHome = null;
        studyHome = (StudyHomeModel) result;

        // The player stat is updated before any redirect check, so the ll_city branch reads the
        // latest explore flag, id, limit and mech_rest even when this bind returns early.
        GameStateHolder.getInstance().getPlayerStat().setExplore_flag(studyHome.getDat().getExplore_flag());
        // setLives receives power_now before the cap of 99 below, so a value of 150 stores 150 as
        // lives while the label shows 99.
        GameStateHolder.getInstance().setLives(studyHome.getDat().getPower_now());
        GameStateHolder.getInstance().getPlayerStat().setExplore_id(studyHome.getDat().getExplore_id());
        GameStateHolder.getInstance().getPlayerStat().setExplore_limit(studyHome.getDat().getExplore_limit());
        GameStateHolder.getInstance().getPlayerStat().setMech_rest(studyHome.getDat().getMech_rest());
        mainHandler.sendEmptyMessage(2);
        if (studyHome.getDat().getStudy_type() == -1) {
            tvStudy.setText("休息中");
        } else {
            tvStudy.setText("充能");
        }
        if (studyHome.getDat().getPower_now() > 99) {
            studyHome.getDat().setPower_now(99);
        }
        tvCityEnergy.setText("" + studyHome.getDat().getPower_now());
        // The red marker shows whenever finish_num is positive.
        if (studyHome.getDat().getFinish_num() > 0) {
            ivRedView.setVisibility(View.VISIBLE);
        } else {
            ivRedView.setVisibility(View.GONE);
        }
        // Only the non-init check runs here, so need_qrcode 2 does not redirect on load but any
        // other nonzero value does, and the limit hint is then left as it was.
        if (handleQrcodeRedirect(this, false, studyHome.getDat().getNeed_qrcode(), studyHome.getDat().getLimit_spot())) {
            return;
        }
        updateLimitHint(studyHome.getDat());
    }

    /**
     * With isInit true it redirects only for noticeType 2; with isInit false it redirects for any
     * nonzero noticeType except 2. It returns true when QRcodeNotifyActivity was started with
     * detail; for example noticeType 3 gives false on the init call, then true on the other.
     */
    public boolean handleQrcodeRedirect(Context context, boolean isInit, int noticeType, int detail) {
        if (isInit && noticeType != 2) {
            return false;
        }
        if (!isInit && noticeType == 2) {
            return false;
        }
        if ((isInit && noticeType == 2) || noticeType != 0) {
            QRcodeNotifyActivity.start(context, noticeType, detail);
            return true;
        }
        return false;
    }

    private void updateLimitHint(StudyHomeModel.StudyData dat) {
        try {
            limitLeft = dat.getLimit_left();

            // The energy label shows the smaller of limit_now and limit_total: limit_now 12 with
            // limit_total 10 shows 10.
            if (dat.getLimit_now() > dat.getLimit_total()) {
                tvEnergy.setText("" + dat.getLimit_total());
            } else {
                tvEnergy.setText("" + dat.getLimit_now());
            }

            // The countdown starts only when plays remain overall, none are available now and
            // limit_clock is positive; with limit_now positive the hint is hidden instead.
            if (dat.getLimit_left() > 0) {
                if (dat.getLimit_now() > 0) {
                    if (mHintContainer != null) {
                        mHintContainer.setVisibility(View.GONE);
                    }
                } else if (dat.getLimit_clock() > 0) {
                    countdownSeconds = dat.getLimit_clock();
                    if (countdownSeconds > 0) {
                        if (countdownHandler != null) {
                            countdownHandler.removeMessages(1);
                            // Removing a pending tick first keeps repeated binds from running two
                            // countdowns; the first tick lands one second later, so a clock of 3
                            // shows 2, then 1, then calls hideLimitHint.
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } else {
                        hideLimitHint();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void hideLimitHint() {
        countdownSeconds = 0;
        mPlayHintContainer.setVisibility(View.GONE);
        mHintContainer.setVisibility(View.GONE);
        // Reloading after the clock runs out fetches fresh limits, and the resulting bind may
        // start a new countdown.
        refreshData();
    }

    private void showHelpDialog() {
        dialog = new CustomDialog();
        dialog.setTexts("介绍", "学习单词可以获得探索能量");
        dialog.setUseHtml(false);
        dialog.setSubTextColor(0xFFFFFFFF);
        dialog.setSubTextSize(10);
        dialog.setCancelButton(true, "确定");
        dialog.setConfirmButton(false, "");
        // dialogCallback clears the dialog field when either button is pressed, so dismissDialog
        // later has nothing to dismiss.
        dialog.setListener(dialogCallback);
        dialog.show(getSupportFragmentManager(), "dlg");
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void openLandPage(BaseModel result) {
        ExploreLandModel landModel = (ExploreLandModel) result;
        // The number of entries in the land list is passed alongside the model.
        startActivity(LandActivity.newIntent(this, landModel.getDat().size(), landModel));
    }

    private void scrollToStart() {
        // The start offset is five times dpToPx(320); if that gives 960 pixels, the offset is 4800
        // and, at 2 pixels per 150 ms step, one pass takes 2400 steps, about six minutes, before
        // it restarts.
        scrollOffset = ScreenUtil.dpToPx(this, 320) * 5;
        if (mHorizontalScrollView != null) {
            mHorizontalScrollView.scrollTo(scrollOffset, 0);
        }

        if (mainHandler != null) {
            // Message 100 reveals the view and starts the step loop.
            mainHandler.sendEmptyMessage(100);
        }
    }

    // 100: 显示背景并开始滚动；200: 每次向左滚动2像素，滚到头后重新开始
    @Override
    public void handleTimeout(Message msg) {
        switch (msg.what) {
            case 100:
                if (mHorizontalScrollView != null) {
                    mHorizontalScrollView.setVisibility(View.VISIBLE);
                }
                if (mainHandler != null) {
                    mainHandler.removeMessages(200);
                    mainHandler.sendEmptyMessageDelayed(200, 100);
                }
                break;
            case 200:
                // While paused the step returns without rescheduling, ending the loop until
                // onResume sends a new step.
                if (paused) {
                    return;
                }
                if (mHorizontalScrollView != null) {
                    scrollOffset = scrollOffset - 2;
                    // At the left edge the view jumps back to the far offset and the loop begins
                    // again through message 100.
                    if (scrollOffset <= 0) {
                        scrollToStart();
                    } else {
                        mHorizontalScrollView.scrollTo(scrollOffset, 0);

                        if (mainHandler != null) {
                            mainHandler.sendEmptyMessageDelayed(200, 150);
                        }
                    }
                }
                break;
            default:
                // Other message codes go to BaseActivity's handling.
                super.handleTimeout(msg);
        }
    }

    /**
     * 倒数Handler
     */
    private static class CountdownHandler extends Handler {
        /**
         * Queued ticks reach the activity only through this reference; once the activity has been
         * collected, a tick returns and no further tick is queued.
         */
        private WeakReference<StudyEnterActivity> activityRef;

        public CountdownHandler(WeakReference<StudyEnterActivity> activityRef) {
            super();
            this.activityRef = activityRef;
        }

        public WeakReference<StudyEnterActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            StudyEnterActivity activity = getActivityRef().get();

            switch (msg.what) {
                case 1:
                    if (activity == null) {
                        return;
                    }

                    // Each tick subtracts one second and shows the rest formatted by
                    // CommonUtil.formatDuration; the next tick is queued only after setText
                    // succeeds, so an exception here, such as a label cleared by unbind, ends the
                    // chain.
                    try {
                        activity.countdownSeconds = activity.countdownSeconds - 1;
                        if (activity.countdownSeconds <= 0) {
                            activity.hideLimitHint();
                        } else {
                            activity.mLimitHintTimeTv.setText(CommonUtil.formatDuration(activity.countdownSeconds));
                            activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    } catch (Exception ignored) {
                        //ignored
                    }
                    break;
            }
        }
    }

    /**
     * 数据返回Callback
     */
    public static class ModelCallback implements ResultListener<BaseModel> {
        private WeakReference<StudyEnterActivity> activityRef;

        public ModelCallback(WeakReference<StudyEnterActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<StudyEnterActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onData(BaseModel result) {
            // Null results are ignored; exceptions from onDataLoaded are printed, not rethrown.
            if (result != null) {
                StudyEnterActivity activity = getActivityRef().get();
                if (activity == null) {
                    return;
                }
                try {
                    activity.onDataLoaded(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int status, String message) {
            StudyEnterActivity activity = getActivityRef().get();
            if (activity == null) {
                return;
            }
            // Whatever status and message arrive, this only removes the loading indicator and
            // reveals the content.
            activity.dismissLoadingAndShow();
        }
    }

    /**
     * 对话框事件Callback
     */
    public static class DialogCallback implements CustomDialog.OnDialogActionListener {
        private WeakReference<StudyEnterActivity> activityRef;

        public DialogCallback(WeakReference<StudyEnterActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<StudyEnterActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onViewReady(View view) {

        }

        @Override
        public void onCancel() {
            clearDialogRef();
        }

        @Override
        public void onConfirm() {
            clearDialogRef();
        }

        /**
         * Nulls the activity's dialog field so a later dismissDialog skips it; does nothing once
         * the activity has been collected.
         */
        public void clearDialogRef() {
            StudyEnterActivity activity = getActivityRef().get();
            if (activity == null) {
                return;
            }
            if (activity.dialog != null) {
                activity.dialog = null;
            }
        }
    }
}
