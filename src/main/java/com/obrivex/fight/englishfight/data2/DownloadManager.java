/*
 * A single shared OkHttp client, with a 30 second connect timeout and one minute read and write
 * timeouts, serves every request here, and all of them run asynchronously. downloadFile streams a
 * URL into a directory and announces progress and results as EventBus DownloadEvents tagged with
 * the file name. downloadWithCallback does the same streaming but reports through a
 * DownloadCallback. checkLastModified sends a HEAD request and compares the Last-Modified header
 * with a tag supplied by the caller. Both download paths note the start time in seconds and hand
 * it to recordStatistics, which writes a StatisticsDb row only for types 1 to 4. Every callback
 * and event comes from OkHttp worker threads, so receivers doing UI work must switch threads
 * themselves.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载管理器
 */
public class DownloadManager {

    /**
     * Double-checked locking that relies on the volatile instance field declared below.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }

        return instance;
    }

    private DownloadManager() {

    }

    private int fetchStamp;
    private int baseStamp;
    private String fileName;
    private static volatile DownloadManager instance;
    /**
     * One client for all calls lets requests share its connection pool and dispatcher. Long
     * downloads can still fail once a single read stalls for a minute.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(1, TimeUnit.MINUTES)
            .build();

    /**
     * Posts download_loading with the current percent after every chunk, then either
     * download_success with 100 or download_failed with 0. Exactly one of the last two is posted
     * for each request that reaches the try block.
     */
    public void downloadFile(final String url, final String savePath, final int type, final int subType) {
        // Each download's events carry its own file name, also when downloads overlap or fail.
        final String fileName = FileUtils.getFileName(url);

        final Request request = new Request.Builder()
                .url(url)
                .build();

        // Taken at enqueue time, so the recorded duration includes queue wait as well as transfer.
        final int baseStamp = CommonUtil.getCurrentTimeSeconds();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                recordStatistics(baseStamp, type, subType, false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_failed", 0, fileName));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                String targetPath = ensureDir(savePath);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // Any status outside 2xx counts as a failure before a file is created. The
                    // finally block still closes the body.
                    if (!response.isSuccessful()) {
                        LogUtils.logInfo("DownloadManage", "下载失败，状态码:" + response.code());
                        recordStatistics(baseStamp, type, subType, false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_failed", 0, fileName));
                        return;
                    }

                    File file = new File(targetPath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percent comes from bytes so far over Content-Length. With a total of
                        // 4096, the first 2048-byte chunk gives 50. When the length is unknown
                        // (-1), every event carries 0.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        LogUtils.logInfo("DownloadManage", "下载进度：" + progress);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_loading", progress, fileName));
                    }
                    if (response.code() == 404) {
                        LogUtils.logInfo("DownloadManage", "下载资源不存在！");
                        recordStatistics(baseStamp, type, subType, false);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_failed", 0, fileName));
                        return;
                    }
                    // Statistics are written before the success event, so a subscriber reacting to
                    // it sees the row already recorded.
                    recordStatistics(baseStamp, type, subType, true);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_success", 100, fileName));
                    LogUtils.logInfo("DownloadManage", "下载完毕");
                } catch (Exception e) {
                    LogUtils.logInfo("DownloadManage", e.toString());
                    recordStatistics(baseStamp, type, subType, false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent("download_failed", 0, fileName));
                    CommonUtil.logUserInfo("【" + url + "】下载失败，原因:" + e.toString());

                } finally {
                    // Closing the response releases the connection back to the shared client's
                    // pool.
                    if (is != null) is.close();
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });

    }

