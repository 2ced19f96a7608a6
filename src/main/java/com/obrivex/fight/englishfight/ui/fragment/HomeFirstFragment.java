/*
 * Home screen fragment that shows the player's stats, background image, notice marquee and looping
 * alert animations, and sends taps to other screens or into the explore flow. Player data arrives
 * over EventBus: a PlayerStatEvent stores the snapshot and redraws everything through bindData, a
 * gem event refreshes only the gem count, and an official-message event may open the official mail
 * once. EventBus registration spans onStart to onStop, while the ExplorePreStudyManager is rebuilt
 * with each view, cancelled while stopped and unregistered on destroy. Network and image replies
 * reach the fragment through weakly held callbacks. Tapping the background slides the stat panels
 * in and back out on a Handler, and onDestroyView unbinds the views and drops pending handler
 * work.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data.GemCountChangedEvent;
import com.obrivex.fight.englishfight.data.ShowOfficialMessageEvent;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.ExplorePreStudyManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.ResDownloader;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.marquee_lib.listener.ItemClickListener;
import com.obrivex.fight.englishfight.marquee_lib.view.MarqueeRecyclerViews;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.BigImgActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreResultActivity;
import com.obrivex.fight.englishfight.ui.activity.LandActivity;
import com.obrivex.fight.englishfight.ui.activity.MechPreviewActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageOfficialActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterImgLibActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.obrivex.fight.englishfight.ui.activity.TkStarChallengeActivity;
import com.obrivex.fight.englishfight.ui.activity.TreasureBoxActivity;
import com.obrivex.fight.englishfight.ui.activity.callup.CallUpActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.daimajia.androidanimations.library.Techniques;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习界面下放第一个homeFirstFragment
 *
 */

public class HomeFirstFragment extends BaseFragment {
    Unbinder unbinder;

    /**
     * Layout root inflated in createView; all view bindings are made against it.
     */
    private View rootView6;  //复用view

