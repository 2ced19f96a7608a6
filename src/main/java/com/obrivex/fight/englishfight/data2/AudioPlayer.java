/*
 * Wraps a single MediaPlayer that is rebuilt for each clip. It can play a raw resource, a remote
 * URL passed through one of two caches, or a local file. Each play method records the source in
 * sourceType and its matching field, calls stop to release the previous player, and then calls
 * prepareAndPlay to create and configure a new one. playInteractive and playWordAudio choose a
 * clip from cached entry data or the word cache directory, then use those same play paths. The
 * play methods that check Constants.runMode return without playing when it is 1 or 2.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Context;
import android.media.MediaPlayer;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.model.TKInteractiveEnterModel;
import com.obrivex.fight.englishfight.network.AudioPlaybackListener;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.TextFormatter;

import java.io.File;

public class AudioPlayer {

    /** MediaPlayer实例 */
    private MediaPlayer mediaPlayer;

    /** 当前播放状态标记 */
    private boolean playing = false;

    /** 无播放器时返回的时长 */
    private int playbackPosition;

    /** 音频来源类型 */
    private int sourceType = -1;

    /** 原始资源ID（用于Raw资源播放） */
    private int rawResId;

    /** 选择使用哪个缓存代理 */
    private boolean useCache = false;

    /** 播放器事件监听（准备、错误、缓冲等） */
    private MediaPlayerListener eventListener;

    /** 播放器生命周期监听（播放/暂停/停止时的钩子） */
    private AudioPlaybackListener playbackListener;

    /**
     * Used only by MediaPlayer.create for raw resources; the other sources do not need it.
     */
    private Context context;

    /** 音频播放源类型 */
    private static final int SOURCE_RAW = 0;
    /**
     * prepareAndPlay should run only after a play method has set sourceType and the matching
     * rawResId, remoteUrl or localFile.
     */
    private static final int SOURCE_REMOTE = 1;
    private static final int SOURCE_LOCAL = 2;

    /** 远程音频链接 */
    private String remoteUrl;

    /** 本地音频文件 */
    private File localFile;

    public AudioPlayer(Context context) {
        // With useCache false, playRemoteUrl and playAudio use the broadcast cache rather than the
        // audio cache.
        useCache = false;
        this.context = context;
    }

    /**
     * 停止播放并释放资源
     */
    public void stop() {
        // The playing flag and the duration fallback are reset, and onStopped fires, even when no
        // player exists, so stop can run before every new clip.
        playing = false;
        playbackPosition = 0;
        if (mediaPlayer != null) {
            // Pauses first only if playing. The stop, reset and release calls then leave no native
            // player behind, and the null tells getDuration and play that no player exists.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }


        // 通知播放结束
        if (playbackListener != null) {
            playbackListener.onStopped();
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // Does nothing before prepareAndPlay has created a player or after stop has released it.
        if (mediaPlayer != null) {
            playing = true;
            mediaPlayer.start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        playing = false;
        // Unlike onStopped, onPaused fires only when a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }

    /**
     * 获取播放时长（毫秒）
     */
    public int getDuration() {
        // With no player this returns playbackPosition, which is 0 after stop.
        if (mediaPlayer == null) {
            return playbackPosition;
        } else {
            return mediaPlayer.getDuration();
        }
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        stop();
    }

    /**
     * 设置播放器事件回调监听器
     */
    public void setEventListener(MediaPlayerListener listener) {
        this.eventListener = listener;
    }

    /**
     * 使用Raw资源ID播放音频
     *
     * @param rawResId Raw资源的ID
     */
    public void playRawResource(int rawResId) {
        switch (Constants.runMode) {
            case 1:
                return;
            case 2:
                return;
            default:
                sourceType = SOURCE_RAW;
                this.rawResId = rawResId;
                // stop runs after the source fields are set and releases the previous player
                // before prepareAndPlay replaces it.
                stop();
                prepareAndPlay();
        }
    }

    /**
     * 使用远程链接播放音频
     *
     * @param remoteUrl 远程音频文件URL
     */
    public void playRemoteUrl(String remoteUrl) {
        switch (Constants.runMode) {
            case 1:
                return;
            case 2:
                return;
            default:
                sourceType = SOURCE_REMOTE;
                // MediaPlayer is given the URL returned by the cache's getProxyUrl, not the
                // original URL.
                if (useCache) {
                    this.remoteUrl = BaseApplication.getAudioCache().getProxyUrl(remoteUrl);
                } else {
                    this.remoteUrl = BaseApplication.getBroadcastCache().getProxyUrl(remoteUrl);
                }
                LogUtils.logInfo("AudioManage", "缓存后的播报的语音链接：" + this.remoteUrl);
                LogUtils.logVerbose("AudioManage", this.remoteUrl);
                stop();
                prepareAndPlay();
        }
    }

    /**
     * 使用本地文件播放音频
     *
     * @param localFilePath 本地音频文件的路径
     */
    public void playLocalFile(String localFilePath) {
        switch (Constants.runMode) {
            case 1:
                return;
            case 2:
                return;
            default:
                sourceType = SOURCE_LOCAL;
                LogUtils.logInfo("AudioManage", "本地语音地址：" + localFilePath);
                File file = new File(localFilePath);
                // A missing file is skipped: stop is not called, so any clip already playing keeps
                // playing.
                if (file.exists()) {
                    localFile = file;
                    sourceType = SOURCE_LOCAL;
                    stop();
                    prepareAndPlay();
                    LogUtils.logInfo("AudioManage", localFile.getAbsolutePath());
                    stop();
                    prepareAndPlay();
                }
        }
    }

    /**
     * 准备并开始播放音频
     * 根据 sourceType 加载不同类型资源
     */
    public boolean prepareAndPlay() {
        // MediaPlayer.create() returns a player that is already prepared, so the switch below has
        // no raw case; it is started once its listeners are set.
        if (sourceType == SOURCE_RAW) {
            mediaPlayer = MediaPlayer.create(context, rawResId);
        } else {
            mediaPlayer = new MediaPlayer();
        }

        try {
            switch (sourceType) {
                // Remote sources prepare asynchronously and are started by the onPrepared listener
                // registered below.
                case SOURCE_REMOTE:
                    mediaPlayer.setDataSource(remoteUrl);
                    mediaPlayer.prepareAsync();
                    break;

                case SOURCE_LOCAL:
                    mediaPlayer.setDataSource(localFile.getAbsolutePath());
                    mediaPlayer.prepare();
                    break;
            }

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is stopped but not released here; it stays allocated until the
                    // next stop call.
                    mp.stop();
                    playing = false;
                    if (playbackListener != null) {
                        playbackListener.onCompleted();
                    }
                    if (eventListener != null) {
                        eventListener.onPrepared(mp);
                    }
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (playbackListener != null) {
                        playbackListener.onPrepared();
                        playbackListener.onStarted();
                    }
                    if (eventListener != null) {
                        // The clip's duration in milliseconds is passed as the second argument,
                        // with 0 as the first.
                        eventListener.onVideoSizeChanged(0, getDuration());
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (eventListener != null) {
                        eventListener.onError(mp, what, extra);
                    }
                    // On error the player is released through stop. Returning false tells
                    // MediaPlayer that the error was not handled.
                    if (mediaPlayer != null) {
                        stop();
                    }
                    return false;
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (eventListener != null) {
                        eventListener.onBufferingUpdate(mp, percent);
                    }
                }
            });

            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (eventListener != null) {
                        eventListener.onCompletion(mp);
                    }
                }
            });
            if (sourceType == SOURCE_RAW) {
                mediaPlayer.start();
            }

        } catch (Exception e) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            CommonUtil.logUserInfo("语音播放错误 IOException bug：" + e.getMessage());
        }

        // The result is true whenever no exception was thrown. For a remote source that happens
        // before preparation finishes, so a later network failure still arrives through onError.
        playing = mediaPlayer != null;
        return playing;
    }

    /**
     * 播放音效：R.raw 资源ID走 playRawResource，其余按互动入口ID走 playInteractive。
     */
    public void playSound(int id) {
        // Android app resource IDs carry the 0x7f package byte, so any ID at or above 0x7f000000
        // is treated as a raw resource and any smaller one as an entry ID.
        if (id >= 0x7f000000) {
            playRawResource(id);
        } else {
            playInteractive(id);
        }
    }

    /**
     * 根据互动入口ID播放对应的互动提示音频。
     * 若vip用户的vip语音路径为空，会尝试使用普通语音路径，若都为空，则播放默认的"yes01"文件。
     * 若普通用户无对应语音路径，则播放默认的"yes01"文件。
     *
     * @param interactiveId 互动入口ID
     */
    public boolean playInteractive(int interactiveId) {
        switch (Constants.runMode) {
            case 1:
                return false;
            case 2:
                return false;
            default:
                // Entries are looked up in TkInteractiveEnterCache by the boxed ID; an unknown ID
                // returns false and nothing plays.
                TKInteractiveEnterModel item = (TKInteractiveEnterModel) TkInteractiveEnterCache.getInstance().get(Integer.valueOf(interactiveId));
                if (item == null) {
                    return false;
                }

                // 检查资源是否需要更新
                boolean needsUpdate = TkInteractiveEnterCache.getInstance().needsUpdate(item);
                LogUtils.logInfo("AudioManage", "播放互动入口:" + item + " isVip:" + Constants.vipState);

                // A disabled entry counts as handled: true is returned and nothing plays.
                if (!item.isEnable()) {
                    return true;
                }

                // 根据vip状态选择语音资源
                String path;
                // A nonzero vipState prefers the VIP path and falls back to the normal path. If both
                // are empty, the bundled yes01 resource plays.
                if (Constants.vipState != 0) {
                    path = item.getOneVipPath();
                    if (path.length() == 0) {
                        path = item.getOnePath();
                    }
                } else {
                    path = item.getOnePath();
                }

                // 播放默认互动入口
                if (path.length() == 0) {
                    playRawResource(R.raw.yes01);
                    return true;
                }

                // 拼接播放地址
                String url;
                if ("debug".equals("release")) {
                    url = "http://resource-media-cdn.example/watch/tishi/v1/tishiyuyin" + interactiveId + ".mp3";
                } else {
                    // For example, path "a/b.mp3" becomes resourceUrlBase + "/watch/a/b.mp3".
                    url = Constants.resourceUrlBase + "/watch/" + path;
                }

                LogUtils.logInfo("音频资源下载路径---", url);
                // needsUpdate is passed on, so a stale cached copy is deleted before the URL is
                // played.
                return playAudio(url, needsUpdate);
        }
    }

    /**
     * 播放指定音频文件。
     * 若需要更新资源，则先删除旧缓存文件，并播放新资源。
     *
     * @param url           音频文件的 URL
     * @param needsToUpdate 是否需要更新资源
     * @return true 表示已开始播放；false 表示失败
     */
    public boolean playAudio(String url, boolean needsToUpdate) {
        LogUtils.logInfo("AudioManage", "播报的语音链接：" + url);
        // A URL without a file name is rejected before any cache lookup, and false is returned.
        if (TextFormatter.fileNameWithoutExtension(url).length() == 0) {
            LogUtils.logVerbose("AudioManage", "找不到文件名称");
            CommonUtil.logUserInfo("playAudioWithFresh:" + url);
            return false;
        }

        // 若需要更新，删除旧的缓存文件
        if (needsToUpdate) {
            if (useCache) {
                if (BaseApplication.getAudioCache().isCached(url)) {
                    String cachedPath = BaseApplication.getAudioCache().getProxyUrl(url);
                    // Only the last segment of the proxy URL is kept and deleted under the cache
                    // directory; for example, a proxy URL ending in /abc.mp3 deletes
                    // <cacheDir>/audio-cache/abc.mp3.
                    String fileName = cachedPath.substring(cachedPath.lastIndexOf("/") + 1);
                    FileUtils.deleteFile(BaseApplication.getInstance().getCacheDir() + "/audio-cache/" + fileName);
                }
            } else {
                if (BaseApplication.getBroadcastCache().isCached(url)) {
                    String cachedPath = BaseApplication.getBroadcastCache().getProxyUrl(url);
                    String fileName = cachedPath.substring(cachedPath.lastIndexOf("/") + 1);
                    FileUtils.deleteFile(BaseApplication.getInstance().getCacheDir() + "/tk-small-broadcast-audio-cache/" + fileName);
                }
            }
        }

        // True is returned once playback has been requested, even if runMode suppresses it or the
        // later prepare fails.
        playRemoteUrl(url);
        return true;
    }

    /**
     * 根据单词 ID 和类型播放对应的音频（英文或中文）。
     * 优先尝试加载本地缓存文件；若不存在，则从网络加载。
     *
     * @param wordId 单词 ID
     * @param type   类型：2 为中文，其他为英文
     */
    public void playWordAudio(int wordId, int type) {
        switch (Constants.runMode) {
            case 1:
                return;
            case 2:
                return;
            default:
                // 拼接本地缓存文件路径
                String path = String.format("%s/%d_en.mp3", CachePaths.learnCacheDir + "en_audio", wordId);
                if (type == 2) {
                    path = String.format("%s/%d_cn.mp3", CachePaths.learnCacheDir + "cn_audio", wordId);
                }
                LogUtils.logInfo("AudioManage", "本地语音地址：" + path);
                File file = new File(path);
                if (file.exists()) {
                    localFile = file;
                    sourceType = SOURCE_LOCAL;
                    stop();
                    prepareAndPlay();
                } else {
                    // Without a local file, the URL from CommonUtil.getAudioUrl goes through the
                    // same cache path as other remote clips.
                    playRemoteUrl(CommonUtil.getAudioUrl(wordId, type));
                }
        }
    }

}
