/*
 * Runs the home screen and its startup sequence. onCreate registers alarm and network receivers,
 * starts a config update check and requests three permissions. The permission result leads, after
 * an optional one-time guide, to unpacking bundled archives and fetching the app config, and the
 * config leads to a login route chosen by platform. A token from login triggers a player-stat
 * load, and the stats decide between showing the home pages and showing a VIP trial offer.
 * EventBus messages start word-unit or level downloads, which are unzipped when done. A nickname
 * prompt waits until media is prepared, no download is running and the stats show an unlocked
 * player.
 */
package com.obrivex.fight.englishfight;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.adapters.HomeAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.presenter.MainPresenter;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.data.DownloadStatusEvent;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.AudioPlayerPool;
import com.obrivex.fight.englishfight.data2.CallStateListener;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardFormulaConfigLoader;
import com.obrivex.fight.englishfight.data2.ConfigUpdater;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.data2.ItemCostConfig;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.data2.ResDownloader;
import com.obrivex.fight.englishfight.data2.SecretMessageConfig;
import com.obrivex.fight.englishfight.data2.TkInteractiveEnterCache;
import com.obrivex.fight.englishfight.localServer.lsDB;
import com.obrivex.fight.englishfight.model.AppConfigModel;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.PlayerStatModel;
import com.obrivex.fight.englishfight.model.TokenModel;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.network.PlayerTokenListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.receiver.NetConnectStatusMonitorReceiver;
import com.obrivex.fight.englishfight.ui.activity.InputNameActivity;
import com.obrivex.fight.englishfight.ui.activity.UpkeepActivity;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PlatformDispatcher;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.ZipUtils;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.tencent.bugly.crashreport.CrashReport;
import com.brirevan.authapi.communication.BaseRequest;
import com.brirevan.authapi.communication.BaseResponse;
import com.brirevan.authapi.communication.SendAuth;
import com.brirevan.authapi.interfaces.IAuthApiEventHandler;
import com.brirevan.authapi.manager.AuthApiManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter, media player, platform dispatcher and auth API listener interfaces, so
 * each of those sources calls back into this activity to move startup forward.
 */
public class MainActivity extends BaseActivity implements PlayerTokenListener, MediaPlayerListener, PlatformDispatcher.PlatformCallback, IAuthApiEventHandler {
    /**
     * ButterKnife.bind in onCreate fills the bound views, so they are null before that call.
     */
    @BindView(R.id.home_vp)
    ViewPager mHomeViewPage;
    @BindView(R.id.home_page_indicator_view)
    PageIndicatorView mHomePageIndicatorView;