    @BindView(R.id.main_mh_ib)
    ImageButton mBox;  //宝箱图标
    @BindView(R.id.energy_tv)
    TextView mEnergyTv;
    @BindView(R.id.home_bg_iv)
    ImageView mHomeBgIv;
    @BindView(R.id.home_enhance_level_tv)
    TextView mHomeEnhanceLevelTv; //战力值等级
    @BindView(R.id.home_gem_num)
    TextView mHomeGemNum; //现有水晶数量
    @BindView(R.id.tv_purple_gem_num)
    TextView mTvPurpleGemNum;
    @BindView(R.id.home_level_name_tv)
    TextView mHomeLevelNameTv;  //段位名称
    @BindView(R.id.home_mech_name_tv)
    TextView mHomeMechNameTv;  //主机体名称
    @BindView(R.id.main_mech_hint_ib)
    ImageButton mMainMechHintIb;  //下一个机体
    @BindView(R.id.notify_iv)
    ImageView mNotifyIv;
    @BindView(R.id.home_user_code)
    TextView mHomeUserCodeTv;  //用户ID
    @BindView(R.id.main_btn_container)
    RelativeLayout mBtnContainer;  //总容器
    @BindView(R.id.main_fight_defence_btn)
    Button mFightDefenceBtn;  //闯关/防守
    @BindView(R.id.stat_content)
    LinearLayout mStatContent;  // 玩家战力背包、军衔、等级
    @BindView(R.id.home_mech_level_tv)
    TextView mHomeMechLevelTv;   //主机体等级
    @BindView(R.id.mRv_View)
    MarqueeRecyclerViews mMarqueeRecyclerViews;
    @BindView(R.id.main_tk_fortress)
    ImageView mMainTkFortress;
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;  //个人信息板块
    @BindView(R.id.iv_missile)
    ImageView ivMissile;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.iv_red_view)
    ImageView ivRedView;   //红点
    @BindView(R.id.iv_tk_star)
    ImageView ivTkStar;
    /**
     * Latest player snapshot, null until a PlayerStatEvent or GemCountChangedEvent arrives;
     * bindData, maybeShowMessage, updateEnergyText and updateNotices read it without a null check,
     * so they run only after one of those events.
     */
    private PlayerStatModel playerStat;  //个人信息属性类
    /**
     * Created lazily on the first bindData with picCallback attached, and released in
     * onDestroyView after that callback is removed.
     */
    private ImageLoader picLoader;
    /**
     * Each controller loops a Tada animation on one view (message icon, box, mech hint, city
     * area); bindData creates, restarts or stops them from the player flags, and onPause stops any
     * running one and drops it so the next bindData builds a fresh one.
     */
    private AnimationPlayer.AnimationController notifyAnim;
    private AnimationPlayer.AnimationController boxAnim; //宝箱动画
    private AnimationPlayer.AnimationController mechHintAnim;
    private AnimationPlayer.AnimationController cityAnim;
    /**
     * Replaced in createView for every new view; its cancelled flag is set in onStop and cleared
     * in onResume, and the explore button hands work to it.
     */
    private ExplorePreStudyManager homeController; //出击或学习
    private final String TAG = "HomeFirstFragment";



    /**
     * True from the start of a slide-in until a slide-out animation ends; while true, a background
     * tap plays no sound and SlideInTask returns at once, so repeated taps cannot stack slides.
     */
    boolean statAnimating = false;

    /**
     * Times in milliseconds: each slide lasts 350 and the panels stay in for 3000, so one
     * in-hold-out cycle takes about 350 + 3000 + 350 = 3700 ms.
     */
    private int slideDuration = 350;//特效
    private int slideHoldDelay = 3000;

    /**
     * 0 when the background came from the stored file or the bundled resource, 1 when the stored
     * file was missing; only mode 0 lets bindData try the official message.
     */
    private int bgMode=0; //背景模式
    /**
     * Both handlers use the looper of the thread that constructs the fragment; onDestroyView
     * removes all of their pending messages.
     */
    Handler handler = new Handler();
    /**
     * One instance of each task is reused, so every post and removal refers to the same Runnable
     * object.
     */
    SlideOutTask slideOutTask=new SlideOutTask();
    SlideInTask slideInTask=new SlideInTask();
    ///////////////////////////////////////////////////////////////////////////
    // animate水晶增加
    ///////////////////////////////////////////////////////////////////////////
    private Handler counterHandler = new Handler();
    private GemCounterTask counterTask = new GemCounterTask();
    /**
     * Marquee items built from the player's notices; the list survives between bindData calls, so
     * an update with no notices keeps the previous items on screen.
     */
    private ArrayList<String> notices=new ArrayList<>(); //公告滚动
    /**
     * The callbacks hold the fragment only through a WeakReference, so a pending image or network
     * reply does not keep a finished fragment in memory.
     */
    private WeakPicCallback picCallback = new WeakPicCallback(new WeakReference<>(this));
    private WeakModelCallback modelCallback = new WeakModelCallback(new WeakReference<>(this));
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView6 = inflater.inflate(R.layout.fragment_home_first, container, false);
        unbinder = ButterKnife.bind(this, rootView6);
        // A manager left from an earlier view is unregistered before it is replaced, so a
        // recreated view does not leave two managers handling the same events.
        if (homeController != null) {
            homeController.unregisterEvents();
        }
        homeController = new ExplorePreStudyManager((BaseActivity) getActivity());
        homeController.registerEvents();
        // When DeviceUtil.isSgtc() is false, the stats panel height is fixed at 120 dp converted
        // to pixels; otherwise the height from the layout stays.
        if (!DeviceUtil.isSgtc()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStatContent.getLayoutParams();
            lp.height = ScreenUtil.dpToPx(getContext(), 120);
            mStatContent.setLayoutParams(lp);
        }
        return rootView6;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so player, gem and official-message events posted while
        // the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running controller is stopped and dropped; one that is already stopped is kept
        // and restarted by a later bindData.
        if (notifyAnim != null && notifyAnim.isRunning()) {
            notifyAnim.stop(true);
            notifyAnim = null;
        }
        if (boxAnim != null && boxAnim.isRunning()) {
            boxAnim.stop(true);
            boxAnim = null;
        }
        if (mechHintAnim != null && mechHintAnim.isRunning()) {
            mechHintAnim.stop(true);
            mechHintAnim = null;
        }
        if (cityAnim != null && cityAnim.isRunning()) {
            cityAnim.stop(true);
            cityAnim = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // The manager stays cancelled and the marquee paused until onResume reverses both.
        homeController.setCancelled(true); //取消大本营动作
        stopMarquee();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeController.setCancelled(false);
        startMarquee();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the manager made in createView; stopMarquee acts only if the marquee is
        // still bound and holds data.
        homeController.unregisterEvents();
        stopMarquee();
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posted the event, and
     * bindData updates views on that same thread.
     */
    @Subscribe
    public void onPlayerStateMessageEvent(MainActivity.PlayerStatEvent event) {
        // A null event is ignored; otherwise the snapshot is replaced and the whole screen is
        // redrawn from it.
        if (event != null) {
            playerStat = event.playerStat;
            bindData();
        }
    }


    /**
     * Posting with zero delay runs SlideInTask on a later turn of the handler's looper rather than
     * inside the click.
     */
    private void scheduleSlideIn() {
       handler.postDelayed(slideInTask,0);
    }

    /**
     * Redraws the screen from playerStat: texts, energy, background, the four looping alerts, star
     * icon, fortress visibility and notices. It needs a non-null playerStat and bound views.
     */
    private void bindData() {
        // 设置tvEnergy's text，现有能量
        LogUtils.logInfo("TTAAGG","进入setData");
        if (picLoader == null) {
            picLoader = new ImageLoader();
            picLoader.addCallback(picCallback);
        }
        // Copies power_now into the shared GameStateHolder as the lives value.
        GameStateHolder.getInstance().setLives(playerStat.getPower_now());
        mHomeUserCodeTv.setText(playerStat.getUser_code() + "");
        mHomeGemNum.setText(playerStat.getGem_num() + "");
        mTvPurpleGemNum.setText(playerStat.getCrystal_num() + "");

        // 设置mTvLeverName
        // 获取段位id
        mHomeLevelNameTv.setText(playerStat.getLevel_id() + "");

        // 设置mPlayerName lev值
        mHomeMechNameTv.setText("级  " + playerStat.getMech_name());
        // An enhance level of 3 shows "+3"; zero or less hides the label with GONE so it takes no
        // space.
        if (playerStat.getEnhance_level() > 0) {
            mHomeMechLevelTv.setText("+" + playerStat.getEnhance_level());
            mHomeMechLevelTv.setVisibility(View.VISIBLE);
        } else {
            mHomeMechLevelTv.setText(" ");
            mHomeMechLevelTv.setVisibility(View.GONE);
        }

        // 设置 mRlEnhanceLevel值，战力值
        mHomeEnhanceLevelTv.setText(playerStat.getExplore_score() + "");
        updateEnergyText();
        String currentLevelImgPath = CommonUtil.getLevelImagePath("home", true);
        // A mechId above 1 uses the downloaded home image from storage; otherwise the
        // bundled mipmap is used. A missing file sets bgMode 1 and posts a download request for
        // page range (2, 0) instead.
        if (Constants.mechId > 1) {
            if (FileUtils.isFileExists(currentLevelImgPath)) {
                bgMode=0;
                LogUtils.logInfo(TAG, TAG + "加载了sd卡的GIF图： " + currentLevelImgPath);
                picLoader.loadWithError(this.getContext(), currentLevelImgPath, mHomeBgIv, 1);
            } else {
                bgMode=1;
                LogUtils.logInfo(TAG, "本地机甲图片不存在" + currentLevelImgPath);
                CommonUtil.logUserInfo("本地机甲图片不存在" + currentLevelImgPath);
                EventBus.getDefault().post(new DownloadManager.PageRange(2, 0));
            }
        } else {
            bgMode=0;
            picLoader.loadResource(this.getContext(), R.mipmap.home, mHomeBgIv, 1);
        }

        // Any positive mech_num shows the hint button with a looping 1000 ms Tada; an existing
        // stopped controller is restarted rather than building a second one, and at zero the
        // button is removed from layout and its animation stopped.
        if (playerStat.getMech_num() > 0) {
            mMainMechHintIb.setVisibility(View.VISIBLE);
            if (mechHintAnim == null) {
                mechHintAnim = AnimationPlayer.with(Techniques.Tada).setDuration(1000L).setRepeatCount(ValueAnimator.INFINITE).into(mMainMechHintIb);
            } else if (!mechHintAnim.isRunning()) {
                mechHintAnim.restart();
            }

        } else {
            mMainMechHintIb.setVisibility(View.GONE);
            if (mechHintAnim != null) {
                mechHintAnim.stop(true);
            }

        }

        // The official message is tried only when the background did not need a download.
        if (bgMode == 0) {
            maybeShowMessage();
        }

        // With the message light on, the icon switches to the notify image and loops; with it off,
        // the notify2 image is shown and any loop stops.
        if (playerStat.isLight(PlayerStatModel.LIGHT_MESSAGE)) {
            mNotifyIv.setImageResource(R.mipmap.notify);
            if (notifyAnim == null) {
                notifyAnim = AnimationPlayer.with(Techniques.Tada).setDuration(1000L).setRepeatCount(ValueAnimator.INFINITE).into(mNotifyIv);
            } else if (!notifyAnim.isRunning()) {
                notifyAnim.restart();
            }

        } else {
            mNotifyIv.setImageResource(R.mipmap.notify2);
            if (notifyAnim != null) {
                notifyAnim.stop(true);
            }
        }

        // The box icon loops the same way while the box light is on and stops when it goes off.
        if (playerStat.isLight(PlayerStatModel.LIGHT_BOX)) {

            // 动画警报
            if (boxAnim == null) {
                boxAnim = AnimationPlayer.with(Techniques.Tada).setDuration(1000L).setRepeatCount(ValueAnimator.INFINITE).into(
                        mBox);
            } else if (!boxAnim.isRunning()) {
                boxAnim.restart();
            }
        } else {
            if (boxAnim != null) {
                boxAnim.stop(true);
            }
        }

        // A positive explore_finish shows the red dot and shakes the whole city area until the
        // count drops to zero.
        if (playerStat.getExplore_finish() > 0) {
            ivRedView.setVisibility(View.VISIBLE);
            if (cityAnim == null) {
                cityAnim = AnimationPlayer.with(Techniques.Tada).setDuration(1000L).setRepeatCount(ValueAnimator.INFINITE).into(
                        rlCity);
            } else if (!cityAnim.isRunning()) {
                cityAnim.restart();
            }
        } else {
            ivRedView.setVisibility(View.GONE);
            if (cityAnim != null) {
                cityAnim.stop(true);
            }
        }

        // The star icon is always shown, with tk_star_smll_bg passed as the fallback image; the
        // load is skipped when the fragment has no activity.
        ivTkStar.setVisibility(View.VISIBLE);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.loadImage(playerStat.getStar_icon(), R.mipmap.tk_star_smll_bg, ivTkStar);
        }

        // INVISIBLE hides the fortress but keeps its layout space, unlike GONE used elsewhere.
        if (playerStat.getShow_wx_game() > 0) {
            mMainTkFortress.setVisibility(View.VISIBLE);
        } else {
            mMainTkFortress.setVisibility(View.INVISIBLE);
        }


        updateNotices();
    }

    /**
     * Opens the official mail once per login. Because && binds tighter than ||, the account test
     * passes for is_try 1, or for is_try 0 together with is_vip 2; is_try 0 with is_vip 1 fails.
     * The try and vip values come from GameStateHolder, while mail_id comes from this fragment's
     * playerStat. setFirstLogin(false) stops later calls from opening it again. The host must be a
     * MainActivity because of the casts.
     */
    private void maybeShowMessage() {
        if (((MainActivity) getActivity()).isNameChecked() &&
                (GameStateHolder.getInstance().getPlayerStat().getIs_try() == 1 ||
                        GameStateHolder.getInstance().getPlayerStat().getIs_try() == 0 && GameStateHolder.getInstance()
                                .getPlayerStat().getIs_vip() == 2) &&
                ((MainActivity) getActivity()).isFirstLogin() &&
                playerStat.getMail_id() > 0) {
            startActivity(MessageOfficialActivity.createIntent(getContext(), playerStat.getMail_id()));
            ((MainActivity) getActivity()).setFirstLogin(false);
        }
    }

    /**
     * Caps the shown value at the total: limit_now 12 with limit_total 10 shows "10/10", while 7
     * of 10 shows "7/10".
     */
    private void updateEnergyText() {
        if (playerStat.getLimit_now() > playerStat.getLimit_total()) {
            mEnergyTv.setText(playerStat.getLimit_total() + "/" + playerStat.getLimit_total());
        } else {
            mEnergyTv.setText(playerStat.getLimit_now() + "/" + playerStat.getLimit_total());

        }
    }



    /**
     * Handles all thirteen bound buttons; every tap passes the double-click and null-snapshot
     * checks first.
     */
    @OnClick({R.id.main_fight_defence_btn, R.id.ib_battery, R.id.main_tk_fortress, R.id.main_mh_ib, R.id.iv_missile,R.id.iv_tk_star,R.id.tv_achieve,
            R.id.tv_mech,R.id.home_bg_iv,R.id.tv_personal_center, R.id.main_mech_hint_ib,R.id.notify_iv,R.id.tv_call_up})
    public void onClick(View view) {
        // A tap counted as a double click by CommonUtil.isDoubleClick is dropped before any other
        // step.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        // playerStat is only set by a PlayerStatEvent or GemCountChangedEvent. Taps before the first
        // of these just ask the user to log in again.
        if (playerStat == null) {
            CommonUtil.showToast("请重新登录");
            return;
        }
        // If any mech has a positive rest value, the shared current index is set to 1 before the
        // button is handled; when none does, the index is left unchanged.
        for (Integer i : playerStat.getMech_rest()){
            if (i > 0) {
                GameStateHolder.getInstance().setCurrentIndex(1);
                break;
            }
        }
        switch (view.getId()) {
            // Flags 0 and 1 show the loading overlay and request land data; modelCallback
            // dismisses the overlay on both success and failure. Flag 2 goes to the manager, and
            // any other flag value does nothing.
            case R.id.main_fight_defence_btn:
                // 防守／攻击按钮
                if (playerStat.getExplore_flag() == 0||playerStat.getExplore_flag() == 1) {
                    LoadingManager.getInstance().show(getActivity());
                    ((MainActivity) getActivity()).statHelper.requestExploreLand(modelCallback);
                } else if (playerStat.getExplore_flag() == 2) {
                    // 出击进行中
                    if (playerStat.getExplore_id() > 0) {
                        // A positive explore_id means a run already exists, so its data is fetched
                        // rather than starting a new one.
                        homeController.requestExploreData(playerStat.getExplore_id());
                    } else {
                        // The limit is checked before the mechs, so explore_limit 1 blocks with
                        // reason 2 even when a mech is alive; otherwise a live mech starts
                        // exploring and none blocks with reason 1.
                        if (playerStat.getExplore_limit() == 1) {
                            // 因为巡航数量限制而不能出击
                            homeController.onExploreBlocked(2);// 每日停机
                            return;
                        }
                        boolean hasAliveMech=false;
                        for (Integer i : playerStat.getMech_rest()){
                            if (i > 0) {
                                hasAliveMech=true;
                                break;
                            }
                        }
                        if (hasAliveMech) {
                            // 有未巡航的活着的机甲
                            homeController.startExplore(null);
                        } else {
                            // 全都噶了
                            homeController.onExploreBlocked(1);
                        }
                    }
                }
                break;
            case R.id.ib_battery:
                // Starts the current mech's resource download when it is missing, then opens the
                // study entry screen at once without waiting for it.
                if (playerStat != null && !ResDownloader.getInstance().isDownloaded(playerStat.getMech_id())) {
                    ResDownloader.getInstance().download(playerStat.getMech_id());
                }
                // 巡航
                startActivity(StudyEnterActivity.createIntent((Context) getActivity()));
                break;
            case R.id.main_tk_fortress:
                // 俱乐部
                startActivity(BigImgActivity.newIntent(getActivity(), playerStat != null ? playerStat.getShow_wx_url() : "", "interaction_english", 0, 2));
                break;
            case R.id.main_mh_ib:
                startActivity(new Intent(getActivity(), TreasureBoxActivity.class));
                break;
            case R.id.iv_missile:
                // 巡航结果查看
                startActivity(ExploreResultActivity.newIntent((Context) getActivity()));
                break;
            case R.id.iv_tk_star:
                // 武帝星篇排行榜
                startActivity(TkStarChallengeActivity.newIntent(getContext()));
                break;
            case R.id.tv_achieve:
                // tv_achieve and tv_mech open the same image library screen, with first argument 2
                // here and 3 for tv_mech.
                startActivity(PersonalCenterImgLibActivity.createIntent(getContext(),2,0));
                // 成就查看
                break;
            case R.id.tv_mech:
                startActivity(PersonalCenterImgLibActivity.createIntent(getContext(),3,0));
                break;


            case R.id.home_bg_iv:
                LogUtils.logInfo("ActivityFragmentTag","点击了背景！！！！");
                // The sound plays only when no slide is running; the slide-in is scheduled either
                // way and returns early on its own if one is in progress.
                if (!statAnimating){
                    activityHelper.playSound(17);//随机音效
                }
                scheduleSlideIn();
                break;
            case R.id.tv_personal_center:
                startActivity(PersonalCenterActivity.createIntent(getContext()));
                break;
            case R.id.main_mech_hint_ib:
                // 下一个机体跳转点击
                activityHelper.playSound(R.raw.ant001);
                startActivity(new Intent(getActivity(), MechPreviewActivity.class));
                break;
            case R.id.notify_iv:
                onNotifyClick();
                break;
            case R.id.tv_call_up:
                startActivity(CallUpActivity.createIntent(getContext()));
                break;
            default:
                break;
        }
    }

    /**
     * Only delegates; visibility changes do not refresh this screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    void onNotifyClick() {
        startActivity(new Intent(this.getActivity(), MessageActivity.class));
    }
    /**
     * Slides the stats panel in from the left and the user info panel in from the right. Each of
     * the two end callbacks posts slideOutTask after slideHoldDelay, so the same task is queued
     * once per panel. Nothing happens while a slide runs or after the views are unbound.
     */
    private class SlideInTask implements Runnable{
        @Override
        public void run() {
            // prepare slide in
            if (statAnimating || mStatContent == null) return;
            statAnimating = true;
            mStatContent.setVisibility(View.VISIBLE);
            AnimationPlayer.with(Techniques.SlideInLeft)
                    .setDuration(slideDuration)
                    .setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            handler.postDelayed(slideOutTask, slideHoldDelay);
                        }
                    })
                    .into(mStatContent);

            mLlUserInfo.setVisibility(View.VISIBLE);
            AnimationPlayer.with(Techniques.SlideInRight)
                    .setDuration(slideDuration)
                    .setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            handler.postDelayed(slideOutTask, slideHoldDelay);
                        }
                    })
                    .into(mLlUserInfo);
        }
    }

    /**
     * Slides both panels out to the sides; each end callback clears statAnimating and makes its
     * panel INVISIBLE, which keeps its layout space. If the views are already unbound, the flag is
     * cleared right away so later background taps are not blocked.
     */
    private class SlideOutTask implements Runnable{
        @Override
        public void run() {
            // prepare slide out
            if (mStatContent == null) {
                statAnimating = false;
                return;
            }
            statAnimating = true;
            AnimationPlayer.with(Techniques.SlideOutLeft)
                    .setDuration(slideDuration)
                    .setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            statAnimating = false;
                            if (mStatContent != null) {
                                mStatContent.setVisibility(View.INVISIBLE);
                            }
                        }
                    })
                    .into(mStatContent);
            AnimationPlayer.with(Techniques.SlideOutRight)
                    .setDuration(slideDuration)
                    .setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            statAnimating = false;
                            if (mLlUserInfo != null) {
                                mLlUserInfo.setVisibility(View.INVISIBLE);
                            }
                        }
                    })
                    .into(mLlUserInfo);

        }
    }

    /**
     * Views are unbound first, then the loader is released after losing its callback, then all
     * pending counter and slide messages are removed so no queued Runnable reaches the cleared
     * view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (picLoader != null) {
            picLoader.removeCallback(picCallback);
            picLoader.release();
        }
        counterHandler.removeCallbacks(counterTask);
        counterHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        LogUtils.logInfo("ActivityFragmentTag","onDestroy HomeFirstFragment");
    }

    /**
     * Receives the land request result. A non-null model with a live fragment goes to
     * onModelLoaded, and any exception it throws is caught and printed; a null model is ignored.
     * onResult only dismisses the loading overlay. Being static, the class holds no implicit link
     * to the fragment.
     */
    public static class WeakModelCallback implements ResultListener<BaseModel> {
        private WeakReference<HomeFirstFragment> fragmentRef;

        public WeakReference<HomeFirstFragment> getFragmentRef() {
            return fragmentRef;
        }

        public WeakModelCallback(WeakReference<HomeFirstFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            if (baseModel != null) {
                HomeFirstFragment fragment = getFragmentRef().get();
                if (fragment != null) {
                    try {
                        fragment.onModelLoaded(baseModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String message) {
            HomeFirstFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                fragment.cancelExplore();
            }
        }
    }
    /**
     * Forwards only onPicChanged to onPicReceived while the fragment is alive; selection and
     * deletion are ignored.
     */
    private static class WeakPicCallback implements PicListener {
        private WeakReference<HomeFirstFragment> fragmentRef;

        public WeakReference<HomeFirstFragment> getFragmentRef() {
            return fragmentRef;
        }

        public WeakPicCallback(WeakReference<HomeFirstFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onPicChanged(PicModel picModel) {
            if (getFragmentRef().get() != null) {
                getFragmentRef().get().onPicReceived(picModel);
            }
        }

        @Override
        public void onPicSelected(PicModel picModel) {

        }

        @Override
        public void onPicDeleted(PicModel picModel) {

        }
    }

    /**
     * Counts the gem label toward targetValue, adding stepValue to currentValue every delayMs on
     * counterHandler and clamping to 0..99999. Once currentValue equals targetValue, endCallback
     * is called with a null Animator and the task stops reposting. Example: current 0, target 3,
     * step 1 shows 1, 2, 3, and the fourth run ends it.
     */
    private class GemCounterTask implements Runnable {
        private int baseValue = 0;
        private int targetValue = 0;
        private int delayMs = 1;
        private int stepValue = 1;
        private int currentValue = 0;
        private AnimationPlayer.AnimationCallback endCallback;

        @Override
        public void run() {
            if (currentValue == targetValue) {
                if (endCallback != null) {
                    endCallback.call(null);
                }
                return;
            }
            currentValue += stepValue;
            // Clamping keeps the label within five digits: 99999 + 1 gives 100000, which is
            // brought back to 99999.
            currentValue = CommonUtil.clamp(currentValue, 0, 99999);
            mHomeGemNum.setText(currentValue + "");
            counterHandler.postDelayed(counterTask, delayMs);
        }
    }

    /**
     * 水晶 更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStateMessageEvent(GemCountChangedEvent message) {
        // Runs on the main thread, replaces playerStat with the shared snapshot and refreshes only
        // the gem label; other fields wait for the next bindData. This also sets playerStat for
        // later taps.
        playerStat = GameStateHolder.getInstance().getPlayerStat();
        mHomeGemNum.setText(playerStat.getGem_num() + "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopOfficeMessage(ShowOfficialMessageEvent message) {
        // Runs the same one-time official mail check on the main thread, without the bgMode
        // condition; playerStat must already be set.
        maybeShowMessage();
    }
    ///////////////////////////////////////////////////////////////////////////
    // marquee
    ///////////////////////////////////////////////////////////////////////////
    private void updateNotices() {
        // Only a non-null, non-empty notice list replaces the current items.
        if (playerStat.getNotices() != null && playerStat.getNotices().size() > 0) {
            notices.clear();
            for (String s : playerStat
                    .getNotices()) {
                // Five &nbsp; entities pad the end of each notice to separate items in the scroll.
                notices.add(s + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");

            }
        }
        // The marquee is hidden when no items exist; otherwise it gets the items and a click
        // listener that does nothing.
        if (notices.size() == 0) {
            mMarqueeRecyclerViews.setVisibility(View.GONE);
        } else {
            mMarqueeRecyclerViews.setVisibility(View.VISIBLE);
            mMarqueeRecyclerViews.setData(notices, new ItemClickListener() {

                @Override
                public void onItemClick(int position, Object data) {
                }
            });
            // When the view reports it is not scrolling, stopMarquee runs before startMarquee
            // starts scrolling over the new items.
            if (!mMarqueeRecyclerViews.isScrolling()) {
                stopMarquee();
            }
            startMarquee();
        }

    }

    /**
     * Acts only when the marquee is bound and holds data, so calls before any notices arrive or
     * after unbinding do nothing.
     */
    private void startMarquee() {
        if (mMarqueeRecyclerViews != null
                && mMarqueeRecyclerViews.getDataCount() > 0) {
            mMarqueeRecyclerViews.startScrolling();
        }

    }

    private void stopMarquee() {
        if (mMarqueeRecyclerViews != null
                && mMarqueeRecyclerViews.getDataCount() > 0) {
            mMarqueeRecyclerViews.stopScrolling();
        }
    }


    /**
     * The loading overlay is dismissed for any model; only an ExploreLandModel opens the land
     * screen.
     */
    public void onModelLoaded(BaseModel model) {
        cancelExplore();
        if ((model instanceof ExploreLandModel)) {
            openLandActivity(model);
        }
    }

    /**
     * Also used by WeakModelCallback.onResult, so a failed request only dismisses the loading
     * overlay.
     */
    public void cancelExplore() {
        LoadingManager.getInstance().dismiss();
    }

    private void openLandActivity(BaseModel model) {
        ExploreLandModel landModel = (ExploreLandModel) model;
        // LandActivity receives the entry count of dat with the model, for example 3 for three
        // entries; dat must not be null.
        startActivity(LandActivity.newIntent(getActivity(), landModel.getDat().size(), landModel));
    }

    /**
     * Called for every image change passed on by WeakPicCallback; the fragment takes no action on
     * it.
     */
    public void onPicReceived(PicModel picModel) {

    }
}
