/*
 * Shows the player's clue list and, when a clue is tapped, prepares that clue's story resources
 * and words before moving on to the next screen of the flow. Each resume requests the list, and
 * each item tap requests clue details; the same ClueCallback carries both replies to handleResult,
 * which tells them apart by model type. A detail reply starts the clue in ClueFlowManager, then
 * either uses the cached story folder or downloads and unzips it, with progress arriving as
 * DownloadManager events. checkWords then fetches any word ids missing from WordDatabase through
 * WordListCallback and runs again until none are missing, after which openNextPage launches the
 * next intent. Both callbacks hold the activity only weakly, so replies that arrive after it has
 * been collected are dropped.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.ExploreClueAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreClueClockModel;
import com.obrivex.fight.englishfight.model.ExploreClueFindModel;
import com.obrivex.fight.englishfight.model.ExploreClueModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ZipUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreClueActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private ExploreClueAdapter clueAdapter;

    /**
     * Becomes true only when the first loading-progress event arrives, and is reset by both the
     * success and failure handlers; while it is true, downloadClueZip returns at once, so repeated
     * taps during a download start nothing.
     */
    private boolean downloading;
    private LoadingDialog loadingDialog;
    /**
     * Per-clue folder, built as storyCacheDir plus clue id plus a slash; both end handlers append
     * the event tag to it to locate the zip, and the zip is unpacked back into it.
     */
    private String downloadDir;
    /**
     * Passed unchanged to DownloadManager.downloadFile as its thread-count argument.
     */
    private int threadCount = 3;


    /**
     * Each callback is created once per activity and reused for every request of its kind; the
     * WeakReference lets a pending request outlive the activity without keeping it in memory.
     */
    private ClueCallback clueCallback = new ClueCallback(new WeakReference<>(this));
    private WordListCallback wordListCallback = new WordListCallback(new WeakReference<>(this));


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ExploreClueActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_clue);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);
        recycleView.setFocusable(false);
        clueAdapter = new ExploreClueAdapter(ExploreClueActivity.this);
        recycleView.setAdapter(clueAdapter);
        clueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that CommonUtil.isRepeatedWithin flags as repeats are ignored, so a fast
                // double tap does not send two detail requests.
                if (CommonUtil.isRepeatedWithin(1000)) {
                    return;
                }
                ExploreClueModel.Clue clue = (ExploreClueModel.Clue) adapter.getItem(position);
                // Items with a clue id of zero or less are shown but send no request and show no
                // loader.
                if (clue.getClue_id() > 0) {
                    LoadingManager.getInstance().show(ExploreClueActivity.this);
                    statHelper.requestClueDetail(clue.getClue_id(), clueCallback);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is reloaded on every resume, so it also refreshes when the user comes back from
        // a later screen of the flow.
        LoadingManager.getInstance().show(this);
        requestData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate; without it the bus would keep delivering events
        // to this finished activity.
        EventBus.getDefault().unregister(this);
    }



    @OnClick(R.id.iv_award_close)
    public void onViewClicked(View view) {
        if (CommonUtil.isRepeatedWithin(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_award_close:
                finish();
                break;
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    /**
     * Dispatches on the reply's type; a null reply is ignored. Find and clock replies carry no
     * data used here and only trigger a fresh list request.
     */
    private void handleResult(BaseModel baseModel) {
        if (baseModel != null) {
            if (baseModel instanceof ExploreClueModel) { //获取线索列表
                dismissLoading();
                ExploreClueModel model = (ExploreClueModel) baseModel;
                clueAdapter.setNewData(model.getDat().getClue_data());
                // An empty list shows the tvName text; a non-empty list hides that text and makes
                // the list visible.
                if (model.getDat().getClue_data().size() == 0) {
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                }
            } else if (baseModel instanceof  ExploreClueFindModel) {

                requestData();

            } else if (baseModel instanceof  ExploreClueClockModel) {

                requestData();

            } else if (baseModel instanceof ClueDetailsModel) { //线索详情

                dismissLoading();

                // The clue must be started here before checkWords gathers its word ids through
                // collectWordIds.
                ClueFlowManager.getInstance().startClue(((ClueDetailsModel) baseModel).getDat());

                boolean clueCached = false;

                int index = ((ClueDetailsModel) baseModel).getDat().getClue_id();

                // The clue id is appended straight to storyCacheDir, so clue 42 maps to
                // storyCacheDir followed by "42", the same folder downloadClueZip later uses with
                // a trailing slash.
                String clueZipPath = String.format("%s%d", CachePaths.storyCacheDir, index);
                LogUtils.logInfo("ExploreClueActivity", clueZipPath);
                File f = new File(clueZipPath);
                if (f.exists() && f.isDirectory()) {
                    //文件夹存在 且有文件
                    File[] list = f.listFiles();
                    // A folder counts as a usable cache only when it holds more than five entries;
                    // with five or fewer, or when listFiles returns null, the folder is deleted
                    // and downloaded again.
                    if (list != null && list.length > 5) {
                        clueCached = true;
                    }
                }

                if (clueCached) { //资源存在，就直接处理
                    checkWords();
                } else {
                   //删除 资源文件夹
                    FileUtils.deleteFile(clueZipPath);
                    downloadClueZip(index);
                }

            }
        }
    }

    /**
     * The reply comes back through clueCallback as an ExploreClueModel, which handleResult uses to
     * fill the adapter.
     */
    private void requestData() {

        statHelper.requestClueList(clueCallback);
    }


    /**
     * onData forwards every reply to handleResult, and onResult only closes the loader; neither
     * does anything once the activity has been collected.
     */
    public static class ClueCallback implements ResultListener<BaseModel> {

        private WeakReference<ExploreClueActivity> activityRef;

        public WeakReference<ExploreClueActivity> getActivityRef() {
            return activityRef;
        }

        public ClueCallback(WeakReference<ExploreClueActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel) {
            if (activityRef.get() != null) {
                activityRef.get().handleResult(baseModel);
            }
        }

        @Override
        public void onResult(int error, String msg) {
            if (getActivityRef().get() != null) {
                activityRef.get().dismissLoading();
            }
        }

    }

    /**
     * Builds the zip URL from Constants.resourceUrlBase, so clue 42 is fetched from
     * resourceUrlBase + "/watch/story/release/42.zip" into storyCacheDir + "42/". It shows a
     * progress dialog and blocks window touches; the result arrives later as events in
     * onDownloadMessageEvent.
     */
    private void downloadClueZip(int clueId) {

        if (downloading) {
            return;
        }

        // Registers through EventBusHelper before the download starts; both the success and
        // failure branches unregister again.
        EventBusHelper.register(this);

        //debug 或者 release
        String debugOrRelease = "release";
        if ("debug".equals("release")) {
            debugOrRelease = "debug";
        }
        String prefix = Constants.resourceUrlBase;
        String url = prefix+"/watch/story/"+ debugOrRelease+"/" +clueId+ ".zip";

        downloadDir = CachePaths.storyCacheDir + clueId + "/";

        LogUtils.logInfo("ActivityFragmentTag", "即将创建DLDialog");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("下载资源中");

        loadingDialog.show();
        // The window ignores all touches until a success or failure event clears this flag, so the
        // user cannot leave the screen mid-download.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        LogUtils.logInfo("ExploreClueActivity", "下载地址： " + url);

        DownloadManager.getInstance().downloadFile(url, downloadDir, threadCount, clueId);

    }

    /**
     * Runs on the main thread so the dialog and window changes are safe to make here. Event types
     * other than the three handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessageEvent(DownloadManager.DownloadEvent event) {

        switch (event.getEventType()) {

            case "download_loading":

                loadingDialog.setProgress(event.getProgress());
                downloading = true;
                break;
            case "download_success":
                //下载成功，解压资源
                LogUtils.logInfo("ExploreClueActivity", "下载成功回调");
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                EventBusHelper.unregister(this);

                String zipPath = downloadDir + event.getTag();
                String outputPath = downloadDir;
                boolean unzipped = false;
                try {
                    // A non-zero result from unzipFile is turned into an exception, so it takes
                    // the same toast-and-log path as an exception thrown while unzipping.
                    if (ZipUtils.unzipFile(zipPath, outputPath, 1) != 0) throw new java.io.IOException("unzip failed");
                    unzipped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.logUserInfo("解压" + zipPath + "失败:" + e.getMessage());
                    CommonUtil.showToast("资源下载失败，请重新下载");
                } finally {
                    loadingDialog.dismiss();
                    downloading = false;
                    if (unzipped) {
                        checkWords();
                    }
                }


                break;
            case "download_failed":
                loadingDialog.dismiss();
                downloading = false;
                //下载失败
                LogUtils.logInfo("ExploreClueActivity", "下载失败回调");
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                EventBusHelper.unregister(this);

                String zipPath_ = downloadDir + event.getTag();
                String outputPath_ = downloadDir;
                CommonUtil.logUserInfo("下载失败："+zipPath_);
                CommonUtil.showToast("资源下载失败，请重新下载");
                ZipUtils.unzipFile(zipPath_, outputPath_, 2);


                break;

        }

    }


    private void openNextPage() {
        // Stores the current time in seconds through setWinCount before asking FlowNavigator for
        // the next screen.
        ClueFlowManager.getInstance().setWinCount((int) (System.currentTimeMillis() / 1000));
        Intent intent = FlowNavigator.getNextIntent(ExploreClueActivity.this);

        GameStateHolder.getInstance().setFromExploreEvent(false);
        // When FlowNavigator returns no intent, the activity stays open and nothing is started.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }



    /**
     * Reads the word ids of the clue started in handleResult and compares them with WordDatabase.
     * If any are missing, only those are requested, and the full id list is kept in the callback
     * for the later cache refresh. submitWords calls back into this method, so navigation happens
     * only once findMissingIds returns an empty list.
     */
    private void checkWords() {
        ArrayList<Integer> wordIds = ClueFlowManager.getInstance().collectWordIds();

        List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(wordIds);
        if (missingIds.size() > 0) {
            LoadingManager.getInstance().show(this);
            wordListCallback.setWordIds(wordIds);
            statHelper.requestWords(missingIds, wordListCallback);
        } else { //刷新缓存
            // With nothing to fetch, the cache is refreshed for all the clue's ids with an empty
            // list of new words.
            WordDatabase.getInstance().refreshCache(false, wordIds, new ArrayList<>());
            openNextPage();
        }

    }


    public static class WordListCallback implements ResultListener<List<WordModel>> {

        private WeakReference<ExploreClueActivity> activityRef;
        /**
         * Holds the clue's full id list set by checkWords, not just the missing ids, so
         * refreshCache receives every id of the clue.
         */
        private List<Integer> wordIds;

        public WeakReference<ExploreClueActivity> getActivityRef() {
            return activityRef;
        }

        public List<Integer> getWordIds() {
            return wordIds;
        }

        public void setWordIds(List<Integer> wordIds) {
            this.wordIds = wordIds;
        }

        public WordListCallback(WeakReference<ExploreClueActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public void submitWords(List<WordModel> wordModels) {

            // The loader is closed and the cache refreshed even if the activity has been
            // collected; only the follow-up checkWords needs the activity.
            LoadingManager.getInstance().dismiss();
            WordDatabase.getInstance().refreshCache(false, getWordIds(), wordModels);

            ExploreClueActivity activity = getActivityRef().get();
            if (activity != null) {
                // Any exception from the repeated check is printed and swallowed, which leaves the
                // user on the clue list.
                try {
                    activity.checkWords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onResult(int error, String msg) {
            // On failure, the words are not requested again here; the user can tap the clue again.
            LoadingManager.getInstance().dismiss();
        }

        @Override
        public void onData(List<WordModel> data) {
            submitWords(data);
        }

    }


}
