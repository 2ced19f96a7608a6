/*
 * Runs a tap-to-charge screen for enhancing a mech. The press image must be released ten times,
 * and each release widens a progress bar by one tenth of the usable screen width. The tenth
 * release sends endMechEnhance for the mech id from the intent. On success the response's enhance
 * level and explore score are stored, a success sound plays and ImageLoader shows an animation.
 * StrongPicListener then routes the loader's events to showUpgradeResult or onUpgradeAnimFailed.
 * The confirm button, or pausing while the animation or result panel is visible, opens
 * MechIntroduceActivity with those values and closes this screen.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.EnhanceEndModel;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class MechStrongActivity extends BaseActivity {

    @BindView(R.id.iv_loading_content)
    ImageView ivLoadingContent;
    @BindView(R.id.iv_press_down)
    ImageView ivPressDown;
    @BindView(R.id.iv_press_up)
    ImageView ivPressUp;
    @BindView(R.id.upgrade_iv)
    ImageView mUpgradeIv;
    @BindView(R.id.level_upgrade_b_att_tv)
    TextView levelUpgradeBAttTv;
    @BindView(R.id.level_upgrade_a_att_tv)
    TextView levelUpgradeAAttTv;
    @BindView(R.id.level_upgrade_confirm_btn)
    TextView levelUpgradeConfirmBtn;
    @BindView(R.id.level_upgrade_show_content)
    RelativeLayout levelUpgradeShowContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    private StrongPicListener picListener;
    private ImageLoader imageLoader;
    /**
     * Set once in onCreate so that ten steps span the screen width minus the 12dp margin on each
     * side.
     */
    private int stepWidth = 0;//进度条单位宽度
    /**
     * Kept as the string from the intent; handleEnhanceResult parses it as an int to choose where
     * the animation comes from.
     */
    private String mechId;
    /**
     * Value from the intent, shown as the before value in levelUpgradeBAttTv.
     */
    private String explore;//探索度
    /**
     * Filled from the enhance response, shown as the after value and passed on to
     * MechIntroduceActivity.
     */
    private String exploreScore;//探索度
    /**
     * Level from the enhance response, passed on to MechIntroduceActivity.
     */
    private int enhanceLevel;
    /**
     * Counts down on each release; at zero the request is sent and later touches can only retry
     * it.
     */
    private int remainingPresses = 10;//剩余点击次数

    /**
     * Bar width in pixels, equal to stepWidth times the releases so far.
     */
    private int progressWidth = 0;//进度条当前进度
    /**
     * Set on the tenth release and reset by every failure path, so that a later touch can resend
     * the request.
     */
    private boolean finished;//点击10次完成
    /**
     * Created once in onCreate, so every retry reuses the same weakly linked listener.
     */
    private EnhanceCallback enhanceCallback;
    /**
     * Guards against a second endMechEnhance call while one is in flight. It is cleared by both the
     * success and the error handler.
     */
    private boolean requesting = false;
    /**
     * onCreate reads both extras back under these keys; mech_id must parse as an int once a
     * request succeeds.
     */
    public static Intent createIntent(Context context, String mechId, String explore) {
        Intent intent = new Intent(context, MechStrongActivity.class);
        intent.putExtra("mech_id", mechId);
        intent.putExtra("explore", explore);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setContentView(R.layout.activity_mech_strong);
        // The callbacks hold the activity only weakly, so a response or image event that arrives
        // after the screen is gone is dropped instead of touching dead views.
        enhanceCallback = new EnhanceCallback(new WeakReference<MechStrongActivity>(MechStrongActivity.this));
        picListener = new StrongPicListener(new WeakReference<MechStrongActivity>(this));
        imageLoader = new ImageLoader();
        imageLoader.addCallback(picListener);
        mechId = getIntent().getStringExtra("mech_id");
        explore = getIntent().getStringExtra("explore");
        // Must run before the visibility calls below, which use the bound fields.
        ButterKnife.bind(this);
        rlContent.setVisibility(View.VISIBLE);
        mUpgradeIv.setVisibility(View.GONE);
        levelUpgradeShowContent.setVisibility(View.GONE);

        // Example: on a 1080px-wide screen where 12dp is 36px, (1080 - 72) / 10 gives 100 after
        // integer division, so ten releases make a 1000px bar.
        stepWidth = (ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 12) * 2) / 10;//进度条单位长度

        // Uses smaller before/after text when DeviceUtil.isSgtc returns true.
        if (DeviceUtil.isSgtc()) {
            levelUpgradeBAttTv.setTextSize(10);
            levelUpgradeAAttTv.setTextSize(10);
        }

        // Every path returns false, so this listener never reports the touch as consumed.
        ivPressUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Once the ten presses are used up, a touch only acts while finished is false,
                // which happens after a failed or unusable response; requestEnhance's requesting
                // flag blocks a resend while one is in flight.
                if (remainingPresses <= 0) {
                    //点击超过10次直接返回了
                    if (!finished) {
                        //进度条满后只调用一次
                        requestEnhance();
                    }
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Skips the click sound while another sound is playing, so sounds don't stack.
                    if (!activityHelper.isPlaying()) {
                        activityHelper.playRawResource(R.raw.mech_click);
                    }
                    ivPressUp.setImageResource(R.mipmap.press_big);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: after the third release remainingPresses is 7 and progressWidth is
                    // 3 * stepWidth.
                    remainingPresses--;
                    progressWidth = progressWidth + stepWidth;
                    ivPressUp.setImageResource(R.mipmap.press_small);
                    // The cast requires the bar's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLoadingContent.getLayoutParams();
                    params.width = progressWidth;
                    ivLoadingContent.setVisibility(View.VISIBLE);
                    ivLoadingContent.setLayoutParams(params);

                    if (remainingPresses == 0) {
                        // Set before the call so touches caught by the guard above don't send a
                        // second request.
                        finished = true;
                        requestEnhance();
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
        // Pausing while the animation or result panel is on screen skips the confirm step and goes
        // straight to the intro screen. This also happens when onUpgradeAnimFailed calls finish(),
        // because the panel is visible by then.
        if(mUpgradeIv.getVisibility() == View.VISIBLE || levelUpgradeShowContent.getVisibility()== View.VISIBLE){
            openMechIntroduce();
        }
    }

    /**
     * 动画播放完成显示升级结果
     */
    public void showUpgradeResult(PicModel model) {
        mUpgradeIv.setVisibility(View.GONE);
        // The + "" turns a null value into the text "null" rather than failing.
        levelUpgradeBAttTv.setText(explore + "");
        levelUpgradeAAttTv.setText(exploreScore + "");
        levelUpgradeShowContent.setVisibility(View.VISIBLE);
    }

    /**
     * 升级后动画播放失败
     */
    public void onUpgradeAnimFailed(PicModel model) {
        // Shows the panel first. The finish() below pauses the activity, and onPause then sees the
        // visible panel and opens MechIntroduceActivity.
        showUpgradeResult(model);
        CommonUtil.logUserInfo("升级后动画播放失败:" + model.getUrl());
        this.finish();
    }

    @OnClick(R.id.level_upgrade_confirm_btn)
    public void onViewClicked() {
        // Hidden first so that the onPause caused by leaving does not call openMechIntroduce a
        // second time; mUpgradeIv is already gone at this point.
        levelUpgradeShowContent.setVisibility(View.GONE);
        openMechIntroduce();
    }

    private void openMechIntroduce(){
        startActivity(MechIntroduceActivity.createExploreIntent(this,enhanceLevel, exploreScore));
        MechStrongActivity.this.finish();
    }

    private void requestEnhance() {
        // Drops calls while a request is pending; onData through handleEnhanceResult and onResult
        // through onEnhanceError both clear the flag.
        if (requesting) return;
        requesting = true;
        LoadingManager.getInstance().show(MechStrongActivity.this);
        statHelper.endMechEnhance(mechId, enhanceCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleImage(mUpgradeIv);
        mUpgradeIv = null;
    }

    /**
     * Passes image loader events to the activity; onPicSelected does nothing here.
     */
    private class StrongPicListener implements PicListener {
        private WeakReference<MechStrongActivity> activityRef;

        public StrongPicListener(WeakReference<MechStrongActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<MechStrongActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onPicSelected(PicModel picModel) {
        }

        @Override
        public void onPicDeleted(PicModel picModel) {
            // Each event re-reads the weak reference and returns once the activity has been
            // collected.
            if (null == getActivityRef().get()) {
                return;
            }
            getActivityRef().get().onUpgradeAnimFailed(picModel);
        }

        @Override
        public void onPicChanged(PicModel picModel) {
            if (null == getActivityRef().get()) {
                return;
            }
            getActivityRef().get().showUpgradeResult(picModel);
        }
    }

    /**
     * 强化请求结果处理
     */
    public void handleEnhanceResult(BaseModel model) {
        // The flag and spinner are cleared before any checks, so every outcome, including an
        // unusable payload, allows another try.
        requesting = false;
        LoadingManager.getInstance().dismiss();
        // A payload of another type, or one without dat, resets finished so that the next touch
        // resends the request.
        if (!(model instanceof EnhanceEndModel)) {
            finished = false;
            return;
        }
        EnhanceEndModel endModel = (EnhanceEndModel) model;
        if (endModel == null || endModel.getDat() == null) {
            finished = false;
            return;
        }
        enhanceLevel = endModel.getDat().getEnhance_level();
        exploreScore = endModel.getDat().getExplore_score();
        // Swaps the press area for the image view the animation plays in.
        rlContent.setVisibility(View.GONE);
        mUpgradeIv.setVisibility(View.VISIBLE);
        activityHelper.playRawResource(R.raw.mech_enhanced_success);
        // A mechId that is not an integer throws here, and EnhanceCallback.onData catches and
        // prints the exception. Example: "3" loads level3/home.gif under CachePaths.mechCacheDir,
        // while "1" uses the bundled home image.
        if (Integer.parseInt(mechId) > 1) {
            String path = CachePaths.mechCacheDir + "level" + mechId + "/home.gif";
            imageLoader.loadWithError(getApplication(), path, mUpgradeIv, 1);
        } else {
            imageLoader.loadResource(getApplication(), R.mipmap.home, mUpgradeIv, 1);
        }
    }

    /**
     * Only clears the pending state, so the user can tap again to retry; errCode and errMsg are
     * not used.
     */
    public void onEnhanceError(int errCode, String errMsg) {
        requesting = false;
        LoadingManager.getInstance().dismiss();
        finished = false;
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference is its only
     * link.
     */
    public static class EnhanceCallback implements ResultListener<BaseModel> {

        private WeakReference<MechStrongActivity> activityRef;

        public WeakReference<MechStrongActivity> getActivityRef() {
            return activityRef;
        }

        public EnhanceCallback(WeakReference<MechStrongActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(final BaseModel result) {
            if (null == result) return;
            MechStrongActivity activity = getActivityRef().get();
            if (null == activity) return;
            // Exceptions from handleEnhanceResult, such as a failed parse of mechId, are printed
            // and not rethrown to the caller.
            try {
                activity.handleEnhanceResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResult(int errCode, String errMsg) {
            // Errors are passed on only while the activity still exists.
            MechStrongActivity activity = getActivityRef().get();
            if (null == activity) return;
            activity.onEnhanceError(errCode, errMsg);
        }


    }


}
