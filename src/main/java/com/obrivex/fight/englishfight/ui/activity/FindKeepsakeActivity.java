/*
 * Shows an award found while exploring and, depending on its type, either opens a detail screen or
 * starts a clue. For type 1 or 2 the button opens KeepSakeDetailsActivity with a one-item list.
 * For type 3 it requests clue details. onClueDetailsLoaded then either uses story files already
 * cached or downloads and unzips them, with progress reported back through EventBus events. Both
 * paths end in loadClueWords, which fetches any missing words, refreshes WordDatabase and hands
 * off to FlowNavigator. The callbacks hold the activity weakly and leave it alone once it is gone.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.ZipUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindKeepsakeActivity extends BaseActivity {
    @BindView(R.id.iv_keep_sake_show)
    ImageView ivKeepSakeShow;
    @BindView(R.id.tv_keep_sake_show)
    TextView tvKeepSakeShow;
    @BindView(R.id.btn_war_strong)
    Button btnWarStrong;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_title)
    ImageView ivTitle;

    /**
     * The award from the "mo" extra. onCreate reads its type, image and name, so the extra must be
     * present.
     */
    private ExploreAwardItem awardItem;
    private LoadingDialog loadingDialog;
    /**
     * True from the first download progress event until success or failure. startDownload returns
     * early while it is set.
     */
    private boolean downloading;
    /**
     * Set when startDownload acquires EventBusHelper and cleared wherever it is released.
     * onDestroy releases it and closes the dialog only if a download was still running.
     */
    private boolean busHeld;
    /**
     * Target folder of the current download: storyCacheDir, then the clue id and a slash. The
     * event tag is appended to it to locate the zip.
     */
    private String storyDir;

    public static Intent createIntent(Context context, ExploreAwardItem mo) {
        Intent intent = new Intent(context, FindKeepsakeActivity.class);
        intent.putExtra("mo", mo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_keepsake);
        ButterKnife.bind(this);

        // Registered for the whole lifetime so that download events reach onDownloadMessageEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        awardItem = getIntent().getParcelableExtra("mo");
        int screenHeight = ScreenUtil.getScreenHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivKeepSakeShow
                .getLayoutParams();
        // Only these exact screen heights get a fixed square size. Any other height keeps the size
        // from the layout.
        if (screenHeight == 240) {
            layoutParams.width = layoutParams.height = ScreenUtil.dpToPx(this, 56);
        } else if (screenHeight == 320) {
            layoutParams.width = layoutParams.height = ScreenUtil.dpToPx(this, 61);
        } else if (screenHeight == 360) {
            layoutParams.width = layoutParams.height = ScreenUtil.dpToPx(this, 75);
        }
        // For types 2 and 3 the width is derived from the height. For example, a height of 151 px
        // gives 256.7, truncated to 256 px.
        if (awardItem.type == 2 || awardItem.type == 3) {
            // 动态设置宽度 满足卡片比例
            layoutParams.width = (int) (layoutParams.height * 1.7);
        }

        ivKeepSakeShow.setLayoutParams(layoutParams);

        if (awardItem.type == 2) {
            ivTitle.setImageResource(R.mipmap.find_city_card_icon);
        } else if (awardItem.type == 1) {
            ivTitle.setImageResource(R.mipmap.find_keep_sake);
        } else if (awardItem.type == 3) {
            ivTitle.setImageResource(R.mipmap.find_clue_icon);
        }

        loadImage(awardItem.img, R.mipmap.tk_award_bg, ivKeepSakeShow);
        tvKeepSakeShow.setText("" + awardItem.name);

        // The sound plays half a second after creation, posted on the text view's message queue.
        tvKeepSakeShow.postDelayed(new Runnable() {
            @Override
            public void run() {
                activityHelper.playSound(R.raw.explore_box_jnp);
            }
        }, 500);

        // Clues get a different button label; types 1 and 2 keep the label from the layout.
        if (awardItem.type == 3) {
            btnWarStrong.setText("开始调查");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A download still running at destroy time holds EventBusHelper and a visible dialog, and
        // both are released here.
        if (busHeld) {
            busHeld = false;
            loadingDialog.dismiss();
            EventBusHelper.release(this);
        }
    }

    @OnClick({R.id.btn_war_strong, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_war_strong:
                ArrayList<ExploreAwardItem> list = new ArrayList<>();
                list.add(awardItem);
                if (awardItem.type == 2) {
                    startActivity(KeepSakeDetailsActivity.createIntent(this, list, "城市卡片"));
                } else if (awardItem.type == 1) {
                    startActivity(KeepSakeDetailsActivity.createIntent(this, list, "纪念品"));
                } else if (awardItem.type == 3) {
                    // The loading indicator is dismissed by dismissLoading, either on a non-data
                    // result or once clue details arrive.
                    LoadingManager.getInstance().show(this);
                    // modelCallback holds the activity weakly, so the reply reaches
                    // onClueDetailsLoaded only while this activity still exists.
                    statHelper.requestClueDetail(awardItem.id, modelCallback);
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    private void onClueDetailsLoaded(BaseModel baseModel) {
        // A null reply, or a model of another type, is ignored here.
        if (baseModel == null)
            return;
        if (baseModel instanceof ClueDetailsModel) {
            dismissLoading();
            ClueFlowManager flowManager = ClueFlowManager.getInstance();
            ClueDetailsModel clueDetailsModel = (ClueDetailsModel) baseModel;
            // The clue is registered with ClueFlowManager before either branch runs. loadClueWords
            // later collects its word ids from that same manager.
            flowManager.startClue(clueDetailsModel.getDat());
            int clueId = clueDetailsModel.getDat().getClue_id();
            File storyDir = new File(String.format("%s%d", CachePaths.storyCacheDir, clueId));
            boolean existStory = false;
            // The story counts as cached only when the folder holds more than five entries. For
            // example, six files skip the download, while five trigger it again.
            if (storyDir.exists() && storyDir.isDirectory()) {
                File[] files = storyDir.listFiles();
                if (files != null && files.length > 5) {
                    existStory = true;
                }
            }
            if (existStory) {
                loadClueWords();
            } else {
                startDownload(clueId);
            }
        }
    }

    /**
     * Thread count passed to DownloadManager for each story download.
     */
    private int downloadThreadCount = 3;

    private void startDownload(int clueId) {
        if (downloading) {
            return;
        }
        // Paired with release on failure, on success and in onDestroy, tracked by busHeld.
        EventBusHelper.acquire(this);
        busHeld = true;
        String storyDownPath;
        if ("debug".equals("release")) {
            storyDownPath = Constants.resourceUrlBase + "/watch/story/debug/" + clueId + ".zip";
        } else {
            storyDownPath = Constants.resourceUrlBase + "/watch/story/release/" + clueId + ".zip";
        }
        storyDir = CachePaths.storyCacheDir + clueId + "/";
        LogUtils.logInfo("ActivityFragmentTag", "即将创建DLDialog");
        loadingDialog = new LoadingDialog(FindKeepsakeActivity.this);
        loadingDialog.setMessage("下载资源中");
        loadingDialog.show();
        // block touches while the download runs
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Progress and the outcome arrive later as DownloadEvent posts, handled on the main thread
        // by onDownloadMessageEvent.
        DownloadManager.getInstance()
                .downloadFile(storyDownPath, storyDir, downloadThreadCount, clueId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessageEvent(DownloadManager.DownloadEvent downloadEvent) {
        // Events are matched by their type string, and unknown types are ignored.
        switch (downloadEvent.getEventType()) {
            case "download_loading":
                loadingDialog.setProgress(downloadEvent.getProgress());
                downloading = true;
                break;
            case "download_failed":
                loadingDialog.dismiss();
                downloading = false;
                // Touches are unblocked and the bus released before the toast asks the user to
                // download again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.release(this);
                busHeld = false;
                String zipFilePath = storyDir + downloadEvent.getTag();
                String toFullPath = storyDir;
                CommonUtil.logUserInfo("下载失败：" + zipFilePath);
                CommonUtil.showToast("资源下载失败，请重新下载");
                ZipUtils.unzipFile(zipFilePath, toFullPath, 2);
                break;
            case "download_success":
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.release(this);
                busHeld = false;
                // The zip path is the story folder plus the event tag.
                String filePath = storyDir + downloadEvent.getTag();
                String tofullPath = storyDir;
                // Extraction errors are logged and shown, and word loading is skipped. The finally
                // block always closes the dialog.
                boolean unzipped = false;
                try {
                    // A non-zero result from unzipFile is turned into an exception, so the catch
                    // block handles it like any other extraction error.
                    if (ZipUtils.unzipFile(filePath, tofullPath, 1) != 0) throw new java.io.IOException("unzip failed");
                    unzipped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.logUserInfo("解压" + filePath + "失败:" + e.getMessage());
                    CommonUtil.showToast("资源下载失败，请重新下载");
                } finally {
                    loadingDialog.dismiss();
                    downloading = false;
                }
                if (unzipped) {
                    loadClueWords();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests only the word ids not yet in WordDatabase. Once none are missing, the cache is
     * refreshed and the flow moves on. A successful reply calls this again, so the missing ids
     * are checked again after it; a failed reply only closes the loading indicator.
     */
    private void loadClueWords() {
        // Each pass recomputes the missing ids. For example, 10 word ids with 3 absent send one
        // request for those 3, and once they are stored the next pass finds none and moves on.
        ClueFlowManager flowManager = ClueFlowManager.getInstance();
        ArrayList<Integer> wordIds = flowManager.collectWordIds();
        List<Integer> idsWithoutModel = WordDatabase.getInstance().findMissingIds(wordIds);
        if (idsWithoutModel.size() > 0) {
            LoadingManager.getInstance().show(this);
            // Set before the request, because onWordsLoaded reads these ids to refresh the cache.
            clueCallback.setWordIds(wordIds);
            statHelper.requestWords(idsWithoutModel, clueCallback);
        } else {
            // With nothing missing, the cache is refreshed from the full id list and an empty list
            // of new words.
            WordDatabase.getInstance().refreshCache(false, wordIds, new ArrayList<WordModel>());
            navigateAfterExplore();
        }
    }

    private void navigateAfterExplore() {
        // Whole seconds since the epoch, stored as the win count; for example, 123456789 ms gives
        // 123456 s.
        int seconds = (int) (System.currentTimeMillis() / 1000);
        ClueFlowManager.getInstance().setWinCount(seconds);
        Intent intent = FlowNavigator.getNextIntent(this);
        // The explore flag is cleared whether or not a next screen exists. The activity finishes
        // only when FlowNavigator returns an intent.
        GameStateHolder.getInstance().setFromExploreEvent(false);
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Receives the word request result. It holds only a weak reference to the activity and the ids
     * that were asked for.
     */
    public static class ClueWordsCallback implements ResultListener {
        private WeakReference<FindKeepsakeActivity> activityRef;
        private List<Integer> wordIds;

        @Override
        public void onData(Object data) {
            onWordsLoaded((List<WordModel>) data);
        }

        public WeakReference<FindKeepsakeActivity> getActivityRef() {
            return activityRef;
        }

        public List<Integer> getWordIds() {
            return wordIds;
        }

        public void setWordIds(List<Integer> wordIds) {
            this.wordIds = wordIds;
        }

        public ClueWordsCallback(WeakReference<FindKeepsakeActivity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Dismisses the loading indicator and stores the words even if the activity is gone. Only
         * the follow-up loadClueWords call needs the activity, and an exception from it is printed
         * and swallowed.
         */
        public void onWordsLoaded(List<WordModel> words) {
            LoadingManager.getInstance().dismiss();
            WordDatabase.getInstance().refreshCache(false, getWordIds(), words);
            FindKeepsakeActivity activity = getActivityRef().get();
            if (activity != null) {
                try {
                    activity.loadClueWords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(int code, String msg) {
            LoadingManager.getInstance().dismiss();
        }
    }

    /**
     * Created during field initialization with a weak reference to this instance, so a pending
     * word request does not keep the activity reachable.
     */
    private ClueWordsCallback clueCallback = new ClueWordsCallback(new WeakReference<FindKeepsakeActivity>(this));

    /**
     * Receives the clue detail result and forwards it to the activity if the activity still
     * exists.
     */
    public static class ClueDetailsCallback implements ResultListener<BaseModel> {
        private WeakReference<FindKeepsakeActivity> activityRef;

        public WeakReference<FindKeepsakeActivity> getActivityRef() {
            return activityRef;
        }

        public ClueDetailsCallback(WeakReference<FindKeepsakeActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel data) {
            if (activityRef.get() != null) {
                activityRef.get().onClueDetailsLoaded(data);
            }
        }

        @Override
        public void onResult(int code, String msg) {
            if (getActivityRef().get() != null) {
                activityRef.get().dismissLoading();
            }
        }
    }

    /**
     * Like clueCallback, created during field initialization with a weak reference to this
     * instance.
     */
    private ClueDetailsCallback modelCallback = new ClueDetailsCallback(new WeakReference<FindKeepsakeActivity>(this));
}
