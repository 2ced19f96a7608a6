/*
 * Process-wide application object that installs MultiDex, exposes itself through a static instance
 * and sets global defaults for SmartRefreshLayout headers and footers. It owns two lazily built
 * HttpProxyCacheServer instances, one per cache directory under getCacheDir(); each directory is
 * wiped before its server is created if it holds 500 MiB or more. An ActivityLifecycleTracker
 * listener records the foreground activity, and on going to the background it starts a
 * CountDownTimer that exits the app if it is not cancelled first. startPlayLimit and PlayHandler
 * share the currentActivity, remainingPlayTime and playStartDelay fields to open ResetActivity
 * once a play allowance kept in preferences is used up. It also requests audio focus, looks up the
 * open ID and forwards memory trim events to ImageLoader.
 */
package com.obrivex.fight.englishfight.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.AudioFocusHelper;
import com.obrivex.fight.englishfight.ui.activity.AwardActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.restapp.ResetActivity;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.danikula.videocache.HttpProxyCacheServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;

public class BaseApplication extends Application {

    /**
     * Set at the start of onCreate. getInstance returns null before that, and the static cache
     * getters cast it to BaseApplication.
     */
    private static Application instance;
    private HttpProxyCacheServer audioCache;
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in int arithmetic; openCache wipes a
     * cache directory at or above this size.
     */
    private final long cacheSizeLimit = 500 * 1024 * 1024;
    /**
     * Empty until onCreate fills it; getAudioCache reads it when it first builds the server.
     */
    public String audioCacheDir = "";
    private HttpProxyCacheServer broadcastCache;
    public String broadcastCacheDir = "";
    public AudioFocusHelper audioFocusManager;

    static {
        //设置默认全局刷新头部创建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Runs for each header SmartRefreshLayout creates. The REFRESH_HEADER_* texts are
            // static fields, so assigning them here changes them for every ClassicsHeader: all
            // state labels are blank except the failure text, and REFRESH_HEADER_UPDATE holds a
            // date pattern.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.fightContainerBgColor, android.R.color.white);//全局设置（主题颜色）
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                ClassicsHeader.REFRESH_HEADER_PULLING = ("");
                ClassicsHeader.REFRESH_HEADER_REFRESHING = ("");
                ClassicsHeader.REFRESH_HEADER_LOADING = ("");
                ClassicsHeader.REFRESH_HEADER_RELEASE = ("");
                ClassicsHeader.REFRESH_HEADER_FINISH = ("");
                ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
                ClassicsHeader.REFRESH_HEADER_UPDATE = "M-d HH:mm";
                return (RefreshHeader) classicsHeader.setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        //设置默认全局刷新尾部创建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Footer counterpart: only the failure and no-more-data texts stay non-empty, and the
            // same static-field rule applies to every ClassicsFooter.
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                ClassicsFooter.REFRESH_FOOTER_PULLING = ("");
                ClassicsFooter.REFRESH_FOOTER_RELEASE = ("");
                ClassicsFooter.REFRESH_FOOTER_LOADING = ("");
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = ("");
                ClassicsFooter.REFRESH_FOOTER_FINISH = ("");
                ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
                ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多数据了";
                return classicsFooter.setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public String getApiBaseUrl() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to
        // Constants.baseUrl.
        if (TextUtils.isEmpty(apiBaseUrl)) {
            return Constants.baseUrl;
        }
        return apiBaseUrl;
    }


    public void setApiBaseUrl(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    private String apiBaseUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance and the static cache getters work for everything set
        // up below.
        instance = this;
        MultiDex.install(this);
        registerActivityCallbacks();
        LogUtils.setTag(getPackageName());
        getSystemProperty("ro.boot.bindnumber");
        // Only the paths are built here; the cache servers are created on first use by
        // getAudioCache and getBroadcastCache.
        audioCacheDir = getCacheDir() + "/audio-cache/";
        broadcastCacheDir = getCacheDir() + "/tk-small-broadcast-audio-cache/";

        requestAudioFocus();
    }


