/*
 * Plays remote audio through a single MediaPlayer that streams via an HttpProxyCacheServer, which
 * caches files under the app cache directory. prepareCache must run before playAudio or playUrl,
 * because it creates both the proxy and the player. A failed start is retried once on a fresh
 * player. Errors, completion and release all end in finishPlayback, which tells the weakly held
 * callback at most once and then drops it. The cache is wiped when it reaches 500MB at prepare
 * time, or when the "tkTime" stamp is older than three days.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.obrivex.fight.englishfight.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class TkAudioManager {
    private static volatile TkAudioManager instance;

    /**
     * 500 * 1024 * 1024 is 524,288,000, which fits in an int before it is widened to long.
     */
    private final long maxCacheSize = 500 * 1024 * 1024; // 500MB
    private String cacheDir = "";
    private com.danikula.videocache.HttpProxyCacheServer proxyCache = null;
    private MediaPlayer mediaPlayer = null;

    private MediaPlayer localPlayer = null;
    /**
     * Held weakly so this singleton does not keep the listener alive. It is cleared after every
     * finishPlayback.
     */
    public WeakReference<AudioCallback> callback;

    private TkAudioManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static TkAudioManager getInstance() {
        if (instance == null) {
            synchronized (TkAudioManager.class) {
                if (instance == null) {
                    instance = new TkAudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * 准备缓存
     */
    public void prepareCache() {
        // Any failure is logged and swallowed, so the proxy or the player can stay null after this
        // call.
        try {
            // 初始化代理
            if (proxyCache == null) {
                Context context = BaseApplication.getInstance();
                cacheDir = context.getCacheDir() + "/tk-small-broadcast-audio-cache/";
                LogUtils.logDebug("TkAudioManage", "cacheDir ：" + cacheDir);

                proxyCache = new com.danikula.videocache.HttpProxyCacheServer.Builder(context)
                        .cacheDirectory(new File(cacheDir)).build();
            }

            // 初始化播放器
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            // Runs on every prepare. At 500MB or more the whole directory is deleted, while the
            // proxy keeps using the same path.
            if (!cacheDir.isEmpty()) {
                try {
                    long cacheSize = FileUtils.getSize(new File(cacheDir));
                    LogUtils.logDebug("TkAudioManage", "目录大小 ：" + cacheSize + " bytes");
                    if (cacheSize >= maxCacheSize) {
                        FileUtils.deleteRecursively(new File(cacheDir));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stamps the prepare time as "tkTime", so each prepare restarts the three-day clock
            // that clearExpiredCache checks.
            PreferencesHelper.getInstance(BaseApplication.getInstance()).putLong("tkTime", TimeUtils.currentTimeSeconds());
        } catch (Exception e) {
            CommonUtil.logUserInfo("音频播放bug:\n" + e.getMessage());
        }
    }

    /**
     * 停止释放播放
     */
    public void stopPlayback() {
        // Only a player that is currently playing is stopped. The callback is not told, since
        // finishPlayback is not called here.
        if (localPlayer != null && localPlayer.isPlaying()) {
            localPlayer.stop();
            localPlayer.reset();
            Log.d("TkAudioManage", "mLocalMediaPlayer 已停止释放");
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            Log.d("TkAudioManage", "mMediaPlayer 已停止释放");
        }
    }

    /**
     * 播报
     */
    public void playUrl(String url) {
        // In run modes 1 and 2 nothing plays and finishPlayback is not reached, so the callback is
        // never notified.
        switch (Constants.runMode) {
            case 1: {
                return;
            }
            case 2: {
                return;
            }
        }

        try {
            String link = proxyCache.getProxyUrl(url);
            LogUtils.logInfo("TkAudioManage", "缓存后的播报的语音链接：" + link);
            LogUtils.logDebug("TkAudioManage", link);

            // Stop, then reset, puts the player back in the idle state, which MediaPlayer requires
            // before setDataSource.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(link);

            // The original url goes along only for the log lines in the listeners.
            prepareAndPlay(url);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtil.logUserInfo("一直出现的语音播放错误 IOException bug：" + e.getMessage());
            // Retries on a new player. Only one retry is made, because playFallback ends playback
            // on its own failure.
            playFallback(proxyCache.getProxyUrl(url));
        } catch (IllegalStateException e) {
            CommonUtil.logUserInfo("一直出现的语音播放错误 IllegalStateException bug：" + e.getMessage());
            playFallback(proxyCache.getProxyUrl(url));
        }

    }

    /**
     * 使用新播放器第二次尝试播放
     *
     * @param url 音频链接
     */
    private void playFallback(String url) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

        try {
            // The old player is released and replaced, so a player left in an error state is not
            // reused.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            prepareAndPlay(url);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtil.logUserInfo("语音播放第二次错误 IOException bug：" + e.getMessage());
            finishPlayback(false);
        } catch (IllegalStateException e) {
            CommonUtil.logUserInfo("语音播放第二次错误 IllegalStateException bug：" + e.getMessage());
            finishPlayback(false);
        }
    }

    /**
     * 准备并播放声音
     */
    private void prepareAndPlay(final String url) {
        // Preparing is asynchronous, and playback starts only in onPrepared.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 开始播放
                TkAudioManager.this.mediaPlayer.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.d("TkAudioManage", url + " 播放错误");
                finishPlayback(false);
                // Returning false makes MediaPlayer also call the completion listener. The second
                // finishPlayback then does nothing, since the callback is already null.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("TkAudioManage", url + " 播放完成");
                finishPlayback(false);
            }
        });
    }

    /**
     * 清理过期缓存
     */
    public void clearExpiredCache() {
        // At start prepareCache has not run yet, so the directory is named here.
        if (cacheDir.isEmpty()) cacheDir = BaseApplication.getInstance().getCacheDir() + "/tk-small-broadcast-audio-cache/";
        File file = new File(cacheDir);
        // With no directory on disk, nothing is deleted and "tkTime" is left as it is.
        if (file.exists()) {
            // 检查
            if (TimeUtils.isOlderThanDays(3, PreferencesHelper
                    .getInstance(BaseApplication.getInstance())
                    .getLong("tkTime"))) {

                // Deletes the whole directory and restarts the clock once TimeUtils.isOlderThanDays(3,
                // ...) is true.
                FileUtils.deleteRecursively(file);
                PreferencesHelper.getInstance(BaseApplication.getInstance()).putLong("tkTime", TimeUtils.currentTimeSeconds());
            }
        }
    }

    public boolean playAudio(String url, boolean isReplace) {
        LogUtils.logInfo("TkAudioManage", "播报的语音链接：" + url);
        String fileName = TextFormatter.fileNameWithoutExtension(url);
        // An empty file name returns false before anything plays or is deleted.
        if (fileName.length() == 0) {
            LogUtils.logDebug("TkAudioManage", "找不到文件名称");
            CommonUtil.logUserInfo("playAudioWithFresh:" + url);
            return false;
        }

        // When isReplace and proxyCache.isCached(url) both hold, the file named by the last path segment
        // of proxyCache.getProxyUrl(url) is deleted from cacheDir before playing. E.g. ".../x/abc.mp3" gives
        // cacheDir + "abc.mp3".
        if (isReplace && proxyCache.isCached(url)) {
            String filePath = proxyCache.getProxyUrl(url);
            String fName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            FileUtils.deleteFile(cacheDir + fName);
        }

        // Returns true even when playUrl exits early in run modes 1 and 2.
        playUrl(url);
        return true;
    }

    /**
     * Drops the callback without calling it; both MediaPlayers are left untouched.
     */
    public void release() {
        finishPlayback(true);
    }

    /**
     * Only the first callback is kept. A later one is ignored until finishPlayback clears the
     * current one.
     */
    public void setCallback(AudioCallback entity) {
        if (callback == null) {
            callback = new WeakReference<>(entity);
        }
    }

    /**
     * 播放完成
     *
     * @param isRelease 是否释放
     */
    private void finishPlayback(boolean isRelease) {
        // With isRelease true, or once the listener has been collected, the reference is cleared
        // without a call.
        if (callback != null) {
            AudioCallback cb = callback.get();
            if (!isRelease && cb != null) cb.onFinished(cb);
            callback.clear();
            callback = null;
        }
    }

    public interface AudioCallback {
        void onFinished(AudioCallback entity);
    }
}