    /**
     * A HEAD request fetches only headers. Any difference between the tags counts as a change, not
     * only a newer date. A missing header becomes "", so a stored "" with a server that sends no
     * header reports no change.
     */
    public void checkLastModified(final String downloadUrl, final String localTag, final CheckCallback callback) {
        LogUtils.logInfo("download-url--", downloadUrl);
        Request request = new Request.Builder()
                .url(downloadUrl)
                .method("HEAD", null)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    // The header is read before the response is closed, because it cannot be read
                    // afterwards.
                    String remoteTag = response.header("Last-Modified");
                    if (response != null) {
                        response.close();
                    }
                    if (remoteTag == null) {
                        remoteTag = "";
                    }
                    // compareTo returning 0 means the strings are equal; a null localTag would
                    // throw here on the HTTP thread.
                    if (localTag.compareTo(remoteTag) == 0) {
                        callback.onCheckResult(false, remoteTag);
                    } else {
                        callback.onCheckResult(true, remoteTag);
                    }
                }
            }
        });
    }

    /**
     * Uses the same streaming as downloadFile but reports through the callback, which is invoked
     * without a null check and so must be non-null.
     */
    public void downloadWithCallback(final String url, final String savePath, final int type, final int subType, final DownloadCallback callback) {
        final int fetchStamp = CommonUtil.getCurrentTimeSeconds();

        final Request request = new Request.Builder()
                .url(url)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                recordStatistics(fetchStamp, type, subType, false);
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                FileOutputStream fos = null;
                String targetPath = ensureDir(savePath);
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    if (!response.isSuccessful()) {
                        LogUtils.logInfo("DownloadManage", "下载失败，状态码:" + response.code());
                        recordStatistics(fetchStamp, type, subType, false);
                        callback.onError(new Exception(url + "下载失败，状态码:" + response.code()));
                        return;
                    }
                    // The saved file takes its name from the URL, so two URLs with the same name
                    // overwrite each other in one directory.
                    final String fileName = FileUtils.getFileName(url);

                    File file = new File(targetPath, fileName);
                    fos = new FileOutputStream(file);

                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        callback.onProgress(progress);
                    }
                    // Flushed here because onComplete runs before the finally block closes the
                    // stream, and the receiver may read the file at once.
                    fos.flush();

                    if (response.code() == 404) {
                        LogUtils.logInfo("DownloadManage", "下载资源不存在！");
                        recordStatistics(fetchStamp, type, subType, false);
                        callback.onError(new Exception(url + "下载的资源不存在"));
                        return;
                    }
                    // Called before statistics are recorded, so an exception thrown by onComplete
                    // lands in the catch, which records a failure and also calls onError.
                    callback.onComplete(file);
                    recordStatistics(fetchStamp, type, subType, true);
                    LogUtils.logInfo("DownloadManage", "下载完毕");
                } catch (Exception e) {
                    recordStatistics(fetchStamp, type, subType, false);
                    LogUtils.logInfo("DownloadManage", e.toString());
                    callback.onError(e);
                } finally {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (is != null) is.close();
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * mkdirs creates missing parents. When it returns false, for example because the directory
     * already exists, createNewFile is tried, and it does nothing when the path already exists.
     * Either way the absolute path is returned.
     */
    private String ensureDir(String dirName) throws IOException {
        File dir = new File(dirName);
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Rounds rangeLeft down to the first item of its page. rangeLeft 25 with pageSize 10 gives (24
     * / 10) * 10 + 1 = 21 and a right end of 30, so "21-30". rangeLeft 1 gives "1-10". A pageSize
     * of 0 throws ArithmeticException.
     */
    public static String formatRange(int rangeLeft, int pageSize) {
        int realLeft = ((rangeLeft - 1) / pageSize) * pageSize + 1;
        int realRight = realLeft + pageSize - 1;
        return String.format("%d-%d", realLeft, realRight);
    }

    /**
     * The boolean is true when the remote tag differs from the local one, and the string is the
     * remote tag, or "" when the header was absent.
     */
    public interface CheckCallback {
        void onCheckResult(boolean modified, String tag);

        void onError(Exception e);
    }

    /**
     * Types 1 to 4 each map to their own statistics category, with a result code of 1 for success
     * and 2 for failure. Any other type, such as the -1 ConfigUpdater passes, is only logged.
     */
    private void recordStatistics(int stamp, int type, int subType, boolean result) {
        int endStamp = CommonUtil.getCurrentTimeSeconds();
        LogUtils.logInfo("download-res-", "type = " + type + "  subType = " + subType + " success = " + result);
        if (type == 1) {
            StatisticsDb.getInstance().record(new StatisticsItemModel(stamp, endStamp, StatisticsItemModel.TYPE_STUDY_RES, result ? 1 : 2, subType, 1));
        } else if (type == 2) {
            StatisticsDb.getInstance().record(new StatisticsItemModel(stamp, endStamp, StatisticsItemModel.TYPE_MECH_RES, result ? 1 : 2, subType, 1));
        } else if (type == 3) {
            StatisticsDb.getInstance().record(new StatisticsItemModel(stamp, endStamp, StatisticsItemModel.TYPE_STORY_RES, result ? 1 : 2, subType, 1));
        } else if (type == 4) {
            StatisticsDb.getInstance().record(new StatisticsItemModel(stamp, endStamp, StatisticsItemModel.TYPE_EXPLORE_MAP_RES, result ? 1 : 2, subType, 1));
        }
    }

    /**
     * An immutable pair of start and end values with no checks on their order.
     */
    public static class PageRange {
        private int start;
        private int end;

        public PageRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * The event type is download_loading, download_success or download_failed, and the tag is the
     * file name taken from the URL, which lets subscribers tell overlapping downloads apart.
     */
    public static class DownloadEvent {
        private String eventType;
        private int progress;
        private String tag;

        public DownloadEvent(String eventType, int progress, String tag) {
            this.eventType = eventType;
            this.progress = progress;
            this.tag = tag;
        }

        public String getEventType() {
            return eventType;
        }

        public int getProgress() {
            return progress;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * The percent runs from 0 to 100 and stays 0 when the server gives no content length.
     * onComplete comes last, and onError can follow it if onComplete throws.
     */
    public interface DownloadCallback {
        void onComplete(File file);

        void onProgress(int percent);

        void onError(Exception e);
    }
}
