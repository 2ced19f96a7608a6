/*
 * Downloads and unpacks per-level resource archives. `download` builds the zip URL for a level and
 * skips the request if a download is already under way or the level folder looks complete;
 * otherwise it hands the job to `DownloadManager` with this object as the callback. When a
 * download completes, the zip is unzipped into the mech cache directory and a `BooleanValue` with
 * the outcome is posted on the default `EventBus`; a download error posts false. The `downloading`
 * flag is the only guard against overlapping starts and is cleared in both `onComplete` and
 * `onError`.
 */
package com.obrivex.fight.englishfight.data2;

import com.obrivex.fight.englishfight.data.BooleanValue;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ZipUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/*
* 资源下载工具
* */
public class ResDownloader implements DownloadManager.DownloadCallback{
     private static volatile ResDownloader instance;
     /**
      * True from the hand-off to `DownloadManager` until `onComplete` or `onError`. It covers all
      * levels, so only one download runs at a time.
      */
     private boolean downloading = false;

     private ResDownloader(){
     }
     public static ResDownloader getInstance() {
          if (instance == null) {
               synchronized (ResDownloader.class) {
                    if (instance == null) {
                         instance = new ResDownloader();
                    }

               }
          }
          return instance;
     }

     //增加一个防止重复下载的逻辑
     public void download(int subtype) {

          if (downloading) {
               LogUtils.logInfo("DownlaodRes", "正在下载中...");
               return;
          }
          // Used here only for the log message; `isDownloaded` builds the same path itself.
          String sPath = CachePaths.mechCacheDir + "level" + subtype;
          boolean downloaded = isDownloaded(subtype);

          if (downloaded) {
               LogUtils.logInfo("DownlaodRes", "start dl" + sPath +"已经存在，不需要下载");
               return;
          }


          // For example, subtype 3 gives the resource base plus "/watch/level/level3.zip".
          String sUrl = Constants.resourceUrlBase + "/watch/level/" + "level" + subtype + ".zip";

          // Set before the hand-off, so a second call arriving while this one is queued returns
          // early.
          downloading = true;

          LogUtils.logInfo("DownlaodRes", "启动后台下载: " + sUrl);
          DownloadManager.getInstance().downloadWithCallback(sUrl, CachePaths.mechCacheDir, 2, subtype, this);
     }

     /**
      * Level 1 always counts as present. Any other level needs its folder to exist with more than
      * 11 entries: 12 files returns true, while 11 logs that files are missing and returns false,
      * which starts a new download.
      */
     public boolean isDownloaded(int subtype){

          if ( 1 == subtype){ //默认为已经下载过
               return true;
          }

          String sPath = CachePaths.mechCacheDir + "level" + subtype;

          if (FileUtils.isFileExists(sPath)) {
               //如果存在文件，则检测文件夹的内容的个数
               File fold = new File(sPath);
               File[] files = fold.listFiles();
               int count = files.length;
               LogUtils.logInfo("DownlaodRes", "check " +sPath + " 已经存在，文件夹下的数量为:" +count);

               if (count > 11) {
                    return true;
               }else{
                    CommonUtil.logUserInfo("文件夹内文件缺失，数量: " +count + "个");
               }
          }

          return false;
     }

     /**
      * `sName` is the downloaded file's name inside the mech cache directory. A nonzero result
      * from `unzipFile` is turned into an exception, so every failure ends in the same false
      * event.
      */
     private void extractAndNotify(String sName){
          String sZipfile = CachePaths.mechCacheDir + sName;
          boolean success = true;

          String sPath = CachePaths.mechCacheDir;

          try {

               LogUtils.logInfo("DownlaodRes", "后台下载后解压到:" + sPath);

               if (ZipUtils.unzipFile(sZipfile, sPath, 2) != 0) throw new java.io.IOException("unzip failed");

          } catch (Exception ex) {
               success = false;

               ex.printStackTrace();
               CommonUtil.logUserInfo("解压" + sName + "失败:" + ex.getMessage());


          }finally {
               // Exactly one event is posted per extraction, carrying true only if unzipping
               // succeeded.
               if (success){
                    EventBus.getDefault().post(new BooleanValue(true));
               }else {
                    EventBus.getDefault().post(new BooleanValue(false));
               }
          }


     }

     @Override
     public void onComplete(File file) {
          // Cleared before unzipping, so a new download may start while this archive is still
          // being extracted.
          downloading = false;
          LogUtils.logInfo("DownlaodRes","后台下载完成:"+file.getName());
          extractAndNotify(file.getName());
     }

     @Override
     public void onProgress(int progress) {
          // Progress is only logged; no event is posted for it.
          LogUtils.logInfo("DownlaodRes","后台下载进度:"+progress);

     }

     @Override
     public void onError(Exception ex) {
          downloading = false;
          // A download failure posts the same false event as a failed extraction, and then reports
          // the exception.
          EventBus.getDefault().post(new BooleanValue(false));

          CommonUtil.reportException(ex);
     }



}