    /**
     * 倒计时启动时间
     */
    private int playStartDelay = 0;
    /**
     * 倒计时停留时间
     */
    private int playTimeLimit = 10 * 1000;
    /**
     * 倒计时剩余时间
     */
    private int remainingPlayTime = 10 * 60;

    /**
     * Created as a field, so it binds to the Looper of the thread that constructs the application.
     */
    private PlayHandler playHandler = new PlayHandler();

    /**
     * Set by the lifecycle listener whenever the app comes to the foreground. PlayHandler launches
     * ResetActivity from it and waits while it is null or destroyed.
     */
    private Activity currentActivity;

    /**
     * 应用软件倒计时
     */
    private CountDownTimer playTimer;


    /**
     * Message 0 opens ResetActivity once the allowance is spent, after the delay set in
     * startPlayLimit; message 1 counts remainingPlayTime down. Both re-post themselves one second
     * later while there is no live activity to start from.
     */
    public class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (currentActivity == null || currentActivity.isDestroyed()) {
                        sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                    // Reads the allowance again. A positive value is passed on, 0 becomes 600, and
                    // a negative value is passed unchanged with the last flag set to true; for
                    // example, a stored -1 yields createIntent(..., -1, true, true).
                    int playTotal = PreferencesHelper.getInstance(getBaseContext()).getInt("limitPlayTimeTotal", 10 * 60);
                    if (playTotal >= 0) {
                        playTotal = playTotal == 0 ? 10 * 60 : playTotal;
                        currentActivity.startActivity(ResetActivity.createIntent(currentActivity, playStartDelay, playTotal, true, false));
                    } else {
                        currentActivity.startActivity(ResetActivity.createIntent(currentActivity, playStartDelay, playTotal, true, true));
                    }
                    break;
                case 1:
                    // Every handled message 1 takes one off the count, including the retries
                    // below, and stops once the count reaches 0. With a live activity it opens
                    // ResetActivity with the current count and posts nothing further.
                    remainingPlayTime--;
                    LogUtils.logInfo("BaseApplication", "倒计时时间:" + remainingPlayTime);
                    if (remainingPlayTime == 0) {
                        return;
                    }
                    if (currentActivity == null || currentActivity.isDestroyed()) {
                        sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    currentActivity.startActivity(ResetActivity.createIntent(currentActivity, playStartDelay, remainingPlayTime, false, false));
                    break;
            }

        }
    }

    //启动倒计时
    public void startPlayLimit() {
        // Computes how much of the allowance is left and schedules PlayHandler; it runs only when
        // DeviceUtil.isXtc() is true.
        if (!DeviceUtil.isXtc()) {
            return;
        }
        // The allowance is in seconds with a default of 600; 0 or a negative stored value also
        // falls back to 600.
        int countDownTime = PreferencesHelper.getInstance(this).getInt("limitPlayTimeTotal", 10 * 60);
        if (countDownTime > 0) {
            remainingPlayTime = countDownTime;
        } else {
            remainingPlayTime = 10 * 60;
        }
        // The start delay is stored in seconds and converted to milliseconds: 30 becomes 30000,
        // while 0 or less becomes 600000.
        playStartDelay = PreferencesHelper.getInstance(this).getInt("limitPlayTimeStart", 0);
        if (playStartDelay > 0) {
            playStartDelay = playStartDelay * 1000;
        } else {
            playStartDelay = 10 * 60 * 1000;
        }
        // Clears pending 0 and 1 messages so repeated calls do not stack countdowns.
        playHandler.removeCallbacksAndMessages(null);

        // limitPlayTime is compared with the current time in seconds, and the seconds since then
        // are subtracted from the allowance. With 600 allowed and a value 120 seconds old, 600 -
        // 120 = 480 remain and message 1 is sent at once; a value 700 seconds old gives -100,
        // which is clamped to 0.
        long lastPlayTime = PreferencesHelper.getInstance(this).getLong("limitPlayTime");
        long currentPlayTime = System.currentTimeMillis();
        int timeReduce = (int) (currentPlayTime / 1000 - lastPlayTime);
        remainingPlayTime = remainingPlayTime - timeReduce;
        LogUtils.logInfo("BaseApplication", "倒计时时间:" + remainingPlayTime);
        // When nothing is left, the stored time is reset to 0 and ResetActivity is opened only
        // after playStartDelay milliseconds.
        if (remainingPlayTime <= 0) {
            remainingPlayTime = 0;
            PreferencesHelper.getInstance(BaseApplication.this).putLong("limitPlayTime", 0);
            LogUtils.logInfo("BaseApplication", "倒计时开始:" + playStartDelay);
            playHandler.sendEmptyMessageDelayed(0, playStartDelay);
        } else {
            playHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Requests lasting focus on the music stream with a listener whose callback is empty; the
     * request result is not checked.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    // return音频文件缓存
    public static HttpProxyCacheServer getAudioCache() {
        // Builds the audio cache server on the first call and returns the same one afterwards. It
        // relies on onCreate having set instance and audioCacheDir.
        BaseApplication instance = (BaseApplication) BaseApplication.getInstance();
        HttpProxyCacheServer cache;
        if (instance.audioCache == null) {
            cache = instance.openCache(instance.audioCacheDir);
            instance.audioCache = cache;
        } else {
            cache = instance.audioCache;
        }
        return cache;
    }

    /**
     * Same lazy pattern for the broadcast cache directory, which is kept in its own server.
     */
    public static HttpProxyCacheServer getBroadcastCache() {
        BaseApplication instance = (BaseApplication) BaseApplication.getInstance();
        HttpProxyCacheServer cache;
        if (instance.broadcastCache == null) {
            cache = instance.openCache(instance.broadcastCacheDir);
            instance.broadcastCache = cache;
        } else {
            cache = instance.broadcastCache;
        }
        return cache;
    }

    /**
     * If the directory already holds 500 MiB or more, it is deleted before the server is built on
     * it. A failure while sizing or deleting is printed and the server is built anyway; an empty
     * path skips the size check.
     */
    private HttpProxyCacheServer openCache(String dir) {
        try {
            if (!dir.isEmpty()) {
                try {
                    long size = FileUtils.getSize(new File(dir));
                    LogUtils.logVerbose("BaseApplication", "目录大小 ：" + size + " bytes");
                    if (size >= cacheSizeLimit) {
                        FileUtils.deleteRecursively(new File(dir));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(new File(dir))
                .build();
    }

    /**
     * The tracker is initialised with this application before a listener is registered on its
     * instance.
     */
    private void registerActivityCallbacks() {
        ActivityLifecycleTracker.init(this);
        ActivityLifecycleTracker.getInstance().registerListener(new ActivityLifecycleTracker.ActivityLifecycleListener() {
            @Override
            public void onForeground(Activity activity) {
                Log.d("BaseApplication", "当前程序切换到前台");
                // The timer started on going to the background is cancelled on return, except when
                // isAmartin() holds below API 29. There, going to the background sets -100 (no timer).
                currentActivity = activity;
                if (!DeviceUtil.isAmartin() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (playTimer != null) {
                        playTimer.cancel();
                        playTimer = null;
                    }
                }
            }

            @Override
            public void onBackground(Activity activity) {
                Log.d("BaseApplication", "当前程序切换到后台");
                if (activity instanceof OriginActivity) {
                    Log.d("BaseApplication", "视频启动页");
                }
                // Under a monkey test run the app exits at once whenever it goes to the
                // background, and no timer is started.
                if (isMonkeyRunning()) {
                    Log.d("BaseApplication", "当前程序在跑monkey,exit");
                    ActivityStackManager.getInstance().exitApp();
                    return;
                }

                // The match is on the exact class, so subclasses of AwardActivity do not trigger
                // this.
                if (activity.getClass().equals(AwardActivity.class)) {
                    ActivityStackManager.getInstance().finishAllExceptMain();
                }

                // Chooses the background limit in milliseconds. isAmartin disables the timer with
                // -100; isHuaWei sets 300000 only when leaving MainActivity and otherwise keeps
                // the previous value; isXtc sets 300000. From API 29 every device gets 900000,
                // overriding these, and below API 29 a device matching none of them keeps the
                // initial 10000 or whatever an earlier call left.
                if (DeviceUtil.isAmartin()) {
                    playTimeLimit = -100;
                } else if (DeviceUtil.isHuaWei()) {
                    if (activity.getClass().equals(MainActivity.class)) {
                        playTimeLimit = 5 * 60 * 1000;
                    }
                } else if (DeviceUtil.isXtc()) {
                    playTimeLimit = 300 * 1000;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    playTimeLimit = 15 * 60 * 1000;
                }
                // A timer already running is not restarted, so repeated background events keep the
                // first deadline; when the timer finishes, the app exits.
                if (playTimer == null && playTimeLimit > 0) {
                    playTimer = new CountDownTimer(playTimeLimit, 1000) {
                        @Override
                        public void onTick(long l) {
                            Log.d("BaseApplication", "倒计时剩余时间：" + l / 1000);
                        }

                        @Override
                        public void onFinish() {
                            Log.d("BaseApplication", "finish");
                            ActivityStackManager.getInstance().exitApp();
                        }
                    }.start();
                }
            }
        });
    }

    // 通过反射读取系统属性
    private String getSystemProperty(String propName) {
        // Calls the static SystemProperties.get(String) by reflection. Any failure, such as the
        // class being unavailable, is logged and yields an empty string.
        String value;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            value = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, propName);
        } catch (Exception ex) {
            LogUtils.logVerbose("BaseApplication", ex.toString());
            value = "";
        }
        return value;
    }

    public static String getOpenId() {
        // The open ID is the type string the content provider returns for this URI, not a queried
        // row. When that is empty the device ID from DeviceUtil is used, and if that is empty too
        // the channel is logged.
        Uri uri = Uri.parse("content://com.brirevan.provider/BaseDataProvider/openID/8");
        String openId = getInstance().getContentResolver().getType(uri); // String类型的Open ID
        if (TextUtils.isEmpty(openId)) {
            openId = DeviceUtil.getDeviceId(getInstance());
            if (TextUtils.isEmpty(openId)) {
                CommonUtil.logUserInfo(DeviceUtil.getChannel() + " openId 为 null ");
            }
        }

        /**
         * 测试用
         */
        if (PreferencesHelper.getInstance(getInstance()).getInt("systemDevice") == 1) {
            // When systemDevice is 1, the ID gets a "test-" prefix and the current milliseconds as
            // a suffix, so each call returns a different value.
            openId = "test-" + openId + System.currentTimeMillis();
        }
        LogUtils.logInfo("---xx-decive", openId + "");
        return openId;
    }

    /**
     * Null until onCreate has run.
     */
    public static Application getInstance() {
        return instance;
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.logInfo("ActivityFragmentTag", "onTrimMemory :" + level);
        // Forwards the trim level to ImageLoader so its memory use follows the system's request.
        ImageLoader.get(getApplicationContext()).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.logInfo("ActivityFragmentTag", "onLowMemory");
        ImageLoader.get(getApplicationContext()).clearMemory();
    }

    private boolean isMonkeyRunning() {
        try {
            // Any exception counts as not running under a monkey.
            return ActivityManager.isUserAMonkey();
        } catch (Exception e) {
            Log.d("BaseApplication", "monkey--error");
        }
        return false;
    }

    public void initAudioManager() {
        // This is separate from requestAudioFocus. stopAudioManager does nothing until this has
        // run.
        audioFocusManager = new AudioFocusHelper(this);
        audioFocusManager.setFocusChangeListener(new AudioFocusHelper.FocusChangeListener() {
            @Override
            public void onFocusChanged(int focusChange) {
                LogUtils.logInfo("audio-onAudioFocusChange--", focusChange + "");
            }
        });
        audioFocusManager.setRequestListener(new AudioFocusHelper.FocusRequestListener() {
            @Override
            public void onFocusRequested(int result) {
                LogUtils.logInfo("audio-result--", result + "");
            }
        });
        audioFocusManager.requestFocus();
    }

    /**
     * Does nothing until initAudioManager has created audioFocusManager.
     */
    public void stopAudioManager() {
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus();
        }
    }
}
