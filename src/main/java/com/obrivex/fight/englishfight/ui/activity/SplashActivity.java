/*
 * Shows a splash screen with a simulated loading bar, then moves on to the main screen if external
 * storage has room. onCreate may first show a privacy panel whose confirm button stores the
 * "isFirst" preference and starts loading; otherwise startLoading runs at once. Loading is driven
 * by the base class's mainHandler: scheduleNextProgress posts message 100 after a random delay,
 * and handleTimeout passes it to updateProgress, which grows the bar and reschedules until
 * progress reaches 105. At that point message 101 leads to enterApp, which checks memory and
 * storage and either starts the next screen or shows a dialog that finishes the activity.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import java.util.Random;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_tk_english_word)
    ImageView ivTkEnglishWord;
    @BindView(R.id.tv_process_num)
    TextView tvProcessNum;
    @BindView(R.id.iv_loading_bg)
    ImageView ivLoadingBg;
    @BindView(R.id.iv_loading_content)
    ImageView ivLoadingContent;

    /**
     * Both stay null until startLoading, so scheduleNextProgress and updateProgress must not run
     * before it.
     */
    Random random = null;
    Random spareRandom = null;

    /**
     * The accumulated percentage starts at 0 and only grows, and it can pass 100 before the final
     * step clamps the display.
     */
    private int progress = 0;

    private long freeSpace;


    @BindView(R.id.ll_user_privacy)
    LinearLayout llUserPrivacy;
    @BindView(R.id.rl_tk_word)
    RelativeLayout rlTkWord;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check is true, the event bus registration, the layout and the preference reset
        // are all skipped, and MainActivity is started straight away.
        if (DeviceUtil.isXtc()) {
            startActivity(MainActivity.createIntent(this, true));
            finish();
            return;
        }

        EventBusHelper.register(this);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Every launch resets the stored uid to 0 and Constants.userId to 0.
        PreferencesHelper.getInstance(BaseApplication.getInstance()).putInt("uid",0);
        Constants.userId=0;

        // On devices where this check holds, the privacy panel stays until the user confirms once,
        // which stores "isFirst" as 1; any value other than 0 skips the panel.
        if(DeviceUtil.isHuaWei()){
            if(PreferencesHelper.getInstance(BaseApplication.getInstance()).getInt("isFirst",0)==0){
                llUserPrivacy.setVisibility(View.VISIBLE);
                rlTkWord.setVisibility(View.GONE);
            }else {
                startLoading();
            }
        }else {
            startLoading();
        }




    }

    /**
     * Swaps the privacy panel for the loading view before the first tick. The confirm button also
     * calls it, and there it replaces the panel.
     */
    private void startLoading(){
        llUserPrivacy.setVisibility(View.GONE);
        rlTkWord.setVisibility(View.VISIBLE);
        random = new Random();
        spareRandom = new Random();
        // The first progress tick is scheduled 800 ms after this call, posted on the word image
        // view.
        ivTkEnglishWord.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleNextProgress();
            }
        }, 800);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        // Message 100 is one loading tick and 101 is the end of loading, and this class sends both
        // through mainHandler.
        switch (msg.what) {
            case 100:
                updateProgress();
                break;
            case 101:
                enterApp();
                break;
            default:
                break;
        }
    }

    private void scheduleNextProgress() {
        // nextInt(700) gives 0..699, and values under 100 are raised by 100, so the delay falls in
        // 100..699 ms; for example, 42 becomes 142.
        int delay = random.nextInt(700);
        if (delay < 100) delay += 100;
        // If mainHandler is null, no tick is posted and loading stops where it is.
        if (mainHandler != null) {
            mainHandler.sendEmptyMessageDelayed(100, delay);
        }
    }

    private void updateProgress() {
        // Each tick adds 0..39, so a tick may add nothing and the number of ticks varies from run
        // to run.
        progress = progress + random.nextInt(40);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivLoadingContent.getLayoutParams();
        ivLoadingContent.setVisibility(View.VISIBLE);
        // Below 105 the bar width in dp equals the percentage, so progress 60 gives a 60 dp bar
        // and the text "60%".
        if (progress < 105) {
            tvProcessNum.setText(progress + "%");
            params.width = ScreenUtil.dpToPx(this, progress);
            ivLoadingContent.setLayoutParams(params);
            scheduleNextProgress();
        } else {
            // At 105 or above, the bar is clamped to 105 dp and the text to 100%, and enterApp
            // follows 100 ms later through message 101.
            params.width = ScreenUtil.dpToPx(this, 105);
            ivLoadingContent.setLayoutParams(params);
            tvProcessNum.setText("100%");
            mainHandler.sendEmptyMessageDelayed(101, 100);
        }
    }

    private boolean hasEnoughStorage(){
        // freeSpace is kept in a field so that enterApp can report it after this check.
        freeSpace = Environment.getExternalStorageDirectory().getFreeSpace();
        LogUtils.logInfo("sd卡可用空间", "" + freeSpace);
        // The threshold is 100,000,000 bytes, and anything below it counts as not enough.
        if (freeSpace < 100000000L) {
            return false;
        }else {
            return true;
        }
    }


    void enterApp() {
        // Low memory only shows a toast and does not stop entry.
        if(!CommonUtil.isMemoryEnough()){
            CommonUtil.showToast("内存不足，应用一些功能的使用可能受到影响");
        }

        // With enough storage, one of the intents below is started and the splash finishes itself.
        if (hasEnoughStorage()) {
            if ("release".equals("release")) {
                startActivity(MainActivity.createIntent(SplashActivity.this, true));
            } else if (ActivityManager.isUserAMonkey()) {
                startActivity(MainActivity.createIntent(SplashActivity.this, true));
            } else {
                startActivity(SettingActivity.createIntent((Context) SplashActivity.this));
            }
            finish();
        } else {
            // On low storage, the map game cache directory is deleted first, then the free space
            // is logged and a dialog is shown.
            FileUtils.deleteFile(String.format("%s", CachePaths.mapGameCacheDir));
            LogUtils.logInfo("sd卡可用空间", Formatter.formatFileSize(this, freeSpace));
            CommonUtil.logUserInfo("sd卡空间不足,无法继续游戏,当前sd卡空间: " + Formatter.formatFileSize(this, freeSpace));

            CustomDialog dlg = new CustomDialog();
            // Only onConfirm acts: it finishes the splash, so the user leaves without entering the
            // app.
            dlg.setListener(new CustomDialog.OnDialogActionListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onViewReady(View root) {

                }
            });
            dlg.setTexts("空间不足", "小战士你的手表空间还剩下" + Formatter.formatFileSize(this, freeSpace) + "啦, 去“空间管理”清理一下空间再玩吧！");
            dlg.setUseHtml(false);
            dlg.setSubTextColor(0xFFFFFFFF);
            dlg.setSubTextSize(10);
            // Only one button is shown, the confirm button labelled "确定", which finishes.
            dlg.setConfirmButton(true, "确定");
            dlg.setCancelButton(false, "");
            dlg.show(getSupportFragmentManager(), "dlg");
        }
    }


    @OnClick({R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.btn_exit, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                startActivity(UserPrivacyPolicyActivity.createIntent(this, "privacy_policy.html"));
                break;
            case R.id.tv_user_agreement:
                startActivity(UserPrivacyPolicyActivity.createIntent(this, "user_agreement.html"));
                break;
            case R.id.btn_exit:
                ActivityStackManager.getInstance().exitApp();
                finish();
                break;
            case R.id.btn_confirm:
                // Storing 1 keeps the privacy panel from showing on later launches, and loading
                // then starts in place.
                PreferencesHelper.getInstance(this).putInt("isFirst",1);
                startLoading();
                break;
        }
    }

}
