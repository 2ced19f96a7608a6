/*
 * Runs the launch flow: it resets the stored user id, sets up the app audio manager and, on
 * devices where DeviceUtil.isXtc() is true, applies a daily play-time limit that can hand off to
 * ResetActivity or MainActivity before any layout is set. Otherwise it registers a screen on/off
 * receiver, keeps the screen on and shows either a consent panel (on isHuaWei devices until
 * "isFirst" is stored as 1) or an intro video. Video completion or a tap on the container calls
 * enterApp, which checks free storage and opens MainActivity or shows a low-space dialog. The
 * navigatingToMain flag tells onDestroy whether to stop the audio manager.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.TkAudioManager;
import com.obrivex.fight.englishfight.receiver.ScreenStatusReceiver;
import com.obrivex.fight.englishfight.ui.activity.restapp.ResetActivity;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.ui.view.FullScreenVideoView;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.TimeUtils;

public class OriginActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Cleared in onStop after its children are removed, so code reaching it later must expect
     * null.
     */
    @BindView(R.id.vv_container) RelativeLayout vvContainer;
    /**
     * Created only in playIntroVideo, so it stays null when the consent panel is shown or the
     * monkey shortcut is taken; enterApp checks for that.
     */
    FullScreenVideoView videoView;
    @BindView(R.id.ll_user_privacy) LinearLayout llUserPrivacy;
    private ScreenStatusReceiver screenStatusReceiver;
    /**
     * Kept from the last hasEnoughStorage call so enterApp can format the same figure in its log
     * and dialog.
     */
    private long freeSpace;
    private boolean navigatingToMain = true;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset so that closing this screen without a hand-off makes onDestroy stop the audio
        // manager; every hand-off path sets it back to true.
        navigatingToMain = false;
        PreferencesHelper.getInstance(this).putInt("refresh_audio", 1);
        ((BaseApplication) BaseApplication.getInstance()).initAudioManager();
        unregisterScreenReceiver();
        // Every start from the launcher begins logged out, also when the XTC check below hands off
        // at once.
        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("uid", 0);
        Constants.userId = 0;
        // XTC 使用开关控制游戏时间
        boolean playTimeLimited = false;
        if (DeviceUtil.isXtc()) {
            long preTime = PreferencesHelper.getInstance(this).getLong("preTime", 0L);
            // Saved before the comparison so the next launch compares against this one.
            PreferencesHelper.getInstance(this).putLong("preTime", System.currentTimeMillis());
            if (preTime == 0) {
                // First recorded launch: checked with flag false, so an expired limit lets the
                // intro continue.
                playTimeLimited = checkPlayTimeLimit(false);
            } else {
                // 判断上次启动与现在是否为同一天
                if (!TimeUtils.isSameDay(preTime, System.currentTimeMillis())) {
                    playTimeLimited = checkPlayTimeLimit(false);
                } else {
                    // Same-day launch: with flag true the check starts ResetActivity or
                    // MainActivity in every case, which is why the result is treated as limited.
                    checkPlayTimeLimit(true);
                    playTimeLimited = true;
                }
            }
        }
        if (playTimeLimited) {
            navigatingToMain = true;
            // Returns before setContentView and binding, so all bound views stay null and the
            // screen receiver is not registered.
            return;
        }

        // Unregistered in onDestroy; registered only on the path that shows this screen.
        registerScreenReceiver();
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_origin);
        ButterKnife.bind(this);
        if (!DeviceUtil.isHuaWei()) {
            playIntroVideo();
        } else {
            // "isFirst" of 0 means consent has not been given; btn_confirm stores 1.
            if (PreferencesHelper.getInstance(BaseApplication.getInstance()).getInt("isFirst", 0) == 0) { // 华为平台,需要用户先同意相关协议
                llUserPrivacy.setVisibility(View.VISIBLE);
                vvContainer.setVisibility(View.GONE);
            } else {
                playIntroVideo();
            }
        }
    }

    // XTC 限制时间
    private boolean checkPlayTimeLimit(boolean flag) {
        // Start time of the limit in epoch seconds, since it is subtracted from the current time
        // divided by 1000.
        long limitTime = PreferencesHelper.getInstance(this).getLong("limitPlayTime");
        // Seconds elapsed since the limit started.
        int temp = (int) (System.currentTimeMillis() / 1000 - limitTime);
        int totalTime = PreferencesHelper.getInstance(this).getInt("limitPlayTimeTotal", 10 * 60);
        // 若没有记录总时间，默认按十分钟计算
        int left = totalTime > 0 ? totalTime - temp : 10 * 60 - temp;
        if (left > 0) {
            int startTime = PreferencesHelper.getInstance(this).getInt("limitPlayTimeStart", 0);
            // A stored 5 becomes 5000; an absent or non-positive value becomes 600.
            if (startTime <= 0) {
                startTime = 10 * 60;
            } else {
                startTime *= 1000;
            }
            startActivity(ResetActivity.createIntent(this, startTime, left, false, false));
            // Finished so back navigation does not return to this screen.
            finish();
            return true;
        } else {
            // Limit has run out: clear its start time and let the application begin a new
            // play-limit period.
            PreferencesHelper.getInstance(this).putLong("limitPlayTime", 0L);
            ((BaseApplication) BaseApplication.getInstance()).startPlayLimit();
            // Only a same-day launch skips the intro and goes straight to MainActivity.
            if (flag) {
                navigatingToMain = true;
                startActivity(MainActivity.createIntent(this, true));
                finish();
                return true;
            }
        }
        // Reached only when the limit has expired and flag is false, so onCreate goes on to the
        // intro.
        return false;
    }

    private void playIntroVideo() {
        // Under the monkey test tool the video is skipped entirely.
        if (ActivityManager.isUserAMonkey()) {
            enterApp();
        } else {
            llUserPrivacy.setVisibility(View.GONE);
            vvContainer.setVisibility(View.VISIBLE);
            videoView = new FullScreenVideoView(BaseApplication.getInstance());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(layoutParams);
            // Index 0 places the video beneath any other children of the container.
            vvContainer.addView(videoView, 0);
            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own; a tap on vv_container still calls enterApp.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return true;
                }
            });
            // Plays a raw resource of this package, addressed by numeric id through an
            // android.resource URI.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131558436"));
            videoView.setOnCompletionListener(this);
            videoView.start();
            // Runs while the video plays, before MainActivity opens.
            TkAudioManager.getInstance().clearExpiredCache();
        }
    }

    /**
     * Each of these ids has a debounced listener from OriginActivity_ViewBinding that forwards
     * here.
     */
    @OnClick({R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.btn_confirm, R.id.btn_exit, R.id.vv_container})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                startActivity(UserPrivacyPolicyActivity.createIntent(this, "privacy_policy.html"));
                break;
            case R.id.tv_user_agreement:
                startActivity(UserPrivacyPolicyActivity.createIntent(this, "user_agreement.html"));
                break;
            case R.id.btn_confirm:
                // Stored so later launches skip the consent panel and onStop may release the
                // container.
                PreferencesHelper.getInstance(this).putInt("isFirst", 1);
                playIntroVideo();
                break;
            case R.id.btn_exit:
                ActivityStackManager.getInstance().exitApp();
                finish();
                break;
            case R.id.vv_container:
                // Tapping the video skips straight to enterApp.
                enterApp();
                break;
            default:
                break;
        }
    }

    private boolean hasEnoughStorage() {
        freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
        LogUtils.logInfo("sd卡可用空间", freeSpace + "");
        // Decimal threshold of 100,000,000 bytes; for example, 80,000,000 free bytes fails it.
        return freeSpace >= 100 * 1000 * 1000;//100MB
    }

    public void enterApp() {
        // Stops playback and detaches listeners so a later completion callback cannot call
        // enterApp again after a tap already did.
        if (videoView != null) {
            videoView.suspend();
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
        }

        // Low memory only shows a toast; it does not stop entry.
        if (!CommonUtil.isMemoryEnough()) {
            CommonUtil.showToast("内存不足，应用一些功能的使用可能受到影响");
        }
        if (hasEnoughStorage()) {
            navigatingToMain = true;
            startActivity(MainActivity.createIntent(this, true));
            finish();
        } else {
            // On low storage the cached map-game directory is deleted, yet the dialog still
            // reports the free space measured before that deletion.
            FileUtils.deleteFile(String.format("%s", CachePaths.mapGameCacheDir));
            LogUtils.logInfo("sd卡可用空间", Formatter.formatFileSize(this, freeSpace));
            CommonUtil.logUserInfo("sd卡空间不足,无法继续游戏,当前sd卡空间: " + Formatter.formatFileSize(this, freeSpace));
            CustomDialog dialog = new CustomDialog();
            dialog.setListener(new CustomDialog.OnDialogActionListener() {
                @Override public void onViewReady(View view) {

                }

                @Override public void onConfirm() {
                    // Finishing here leaves navigatingToMain false, so onDestroy stops the audio
                    // manager.
                    finish();
                }

                @Override public void onCancel() {

                }
            });

            dialog.setTexts("空间不足", "小战士你的手表空间还剩下" + Formatter.formatFileSize(this, freeSpace) + "啦," +
                    " 去“空间管理”清理一下空间再玩吧！");
            dialog.setUseHtml(false);
            dialog.setSubTextColor(Color.WHITE);
            dialog.setSubTextSize(10);
            dialog.setConfirmButton(true, "确定");
            // Only the confirm button is shown.
            dialog.setCancelButton(false, "");
            dialog.show(getSupportFragmentManager(), "dlg");
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Cleared on pause and not added again in onResume, so after a pause the screen may sleep.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On isHuaWei devices the container is released only after consent; before that it is
        // kept.
        if (DeviceUtil.isHuaWei()) {
            if (PreferencesHelper.getInstance(this).getInt("isFirst", 0) == 1 && vvContainer != null) {
                vvContainer.removeAllViews();
                vvContainer = null;
            }
        } else if (vvContainer != null) {
            vvContainer.removeAllViews();
            vvContainer = null;
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    // 音频服务改从应用级 Context 获取
    @Override protected void attachBaseContext(final Context base) {
        // Only AUDIO_SERVICE is taken from the application context; every other service comes from
        // the normal base context.
        super.attachBaseContext(new ContextWrapper(base) {
            @Override public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override public void onCompletion(MediaPlayer mp) {
        enterApp();
    }

    @Override
    protected void onDestroy() {
        videoView=null;
        super.onDestroy();
        // The audio manager keeps running when control passed to another activity and is stopped
        // only when this screen closes without one.
        if (!navigatingToMain) {
            ((BaseApplication) BaseApplication.getInstance()).stopAudioManager();
        }
        // Unregistered only if it was registered; the field stays null when onCreate returned
        // early.
        unregisterScreenReceiver();
    }

    private void registerScreenReceiver() {
        // Listens for screen on and off broadcasts for as long as this activity lives.
        screenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenStatusReceiver, intentFilter);
    }

    private void unregisterScreenReceiver() {
        if (screenStatusReceiver != null) {
            unregisterReceiver(screenStatusReceiver);
        }
    }
}
