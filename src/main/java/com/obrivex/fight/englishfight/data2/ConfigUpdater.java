/*
 * Checks whether the remote config archive has changed by comparing its Last-Modified header with
 * a tag kept in preferences. When it has changed, it downloads the zip into config1002Dir, deletes
 * older cache directories and unzips the archive. Each step is reported through
 * ConfigUpdateListener. Control passes from checkUpdate to the DownloadManager HEAD callback, then
 * to startDownload, the download callback and unzipConfig, all on DownloadManager's HTTP threads.
 * remoteTag carries the new header value from the check to the unzip and is saved only after a
 * successful unzip, so any failure leaves the old tag in place and the next check downloads again.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.ZipUtils;

import java.io.File;

/**
 * 该类主要负责升级watch目录下的配置
 */
public class ConfigUpdater {

    /**
     * Shared between the check callback and unzipConfig, so one instance should run only one
     * update at a time.
     */
    private String remoteTag = "";
    private String logTag = "ConfigDownLoadManager";

    public interface ConfigUpdateListener {
        // state:1=检测中 2=下载中 3=解压中 4=完成 5=已是最新版；下载中时value为下载进度
        void onStateChanged(int state, int stateValue);

        // type:111=检测失败 112=下载失败 113=解压失败
        void onError(int type, Exception e);
    }

    /**
     * A random query parameter makes every URL distinct, which keeps caches from serving an old
     * archive. checkUpdate and the tag key pass false, so both use the same stable URL.
     */
    String buildDownloadUrl(boolean randomUrl) {
        String url = Constants.resourceUrlBase + "/watch/config/v1/config.zip";
        if (!"debug".equals("release")) {
            url = Constants.resourceUrlBase + "/watch/config/huaWei/1002/config.zip";
        }
        if (randomUrl) {
            url += "?rand=" + Math.random();
        }

        LogUtils.logInfo("资源下载路径---", url);
        return url;
    }

    /**
     * Deriving the key from the URL gives each download location its own stored tag.
     */
    String buildTagKey() {
        return "ConfigTag" + buildDownloadUrl(false);
    }

    /**
     * Reports state 1 with value 0 first, then either 1 with value 1 followed by the download
     * states, or 5 when the tags match. A failed HEAD request reports error 111.
     */
    public void checkUpdate(final ConfigUpdateListener listener) {
        final String downloadUrl = buildDownloadUrl(false);
        // checkLastModified calls compareTo on this value, so it must not be null.
        final String localTag = PreferencesHelper.getInstance(BaseApplication.getInstance())
                .getString(buildTagKey());
        if (listener != null) {
            listener.onStateChanged(1, 0);
        }
        DownloadManager.getInstance().checkLastModified(downloadUrl, localTag, new DownloadManager.CheckCallback() {
            @Override
            public void onCheckResult(boolean needUpdate, String tag) {
                LogUtils.logInfo(logTag, "检测Tag是不同的：" + needUpdate + ",本地:" + localTag + " 最新:" + tag);
                if (needUpdate) {
                    if (listener != null) {
                        listener.onStateChanged(1, 1);
                    }
                    // Saved before downloading so that unzipConfig can persist it once extraction
                    // succeeds.
                    remoteTag = tag;
                    // Type and subtype -1 fall outside the 1 to 4 range that DownloadManager
                    // records, so this download is only logged and never written to statistics.
                    startDownload(downloadUrl, -1, -1, listener);
                } else {
                    if (listener != null) {
                        listener.onStateChanged(5, 1);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError(111, e);
                }
            }
        });
    }

    /**
     * Reports 2 with value 0, then 2 with each progress percent, then 2 with value 1 on
     * completion. A failed request or stream reports error 112.
     */
    void startDownload(String url, int type, int subType, final ConfigUpdateListener listener) {
        if (listener != null) {
            listener.onStateChanged(2, 0);
        }
        DownloadManager.getInstance().downloadWithCallback(url, CachePaths.config1002Dir, type, subType, new DownloadManager.DownloadCallback() {
            @Override
            public void onComplete(File file) {
                try {
                    if (listener != null) {
                        listener.onStateChanged(2, 1);
                    }

                    //删除旧的配置缓存
                    if (FileUtils.isFileExists(CachePaths.huaWeiConfigCacheDir)) {
                        // Removes huaWeiConfigCacheDir plus the numbers 995 through 1001, seven
                        // directories in all. The 1002 directory that receives the new archive is
                        // not touched.
                        for (int i = 995; i < 1002; i++) {
                            if (FileUtils.isFileExists(CachePaths
                                    .huaWeiConfigCacheDir + i)) {
                                FileUtils.deleteFile(CachePaths
                                        .huaWeiConfigCacheDir + i);
                            }
                        }
                    }

                    // The downloaded zip was saved in the same directory it is extracted into.
                    unzipConfig(file.getPath(), CachePaths.config1002Dir, listener);

                } catch (Exception e) {
                }
            }

            @Override
            public void onProgress(int current) {
                if (listener != null) {
                    listener.onStateChanged(2, current);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onError(112, e);
                }
            }
        });
    }

    /**
     * version holds the path of the downloaded zip, as startDownload passes it.
     */
    void unzipConfig(String version, String outputDir, final ConfigUpdateListener listener) {
        if (listener != null) {
            listener.onStateChanged(3, 0);
        }
        // Only a return value of 0 counts as success. The new tag is written only on that branch,
        // so a failed extraction is retried by the next check.
        if (ZipUtils.unzipFile(version, outputDir, 2) == 0) {
            PreferencesHelper.getInstance(BaseApplication.getInstance())
                    .putString(buildTagKey(), remoteTag);

            if (listener != null) {
                listener.onStateChanged(4, 1);
            }
        } else {
            if (listener != null) {
                // The listener gets a generic exception with no detail from the unzip step.
                listener.onError(113, new Exception("error"));
            }
        }

    }
}