    /**
     * Panel offering the free VIP trial. It is shown instead of the home pages while the player is
     * neither on trial nor in VIP state 2.
     */
    @BindView(R.id.rl_vip_try)
    RelativeLayout rlVipTry;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    /**
     * Latest stats from onPlayerStat. It stays null until the first load, and checkNameInput and
     * playHomeSound do nothing while it is null.
     */
    private PlayerStatModel playerStat;
    /**
     * Set by onToken. Until then onResume returns early, so a resume before login neither closes
     * the databases nor reloads stats.
     */
    private boolean tokenLoaded = false;
    /**
     * -1 means no download is in progress, 1 a word-unit archive and 2 a level pack.
     * onDownloadMessageEvent ignores every event while the value is -1.
     */
    private int downloadType = -1;
    private LoadingDialog downloadDialog;
    /**
     * Requested with request code 111 in initHomePages. The answer comes back in
     * onRequestPermissionsResult.
     */
    private String[] permissions = new String[]{Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Reflects the "first_login" intent extra read in onCreate, unless setFirstLogin changes it.
     */
    public boolean isFirstLogin() {
        return firstLogin;
    }

    /**
     * True once the nickname prompt has been decided, either by launching it or because a nickname
     * already exists.
     */
    public boolean isNameChecked() {
        return nameChecked;
    }

    /**
     * Static, so each new activity's register call replaces the previous receiver, and
     * unregisterReceivers only releases the current pair.
     */
    private static AlarmReceiver alarmReceiver;
    private static NetConnectStatusMonitorReceiver netMonitorReceiver;
    /**
     * Keeps the nickname prompt to at most one launch per activity instance.
     */
    private boolean nameChecked = false;
    /**
     * Set in onPause and onStop, and cleared in onStart and when the guide is dismissed.
     * playHomeSound skips the sound while this is true.
     */
    private boolean inBackground = false;
    private boolean downloading = false;
    /**
     * Set by onPrepared. The nickname prompt waits for it.
     */
    private boolean mediaPrepared = false;
    private boolean firstLogin = false;
    private MainPresenter homePresenter;
    /**
     * Set by playHomeSound even when it skips the sound because the activity is in the background,
     * so the sound is attempted once per activity.
     */
    private boolean homeSoundPlayed = false;
    /**
     * Non-null only while the guide dialog is up. onPause and the alarm receiver dismiss it.
     */
    private GuideDialog guideDialog;
    /**
     * Set when the auth response carries a code. onToken then stores use_new_open_id as true, so a
     * later start can reuse the saved token in onFirstPlatform.
     */
    private boolean xtcAuthorized = false;
    private CallStateListener phoneStateListener;

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * Posted on EventBus after stats load, after a level pack unzips and after a failed download.
     * It carries the current playerStat, which is null if no stats have loaded yet.
     */
    public static class PlayerStatEvent {
        public final PlayerStatModel playerStat;

        public PlayerStatEvent(PlayerStatModel playerStat) {
            this.playerStat = playerStat;
        }
    }

    /**
     * Builds the launch intent. onCreate reads the "first_login" extra back into firstLogin.
     */
    public static Intent createIntent(Context context, boolean firstLogin) {
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.putExtra("first_login", firstLogin);
        return myIntent;
    }

    private AuthApiManager authApiManager;

    @Override
    public void onReq(BaseRequest baseRequest) {

    }

    /**
     * Splits on errorCode. "000001" logs in with the returned code, "-1" shows a notice whose
     * confirm falls back to loginByUniqueId, and any other code falls back at once. The refusal
     * and failure branches both store use_new_open_id as false, so the next onFirstPlatform skips
     * the saved-token path and asks for authorization again.
     */
    @Override
    public void onResp(BaseResponse baseResponse) {

        if ("000001".equals(baseResponse.errorCode)) {//授权成功
            SendAuth.Resp resp = (SendAuth.Resp) baseResponse;
            if (resp == null) {//说明结构不对，只好走旧逻辑
                CommonUtil.logUserInfo("授权成功，但是不能将结构转换为指定结构，所以走旧逻辑:" + baseResponse.transaction);
                PreferencesHelper.getInstance(this).putBoolean("use_new_open_id", false);
                homePresenter.loginByUniqueId();
                return;
            }
            LogUtils.logInfo("MainActivity", "XTC_code received");
            //有了code之后，就可以执行原来的逻辑动作
            xtcAuthorized = true;
            // homePresenter is created in initHomePages during onCreate, before any auth request
            // can be sent.
            if (homePresenter != null) {
                homePresenter.login(resp.code);
            }

        } else if ("-1".equals(baseResponse.errorCode)) {//授权被拒绝
            PreferencesHelper.getInstance(this).putBoolean("use_new_open_id", false);

            // Only the confirm button is enabled, so the one way forward is the plain login in
            // onConfirm.
            CustomDialog dialog = new CustomDialog();
            dialog.setConfirmButton(true, "确定");
            dialog.setCancelButton(false, "");
            dialog.setTexts("消息", "授权之后踢卡更不容易走丢，\n还可以给你带来更多精彩哦！");
            dialog.setListener(new CustomDialog.OnDialogActionListener() {

                @Override
                public void onViewReady(View view) {

                }

                @Override
                public void onConfirm() {
                    LogUtils.logInfo("MainActivity", "拒绝授权，使用普通登录");
                    homePresenter.loginByUniqueId();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(getSupportFragmentManager(), "dd");
        } else {//授权失败
            CommonUtil.logUserInfo("账户授权失败，将使用旧的登录方式:" + baseResponse.errorCode + ":" + baseResponse.errorDesc + ":" + baseResponse.transaction);
            PreferencesHelper.getInstance(this).putBoolean("use_new_open_id", false);
            if (homePresenter != null) {
                homePresenter.loginByUniqueId();
            }
        }
    }

    /**
     * When the stored requestServer value is "debug", authorization is skipped: the saved token is
     * refreshed if there is one, otherwise a unique-id login runs. In all other cases an auth
     * request is sent, and its answer returns through onNewIntent and handleIntent to onResp.
     */
    private void startAuthOrLogin() {
        if ("release".equals("debug") || PreferencesHelper.getInstance(this).getString("requestServer").equals("debug")) {
            if (PreferencesHelper.getInstance(this).getString("fight_token").length() > 0) {
                homePresenter.refreshToken();
            } else {
                homePresenter.loginByUniqueId();
            }
            return;
        }
        //先走小天才授权
        SendAuth.Req req = new SendAuth.Req();
        req.appId = "YOUR_XTC_APP_ID";
        req.scope = "1,4";
        req.state = "none";
        authApiManager.sendRequestToXTC(req);
    }

    /**
     * Claims the VIP trial. The double-click check drops rapid repeats. BaseModelCallback calls
     * onFreeVipClaimed on success, and on failure calls showHomeContent, which still lets the
     * player in.
     */
    @OnClick({R.id.iv_get})
    public void onViewClicked() {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        //领取VIP
        statHelper.requestVipTry(baseModelCallback);
    }

    /**
     * Reuses the saved token only when the last login set use_new_open_id. With a remote server a
     * non-empty token is enough. With the local server the two other stored values must also be
     * non-empty. Example: flag true, local server, token present but empty salt, so neither branch
     * matches and startAuthOrLogin runs.
     */
    @Override
    public void onFirstPlatform() {
        String fightToken = PreferencesHelper.getInstance(this).getString("fight_token");
        String uwi = PreferencesHelper.getInstance(this).getString("fight_uwi261");
        String salt = PreferencesHelper.getInstance(this).getString("fight_87674653");

        boolean useNewOpenId = PreferencesHelper.getInstance(this).getBoolean("use_new_open_id", false);

        if (useNewOpenId && !statHelper.isLocalServer() && fightToken.length() > 0) {
            statHelper.saveToken(fightToken, uwi, salt);
            homePresenter.refreshToken();
        } else if (useNewOpenId && statHelper.isLocalServer() && fightToken.length() > 0 && uwi.length() > 0 && salt.length() > 0) {
            statHelper.saveToken(fightToken, uwi, salt);
            homePresenter.refreshToken();
        } else {
            startAuthOrLogin();
        }

    }

    /**
     * The second, third and default platforms skip authorization and go straight to routeByToken.
     */
    @Override
    public void onSecondPlatform() {
        LogUtils.logInfo("MainActivity", "platform --- QiHu360Platform");
        routeByToken();
    }

    @Override
    public void onDefaultPlatform() {
        LogUtils.logInfo("MainActivity", "platform --- UnKnowPlatform");
        routeByToken();
    }

    @Override
    public void onThirdPlatform() {
        LogUtils.logInfo("MainActivity", "platform --- HuaWeiPlatform");
        routeByToken();
    }

    /**
     * Refreshes the saved token when one exists, otherwise logs in by unique id. The presenter
     * reports the result through onToken.
     */
    private void routeByToken() {
        if (PreferencesHelper.getInstance(this).getString("fight_token").length() > 0) {
            homePresenter.refreshToken();
        } else {
            homePresenter.loginByUniqueId();
        }
    }

    /**
     * Receivers, the interactive cache and crash reporting are set up before super.onCreate, and
     * show_hd is reset to false on every creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.logInfo("MainActivity", "执行了 onCreate");
        PreferencesHelper.getInstance(this).putBoolean("show_hd", false);

        registerAlarmReceiver();
        registerNetReceiver();
        TkInteractiveEnterCache.getInstance().load();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        CrashReport.setAppChannel(getApplicationContext(), "huaWei");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must come before setHomeVisible and initHomePages, which both use the bound views.
        ButterKnife.bind(this);

        firstLogin = getIntent().getBooleanExtra("first_login", false);

        // The home pages stay hidden until onPlayerStat, a VIP claim or a failed claim reveals
        // them.
        setHomeVisible(false);

        // authApiManager is only created on devices that pass supportsXtcAuth. onNewIntent checks
        // the same condition before using it.
        if(DeviceUtil.supportsXtcAuth()){
            authApiManager = new AuthApiManager(this);
        }

        // ViewPage指示符

        initHomePages();

        (new ConfigUpdater()).checkUpdate(updateConfigCallback);
    }

    /**
     * Hiding only changes the visibility of the pager and indicator. The background colour set
     * when showing is not reverted.
     */
    private void setHomeVisible(boolean bVisible) {
        if (bVisible) {
            mRlContent.setBackgroundColor(ContextCompat.getColor(this, R.color.fightContainerBgColor));
            mHomeViewPage.setVisibility(View.VISIBLE);
            mHomePageIndicatorView.setVisibility(View.VISIBLE);
        } else {
            mHomeViewPage.setVisibility(View.INVISIBLE);
            mHomePageIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The auth result arrives as a new intent. setIntent makes getIntent return it, and
     * handleIntent dispatches it to onReq or onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (DeviceUtil.supportsXtcAuth()) {
            authApiManager.handleIntent(intent, this);
        }
    }

    /**
     * Besides the pager, this creates the presenter, shows the loading overlay and requests the
     * permissions. The permission result then drives the rest of startup.
     */
    private void initHomePages() {
        mHomeViewPage.setAdapter(new HomeAdapter(getSupportFragmentManager()));
        mHomeViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mHomePageIndicatorView.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The presenter shares the base class's statHelper. Adding this as a listener routes
        // onToken and onPlayerStat here, and onDestroy removes it.
        homePresenter = new MainPresenter(statHelper);
        homePresenter.addListener(this);

        LogUtils.logInfo("ActivityFragmentTag", "即将创建loading");
        // The loading overlay is skipped while guide 11 is due, so it does not cover the guide.
        // onPermissionsGranted shows it later.
        if (!GuideManager.getInstance().shouldShow(11)) {
            LoadingManager.getInstance().show(this);
        }

        if (!"xtc".equals("huaWei")) {
            permissions = new String[]{Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.READ_PHONE_STATE
            };
        }

        // Request code 111 is the value that onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(MainActivity.this, permissions, 111);

        //渲染indicator
        mHomePageIndicatorView.setCount(2);
        // Starts on the first dot to match the pager's first page. onPageSelected keeps the two in
        // step.
        mHomePageIndicatorView.setSelection(0);
        // Padding between the circles
        mHomePageIndicatorView.setPadding(6);
        // Radius of the circles
        mHomePageIndicatorView.setRadius(4);

        mHomePageIndicatorView.setAnimationType(AnimationType.DROP);
    }

    /**
     * 加载内置的默认word包
     */
    private void unzipWordPack() {
        // Runs only when the learn-cache directory is missing: it copies the "word" assets there,
        // then unzips 1-50.zip. A nonzero unzip result becomes an IOException, so both kinds of
        // failure share the cleanup, which deletes the destination so the existence check lets the
        // next start retry.
        String targetLearnCachePath = getCacheDir() + "/learn-cache";
        if (!FileUtils.isFileExists(targetLearnCachePath)) {
            FileUtils.copyAssets(this, "word", targetLearnCachePath);
            String srcWordPackPath = CachePaths.learnCacheDir + "1-50.zip";
            String destWordPackPath = CachePaths.learnCacheDir;
            try {
                if (ZipUtils.unzipFile(srcWordPackPath, destWordPackPath, 1) != 0) throw new java.io.IOException("unzip failed");
            } catch (Exception e) {
                FileUtils.deleteFile(destWordPackPath);//解压失败就删除目录
                //提示
                CommonUtil.logUserInfo("解压1-50失败:" + e.getMessage());
                CommonUtil.showToast("解压资源失败，请检查存储空间。");
                e.printStackTrace();
            }
        }
    }

    private void unzipGamePic() {
        // The stored GAMEPIC_VERSION marker makes this rerun when the directory is missing or the
        // marker is not 2. The marker is written only after a successful unzip. Example: after
        // install the marker is 0, so the archive is unzipped and 2 is stored, and the next start
        // skips the work.
        int picVer = PreferencesHelper.getInstance(this).getInt("GAMEPIC_VERSION", 0);
        String gamePicCacheDirPath = getCacheDir() + "/gamepic-cache";
        if (!FileUtils.isFileExists(gamePicCacheDirPath) || picVer != 2) {//如果不存在就负责解压
            //解压gamepic
            LogUtils.logInfo("TTAAGG", "需要重新解压缩");
            FileUtils.copyAssets(this, "gamepic", gamePicCacheDirPath);
            //解压游戏图片
            String zipPath = CachePaths.gamePicCacheDir + "gamepic.zip";
            String unzipPath = CachePaths.gamePicCacheDir;
            try {
                if (ZipUtils.unzipFile(zipPath, unzipPath, 1) != 0) throw new java.io.IOException("unzip failed");
                PreferencesHelper.getInstance(this).putInt("GAMEPIC_VERSION", 2);
            } catch (Exception e1) {
                FileUtils.deleteFile(unzipPath);
                CommonUtil.logUserInfo("解压gamepic失败:" + e1.getMessage());
                e1.printStackTrace();
                CommonUtil.showToast("解压资源失败，请检查存储空间");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;
        // Registered here and unregistered in onStop, so the @Subscribe methods receive events
        // only between onStart and onStop.
        EventBus.getDefault().register(this);
        LogUtils.logInfo("MainActivity", "执行了 onStart");
    }

    @Override
    protected void onStop() {
        // onStop clears firstLogin, so isFirstLogin returns true only until the screen is
        // first stopped.
        inBackground = true;
        LogUtils.logInfo("MainActivity", "执行了 onStop");
        EventBus.getDefault().unregister(this);
        firstLogin = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        LogUtils.logInfo("MainActivity", "执行了 onPause");
        // Also marks the activity as backgrounded, so playHomeSound skips the sound until onStart
        // or the guide's dismissal clears the flag.
        inBackground = true;

        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtils.logInfo("MainActivity", "执行了 onResume");
        super.onResume();
        // Before the first token nothing below runs. After it, each resume closes the three
        // database handles and reloads stats, which runs onPlayerStat again.
        if (!tokenLoaded) {
            return;
        }

        //在恢复之前关闭数据库
        lsDB.getInstant().closeDb();
        StatisticsDb.getInstance().close();
        WordDatabase.getInstance().release();

        LogUtils.logInfo("LocalServer", "MainActivity.Resume");

        homePresenter.loadPlayerStat();

        // Only below Android 10 does resuming finish every other activity in the stack.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityStackManager.getInstance().finishAllExceptMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 111 is the request code passed to requestPermissions in initHomePages. A due guide
        // dialog is shown whatever the result, and the grant results are only handled after it is
        // dismissed.
        if (requestCode == 111) {
            // The guide is shown once per version (guide 11); later starts go on at once.
            if (!GuideManager.getInstance().shouldShow(11)) {
                onPermissionsGranted(grantResults);
                return;
            }
            //打开提示
            guideDialog = new GuideDialog();
            // The screen is kept on while the guide is shown. The dismiss listener releases it.
            EventBusHelper.pause(MainActivity.this);
            guideDialog.setSteps(true, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    guideDialog = null;
                    EventBusHelper.resume(MainActivity.this);
                    GuideManager.getInstance().markShown(11);
                    inBackground = false;

                    onPermissionsGranted(grantResults);

                    playHomeSound();
                }
            }, GuideManager.getInstance().getGuide(10), GuideManager.getInstance().getGuide(11));

            guideDialog.show(getSupportFragmentManager(), "dlg");
        }
    }

    /**
     * The archives are unpacked first, on the calling thread. When every permission is granted,
     * the loading overlay is shown, the start time is stored and the config request begins the
     * chain applyAppConfig, then dispatchPlatform, then an on*Platform method, then login. An
     * empty grantResults array counts as all granted, because the loop finds no denied entry.
     */
    private void onPermissionsGranted(@NonNull int[] grantResults) {
        unzipWordPack();
        unzipGamePic();
        LogUtils.logInfo("ActivityFragmentTag", "权限进入，" + grantResults);
        if (grantResults != null) {
            LogUtils.logInfo("ActivityFragmentTag", "buweikong:" + grantResults.length);
        } else {
            LogUtils.logInfo("ActivityFragmentTag", "为空");
        }
        boolean autoOpenPermission = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                autoOpenPermission = false;
            }
        }

        if (autoOpenPermission) {
            LogUtils.logInfo("MainActivity", "同意权限");
            LoadingManager.getInstance().show(MainActivity.this);
            //记录开始时间
            PreferencesHelper.getInstance(MainActivity.this).putLong("user_start_time", CommonUtil.getCurrentTimeSeconds());
            if (statHelper != null) {
                statHelper.requestAppConfig(appConfigCallback);
            }

        } else {
            // Only the cancel button is enabled, and onCancel closes the activity, so a denied
            // permission ends the session.
            CustomDialog dialog = new CustomDialog();
            dialog.setCancelButton(true, "确定");
            dialog.setConfirmButton(false, "");
            dialog.setTexts("消息", "授权之后才能进行踢卡英语世界哦！");
            dialog.setListener(new CustomDialog.OnDialogActionListener() {

                @Override
                public void onViewReady(View view) {

                }

                @Override
                public void onConfirm() {
                    LogUtils.logInfo("MainActivity", "拒绝授权，使用普通登录");
                    homePresenter.loginByUniqueId();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "dd");
            LogUtils.logInfo("MainActivity", "拒绝权限");
        }
        // The call-state listener is registered one second later on the main thread, in both
        // branches. onDestroy removes it.
        mRlContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 监听通话状态
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                phoneStateListener = new CallStateListener();

                if (telephonyManager != null) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logInfo("MainActivity", " 执行了 onRestart");
    }

    /**
     * Resets Constants.baseUrl to its default, which undoes applyAppConfig. It stops the audio
     * manager only when refresh_audio is 1, then releases the receivers, the call listener and the
     * presenter listener.
     */
    @Override
    protected void onDestroy() {
        LogUtils.logInfo("MainActivity", "执行了 onDestroy");

        Constants.baseUrl = Constants.defaultBaseUrl();
        super.onDestroy();

        if (PreferencesHelper.getInstance(this).getInt("refresh_audio") == 1) {
            ((BaseApplication) BaseApplication.getInstance()).stopAudioManager();
        }
        unregisterReceivers();
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            phoneStateListener = null;
        }
        if (homePresenter != null) {
            homePresenter.removeListener(this);
            // statHelper is cleared only when a presenter was created.
            statHelper = null;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * The one media callback with an effect: it unblocks the nickname prompt.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPrepared = true;
        checkNameInput();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * The downloading flag stops a second request from starting while one is in progress. It is
     * set as soon as a download starts, so two requests sent before any progress is reported do
     * not both get through.
     */
    @Subscribe
    public void onNoticeDownloadMessageEvent(DownloadManager.PageRange downloadPageMsg) {
        if (downloading) {
            // 如果话数材料正在下载，不重复开始下载的任务
            return;
        }
        downloading = true;
        // Paired with EventBusHelper.resume in both the success and the failure branch of
        // onDownloadMessageEvent.
        EventBusHelper.pause(MainActivity.this);

        String fileName = "";
        String dstPath = "";
        int unzipType = 0;
        // The start value selects the kind of download. 1 fetches the word unit named by
        // formatRange(end, 50) into the learn cache, with the unzip type set to end. 2 fetches the
        // level pack for the current Constants.mechId into the mech cache. Any other value leaves
        // fileName and dstPath empty.
        downloadType = downloadPageMsg.getStart();

        switch (downloadPageMsg.getStart()) {
            case 1://更改或者下载新的单元
                unzipType = downloadPageMsg.getEnd();
                fileName = Constants.resourceUrlBase + "/watch/" + DownloadManager.formatRange(downloadPageMsg.getEnd(), 50) + ".zip";
                dstPath = CachePaths.learnCacheDir;
                break;
            case 2://下载新的等级
                unzipType = Constants.mechId;

                fileName = Constants.resourceUrlBase + "/watch/level/level" + Constants.mechId + ".zip";
                dstPath = CachePaths.mechCacheDir;

                break;
            default:

                break;
        }

        LogUtils.logInfo("ActivityFragmentTag", "即将创建DLDialog");
        downloadDialog = new LoadingDialog(this);
        downloadDialog.show();

        // Touches on the whole window are blocked while the download dialog is up. The success
        // and failure branches clear this flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        LogUtils.logInfo("MainActivity", "下载地址： " + fileName);
        DownloadManager.getInstance().downloadFile(fileName, dstPath, downloadType, unzipType);
    }

    /**
     * Delivered on the main thread because it updates dialogs and window flags. Progress events
     * update the dialog. Success unzips by type, clears the touch block, resets downloadType and
     * asks ResDownloader for level mechId + 1. Failure resets state and posts PlayerStatEvent.
     * Every event that gets past the -1 check, progress included, ends by posting
     * DownloadStatusEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessageEvent(DownloadManager.DownloadEvent downloadEvent) {//获取到下载结果以后做的事情
        //检查一下，如果type是-1，则简单返回即可
        if (downloadType == -1) {
            return;
        }
        switch (downloadEvent.getEventType()) {
            case "download_loading":
                downloadDialog.setProgress(downloadEvent.getProgress());
                downloading = true;
                break;
            case "download_success":
                LogUtils.logInfo("MainActivity", "下载成功回调");
                // getTag is appended to the cache directory to locate the downloaded archive.
                String path = CachePaths.learnCacheDir + downloadEvent.getTag();
                String unzipPath = CachePaths.learnCacheDir;
                if (downloadType == 1) {
                    try {
                        if (ZipUtils.unzipFile(path, unzipPath, 1) != 0) throw new java.io.IOException("unzip failed");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logUserInfo("解压" + path + "失败:" + e.getMessage());
                    } finally {
                        downloadDialog.dismiss();
                        downloading = false;
                        // The nickname prompt is held back while downloading is true, so it is
                        // retried once the download ends.
                        checkNameInput();
                    }
                } else if (downloadType == 2) {
                    LogUtils.logInfo("MainActivity", "解压机甲目录");
                    String path2 = CachePaths.mechCacheDir + downloadEvent.getTag();
                    unzipPath = CachePaths.mechCacheDir;
                    try {
                        if (ZipUtils.unzipFile(path2, unzipPath, 2) != 0) throw new java.io.IOException("unzip failed");
                        // Posted only after the level pack unzips successfully, so subscribers
                        // refresh against the new level files.
                        EventBus.getDefault().post(new PlayerStatEvent(playerStat));
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.logUserInfo("解压" + path2 + "失败:" + e.getMessage());
                    } finally {
                        downloading = false;
                        downloadDialog.dismiss();
                        checkNameInput();
                    }
                }
                downloadType = -1;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.resume(MainActivity.this);

                //启动下载下一关资源
                ResDownloader.getInstance().download(Constants.mechId + 1);

                break;
            case "download_failed":
                downloadDialog.dismiss();
                downloading = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.resume(MainActivity.this);
                LogUtils.logInfo("MainActivity", "下载失败回调");
                CommonUtil.logUserInfo("下载失败：" + (downloadType == 1 ? CachePaths.learnCacheDir + downloadEvent.getTag() : CachePaths.mechCacheDir + downloadEvent.getTag()));
                downloadType = -1;
                EventBus.getDefault().post(new PlayerStatEvent(playerStat));
                break;

            default:
                break;
        }
        EventBus.getDefault().post(new DownloadStatusEvent());
    }

    @Override
    public void onToken(TokenModel tokenModel) {
        // activityHelper receives this as its event listener only once a token exists.
        activityHelper.setEventListener(MainActivity.this);
        tokenLoaded = true;

        TokenModel.UserInfo info = tokenModel.getUserInfo();
        // The token and client id are always stored, and the salt only when it is non-empty, so an
        // empty salt keeps the previously stored salt and timestamps. The server and local
        // timestamps are written together, so the pair always comes from the same login.
        statHelper.saveToken(tokenModel.getToken(), info.getClient_id(), info.getSalt());

        PreferencesHelper.getInstance(MainActivity.this).putString("fight_token", tokenModel.getToken());
        PreferencesHelper.getInstance(MainActivity.this).putString("fight_uwi261", info.getClient_id());
        if (!TextUtils.isEmpty(info.getSalt())) {
            PreferencesHelper.getInstance(MainActivity.this).putString("fight_87674653", info.getSalt());
            PreferencesHelper.getInstance(MainActivity.this).putLong("server_timestamp", info.getTimestamp());
            PreferencesHelper.getInstance(MainActivity.this).putLong("local_timestamp", CommonUtil.getCurrentTimeSeconds());
        }
        if (xtcAuthorized) {
            LogUtils.logInfo("MainActivity", "小天才授权登录欧耶");
            PreferencesHelper.getInstance(this).putBoolean("use_new_open_id", true);
        }
        LogUtils.logInfo("MainActivity", "SERVER_TIMESTAMP：" + info.getTimestamp());
        LogUtils.logInfo("MainActivity", "LOCAL_TIMESTAMP：" + CommonUtil.getCurrentTimeSeconds());
        //获取player信息
        homePresenter.loadPlayerStat();
        LogUtils.logInfo("ActivityFragmentTag", "登录成功，tokenModel:" + tokenModel);

    }

    /**
     * Dismisses the loading overlay even when the model is null. A null model changes nothing
     * else. is_try == 1 or is_vip == 2 shows the home pages. Example: is_try 0 and is_vip 1 shows
     * the trial panel and hides the pages.
     */
    @Override
    public void onPlayerStat(PlayerStatModel playerStatModel) {
        LoadingManager.getInstance().dismiss();
        if (playerStatModel != null) {
            GameStateHolder.getInstance().setPlayerStat(playerStatModel);
            playerStat = playerStatModel;

            PreferencesHelper.getInstance(MainActivity.this).putInt("limitPlayTimeTotal", playerStat.getLimit_clock_exit());
            PreferencesHelper.getInstance(MainActivity.this).putInt("limitPlayTimeStart", playerStat.getLimit_clock_start());

            // These static values are read elsewhere; the level download builds its URL from
            // mechId.
            Constants.mechId = playerStatModel.getMech_id();
            Constants.userId = playerStatModel.getUser_id();
            PreferencesHelper.getInstance(MainActivity.this).putInt("uid", Constants.userId);
            Constants.vipState = playerStatModel.getIs_vip();
            LogUtils.logInfo("MainActivity", "玩家等级：" + Constants.mechId);

            if (playerStatModel.getIs_try() == 1) {
                rlVipTry.setVisibility(View.GONE);
                setHomeVisible(true);
            } else if (playerStatModel.getIs_vip() == 2) {
                rlVipTry.setVisibility(View.GONE);
                setHomeVisible(true);
            } else {
                rlVipTry.setVisibility(View.VISIBLE);
                setHomeVisible(false);
            }
            checkNameInput();

            EventBus.getDefault().post(new PlayerStatEvent(playerStatModel));

            playHomeSound();
        }
    }

    /**
     * Plays only for an unlocked player, after a 200 ms delay. It is called from onPlayerStat,
     * from the guide's dismissal and from a VIP claim.
     */
    private void playHomeSound() {
        if (!homeSoundPlayed) {
            if (playerStat != null && (playerStat.getIs_try() != 0 || playerStat.getIs_vip() == 2)) {
                homeSoundPlayed = true;

                if (mHomeViewPage != null && !inBackground) {
                    mHomeViewPage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activityHelper.playRawResource(R.raw.home01);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Only an unlocked player (trial set or VIP state 2) reaches the nickname prompt.
     */
    private void checkNameInput() {
        if (playerStat != null && (playerStat.getIs_try() != 0 || playerStat.getIs_vip() == 2)) {
            showNameInputIfNeeded();
        }
    }

    /**
     * With an empty nickname the prompt launches once, and only when media is prepared and no
     * download is running. If those conditions are not met, nameChecked stays false, so a later
     * call from onPrepared, a finished download or a stats load can try again. On devices where
     * skipNameInput is true, the name is marked as checked without launching the prompt. A
     * non-empty nickname marks it checked at once.
     */
    private void showNameInputIfNeeded() {
        if (playerStat != null && playerStat.getNick_name().equals("")) {
            if (!nameChecked && mediaPrepared && !downloading) {
                nameChecked = true;
                if (!DeviceUtil.skipNameInput()) {
                    startActivity(new Intent(this, InputNameActivity.class));
                }
            }
        } else {
            nameChecked = true;
        }
    }

    /**
     * Any exception from unregistering is ignored.
     */
    private void unregisterReceivers() {
        //反注册receiver
        try {
            if (alarmReceiver != null) {
                unregisterReceiver(alarmReceiver);
            }
            if (netMonitorReceiver != null) {
                unregisterReceiver(netMonitorReceiver);
            }
        } catch (Exception e) {
            // 解绑时出现异常则忽略
        }
    }

    /**
     * 注册网络监听
     */
    private void registerNetReceiver() {
        // Each call creates a new receiver for CONNECTIVITY_ACTION and replaces the static
        // reference.
        netMonitorReceiver = new NetConnectStatusMonitorReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netMonitorReceiver, netFilter);
    }

    /**
     * 注册闹钟监听
     */
    private void registerAlarmReceiver() {
        alarmReceiver = new AlarmReceiver();
        // The weak reference lets the receiver reach the activity without keeping it alive.
        alarmReceiver.setActivityRef(new WeakReference<>(this));
        IntentFilter alarmReceiverFilter = new IntentFilter();
        alarmReceiverFilter.addAction("com.android.deskclock.ALARM_ALERT");
        alarmReceiverFilter.addAction("com.android.deskclock.ALARM_DONE");
        alarmReceiverFilter.addAction("com.brirevan.alarmclock.action.ALARM_VIEW_SHOWING");
        alarmReceiverFilter.addAction("com.huawei.kidwatch.alarmclock.intent.action.ALAERT_TRIGER");
        alarmReceiverFilter.addAction("android.app.action.NEXT_ALARM_CLOCK_CHANGED");
        alarmReceiverFilter.addAction("android.intent.action.ALARM_CHANGED");
        registerReceiver(alarmReceiver, alarmReceiverFilter);
    }

    private AppConfigCallback appConfigCallback = new AppConfigCallback(new WeakReference<>(this));

    /**
     * Holds the activity weakly, so a reply after the activity is collected does nothing. onData
     * applies a non-null config and only prints any exception from it. onResult handles the
     * failure path.
     */
    public static class AppConfigCallback implements ResultListener<AppConfigModel> {
        private WeakReference<MainActivity> activityRef;

        public WeakReference<MainActivity> getActivityRef() {
            return activityRef;
        }

        public AppConfigCallback(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(AppConfigModel appConfigModel) {
            if (appConfigModel != null) {
                MainActivity obj = getActivityRef().get();
                if (obj != null) {
                    try {
                        obj.applyAppConfig(appConfigModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String result) {
            MainActivity obj = getActivityRef().get();
            if (obj != null) {
                obj.onAppConfigFailed();
            }
        }
    }

    /**
     * Upkeep value 1 opens UpkeepActivity and finishes this one, so no login follows. Otherwise
     * the URLs are stored in Constants and the application before dispatchPlatform, because the
     * login it triggers uses them.
     */
    private void applyAppConfig(AppConfigModel model) {
        LogUtils.logInfo("MainActivity", "请求的api base地址：" + model.getApi_url_base());
        LogUtils.logInfo("MainActivity", "请求的resource base地址：" + model.getResource_url_base());
        LogUtils.logInfo("MainActivity", "请求的mp base地址:" + model.getMp_url_base());
        LogUtils.logInfo("MainActivity", "是否进入维护状态" + model.getUpkeep());
        if (model.getUpkeep() == 1) {
            startActivity(new Intent(this, UpkeepActivity.class));
            finish();
            return;
        }

        Constants.baseUrl = model.getApi_url_base();

        ((BaseApplication) BaseApplication.getInstance()).setApiBaseUrl(model.getApi_url_base());
        Constants.resourceUrlBase = model.getResource_url_base();
        Constants.mpUrlBase = model.getMp_url_base();

        try {
            PlatformDispatcher.dispatchPlatform(this);
        } catch (Exception e) {
            LogUtils.logInfo("PlatformCheckUtils：", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * No login follows from this path. The overlay is dismissed and the pager keeps two pages
     * offscreen.
     */
    private void onAppConfigFailed() {
        LoadingManager.getInstance().dismiss();
        mHomeViewPage.setOffscreenPageLimit(2);
    }

    /**
     * Holds the activity weakly. A successful claim calls onFreeVipClaimed, and a failed one still
     * shows the home content.
     */
    public static class BaseModelCallback implements ResultListener<BaseModel> {
        private WeakReference<MainActivity> activityRef;

        public WeakReference<MainActivity> getActivityRef() {
            return activityRef;
        }

        public BaseModelCallback(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            if (baseModel != null) {
                MainActivity obj = getActivityRef().get();
                if (obj != null) {
                    try {
                        obj.onFreeVipClaimed(baseModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String result) {
            // 领取失败，这里直接进入游戏
            MainActivity obj = getActivityRef().get();
            if (obj != null) {
                obj.showHomeContent();
            }
        }
    }

    private BaseModelCallback baseModelCallback = new BaseModelCallback(new WeakReference<>(this));

    /**
     * Writes VIP state 2 and trial 1 into Constants, playerStat and GameStateHolder, so later
     * checks treat the player as unlocked without reloading stats.
     */
    private void onFreeVipClaimed(BaseModel baseModel) {
        CommonUtil.showToast("领取成功");
        Constants.vipState = 2;
        playerStat.setIs_vip(2);
        playerStat.setIs_try(1);
        GameStateHolder.getInstance().getPlayerStat().setIs_vip(2);
        GameStateHolder.getInstance().getPlayerStat().setIs_try(1);
        rlVipTry.setVisibility(View.GONE);
        setHomeVisible(true);
        playHomeSound();
    }

    private void showHomeContent() {
        rlVipTry.setVisibility(View.GONE);
        setHomeVisible(true);
    }

    /**
     * State 4 reloads every card, item, message, cache and mech config loader. States 4 and 5 are
     * both logged as a successful check. Errors are ignored.
     */
    public static class UpdateConfigCallback implements ConfigUpdater.ConfigUpdateListener {
        private WeakReference<MainActivity> activityRef;

        public UpdateConfigCallback(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onStateChanged(int state, int latestVersion) {
            if (state == 4) {
                // 下载完成，重新加载文件
                CardConfigLoader.getInstance().load();
                com.obrivex.fight.englishfight.data2.CardItemStore.getInstance().refresh();
                CardFormulaConfigLoader.getInstance().loadConfig();
                ItemCostConfig.getInstance().load();
                SecretMessageConfig.getInstance().load();
                TkInteractiveEnterCache.getInstance().load();
                MechConfig.getInstance().load();
                LogUtils.logInfo("MainActivity", "下载更新配置并重新加载完成");
            }

            if (state == 4
                    || state == 5) {
                LogUtils.logInfo("MainActivity", "检测更新配置成功");
            }
        }

        @Override
        public void onError(int event, Exception e) {
        }
    }

    private UpdateConfigCallback updateConfigCallback = new UpdateConfigCallback(new WeakReference<>(this));

    /**
     * On any of the five matched actions it releases all audio players, dismisses the guide and
     * finishes every activity but the main one. ALARM_DONE is registered but only logged.
     */
    private static class AlarmReceiver extends BroadcastReceiver {
        private WeakReference<MainActivity> activityRef;

        public void setActivityRef(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.logInfo("MainActivity", "闹钟---" + intent.getAction());
            if (intent.getAction().equals("com.android.deskclock.ALARM_ALERT") ||
                    intent.getAction().equals("com.brirevan.alarmclock.action.ALARM_VIEW_SHOWING") ||
                    intent.getAction().equals("com.huawei.kidwatch.alarmclock.intent.action.ALAERT_TRIGER")||
                    intent.getAction().equals("android.app.action.NEXT_ALARM_CLOCK_CHANGED") ||
                    intent.getAction().equals("android.intent.action.ALARM_CHANGED")
                    ) {

                LogUtils.logInfo("MainActivity", "闹钟想起了");
                AudioPlayerPool.getInstance().releaseAll();

                if (activityRef != null) {
                    if (activityRef.get().guideDialog != null) {
                        activityRef.get().guideDialog.dismiss();
                        activityRef.get().guideDialog = null;
                    }
                }

                ActivityStackManager.getInstance().finishAllExceptMain();
            }
        }
    }
}
