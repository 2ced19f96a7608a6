/*
 * Runs a two-round vocabulary walkthrough on a vertical pager, then reports the study result and
 * moves on to the explore screen. A handler message re-queues itself every four seconds to advance
 * one page. Touches, pausing and the restart prompt cancel or reschedule it. Reaching the end of
 * the pages, either by that timer or by dragging on the last page, calls endRound. The first
 * endRound shows an animated prompt that rewinds to page zero, and the second uploads a
 * TestStatModel; a successful reply writes a statistics record and asks to begin exploring, which
 * may fetch missing words before ExploreActivity starts. The timer and network callbacks reach the
 * activity only through weak references and skip its methods once it has been collected.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.LearnStateAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.ActivityStackManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreBeginModel;
import com.obrivex.fight.englishfight.model.StatisticsItemModel;
import com.obrivex.fight.englishfight.model.TestResultModel;
import com.obrivex.fight.englishfight.model.TestStatModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.presenter.StatisticsDb;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.ui.view.VerticalViewPager;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LearnActivity extends BaseActivity
{
    @BindView(R.id.learn_vp)
    VerticalViewPager mLearnViewPage;
    @BindView(R.id.learn_enter)
    FrameLayout mLearnEnterContainer;
    @BindView(R.id.learn_title)
    TextView mLearnTitleTv;

    /**
     * Words backing the pager; onPageSelected maps two consecutive pages onto each word.
     */
    private List<WordModel> words;
    private YoYo.YoYoString zoomAnimator;
    private YoYo.YoYoString takeOffAnimator;
    /**
     * True between onPause and onResume; advancePage returns at once while it is set, so a tick
     * that is still delivered cannot move the pager.
     */
    private boolean paused;
    /**
     * True while the selected page is the last one (word count × 2 − 1). While it holds,
     * dispatchTouchEvent stops rescheduling the timer, and onPageScrolled treats a drag at offset
     * 0 as the end of a round.
     */
    private boolean onLastPage = false;
    /**
     * Mirrors SCROLL_STATE_DRAGGING, so it is true only while a finger is actively dragging the
     * pager.
     */
    private boolean dragging = false;
    /**
     * endRound clears this, and only the end of the restart animation sets it again, so repeated
     * drag callbacks on the last page end a round only once.
     */
    private boolean canAdvance = true;
    /**
     * Seconds timestamp taken while page 0 is scrolled in the first round; the pass record and the
     * early-exit record both start from it.
     */
    private int roundStartTime = 0;
    /**
     * Start of the span written when a round ends by dragging; it is reset right after each such
     * record.
     */
    private int pageStartTime = 0;
    private int endTime = 0;
    /**
     * Last selected page; onDestroy compares it with pageCount to decide whether the session was
     * left early.
     */
    private int lastPosition = 0;
    private StatisticsDb statisticsReporter;

    int pageCount = 0;
    /**
     * Message 1 means advance one page. onDestroy sets this field to null, which is why every use
     * checks for null first.
     */
    AdvanceHandler handler = new AdvanceHandler(new WeakReference<LearnActivity>(this));//创建handler;
    /**
     * Number of finished rounds: 0 during the first round, 1 after the restart prompt, and 2 once
     * the result is uploaded.
     */
    private int roundIndex=0;
    /**
     * All three network callbacks hold this activity weakly, so a late reply does not keep it
     * alive.
     */
    private TestResultCallback resultCallback = new TestResultCallback(new WeakReference<LearnActivity>(this));
    private ExploreCallback exploreCallback = new ExploreCallback(new WeakReference<LearnActivity>(this));
    private BattleCallback battleCallback = new BattleCallback(new WeakReference<LearnActivity>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);
        ButterKnife.bind(this);
        initViews();

        statisticsReporter = StatisticsDb.getInstance();
    }

    private void initViews()
    {
        setupPageListener();

        mLearnEnterContainer.setVisibility(View.INVISIBLE);
        mLearnTitleTv.setVisibility(View.INVISIBLE);

    }

    /**
     * Called for each timer tick. On the last page it ends the round instead of moving. Otherwise
     * it smooth-scrolls one page forward and queues the next tick, so the chain continues only
     * because each call reschedules itself. With 6 pages, item 5 gives 5 + 1 >= 6 and ends the
     * round, while item 2 moves to 3.
     */
    private void advancePage()
    {
        if (paused)
            return;

        int count = mLearnViewPage.getAdapter().getCount();
        // With an empty adapter nothing is moved or rescheduled, so the timer chain stops.
        if (count > 0)
        {
            if(mLearnViewPage.getCurrentItem()+1>=count){
                endRound();
            }else {
                int index = (mLearnViewPage.getCurrentItem() + 1) % count;
                mLearnViewPage.setCurrentItem(index, true);
                if (handler != null)
                    handler.sendEmptyMessageDelayed(1, 4000);
            }

        }
    }
    /**
     * Hides the pager and shows the title overlay, cancels pending ticks and disables paging. It
     * then plays a sound and chains a zoom-in and a delayed take-off animation on the overlay.
     */
    private void showRestartPrompt(int i){
        mLearnViewPage.setVisibility(View.INVISIBLE);
        mLearnEnterContainer.setVisibility(View.VISIBLE);
        mLearnTitleTv.setVisibility(View.VISIBLE);

        mLearnTitleTv.setText("再来一次");

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        mLearnViewPage.setEnabled(false);
        activityHelper.playSound(R.raw.jx001);
        zoomAnimator = YoYo.with(Techniques.ZoomIn)
                .pivot(160, 40)
                .duration(800)
                .onEnd(new YoYo.AnimatorCallback()
                {

                    @Override
                    public void call(android.animation.Animator animator)
                    {
                        takeOffAnimator = YoYo.with(Techniques.TakingOff)
                                .delay(500)
                                .duration(500)
                                .onEnd(new YoYo.AnimatorCallback()
                                {
                                    @Override
                                    public void call(android.animation.Animator animator)
                                    {
                                        // Only this final callback re-arms canAdvance and the
                                        // timer, so the second round begins at page 0 once the
                                        // overlay has flown off.
                                        canAdvance = true;
                                        mLearnViewPage.setEnabled(true);
                                        // Jumping without smooth scrolling returns to the first
                                        // page immediately instead of scrolling back through every
                                        // page.
                                        mLearnViewPage.setCurrentItem(0,false);
                                        mLearnViewPage.setVisibility(View.VISIBLE);
                                        if (handler != null)
                                            handler.sendEmptyMessageDelayed(1, 4000);
                                    }
                                })
                                .playOn(mLearnEnterContainer);

                    }
                })
                .playOn(mLearnEnterContainer);
    }

    /**
     * Stops every timed effect (ticks and both animations) so nothing advances while the screen is
     * not in front.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        paused = true;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (zoomAnimator != null)
            zoomAnimator.stop(false);
        if (takeOffAnimator != null)
            takeOffAnimator.stop(false);

        if (mLearnEnterContainer != null)
            mLearnEnterContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Also queues the very first tick of the first round, since onCreate sends none. Once
     * roundIndex reaches 2 the upload has begun, so no tick is queued.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        paused = false;
        if (handler != null && roundIndex < 2)
            handler.sendEmptyMessageDelayed(1, 4000);
    }

    /**
     * Sees every touch before the views do. On DOWN pending ticks are removed, and on UP a fresh
     * four-second tick is queued, so the timer counts from the end of the last touch. On the last
     * page both steps are skipped and any queued tick is left alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (!onLastPage)
        { // 不在最后一页时才处理
            // 用户如果在你操作viewPager就停止handler里面的任务
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
            {
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
            }
            // 用户手指离开后，需要发出延时消息
            if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                if (handler != null)
                    handler.sendEmptyMessageDelayed(1, 4000);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resets the round count and fills the pager before registering the listener that tracks
     * timing, word audio and the last page.
     */
    private void setupPageListener()
    {
        roundIndex=0;
        showWords(WordDatabase.getInstance().getCachedWords());
        mLearnViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            /**
             * This method will be invoked when the current page is scrolled,
             * either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed. Page position+1 will be
             *                             visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // This runs on every scroll callback at position 0 during the first round, so both
                // start times hold the latest such callback, not the first.
                if (position == 0 && roundIndex==0){
                // 第0轮时记录开始时间
                pageStartTime = CommonUtil.getCurrentTimeSeconds();
                roundStartTime = pageStartTime;
                }
                // Checks three things at once: the last page is selected, a finger is dragging,
                // and the reported offset is exactly 0 px.
                if (onLastPage && dragging && positionOffsetPixels == 0)
                {
                    LogUtils.logInfo("LearnActivity", "-----viewPage最后一个界面-----");
                    //再来一次状态的时候不进入回调，防止重复回调
                    if (canAdvance){
                    //记录时间，
                        endRound();
                        // roundIndex was already incremented by endRound, so the first
                        // round is recorded as 1.
                        LogUtils.logInfo("LearnProgress","记录埋点，第"+ roundIndex+"轮");
                        endTime =CommonUtil.getCurrentTimeSeconds();
                        // Writes a record spanning pageStartTime to now with the values 1 and 1,
                        // the same pair onTestPassed writes; the early exit in onDestroy uses 1
                        // and 3.
                        statisticsReporter.insert(new StatisticsItemModel(pageStartTime, endTime, 1, 1, roundIndex, 0));
                        //重置开始时间
                        pageStartTime = CommonUtil.getCurrentTimeSeconds();
                        endTime = 0;
                    }
                }
            }

            @Override
            public void onPageSelected(int position)
            {
                LogUtils.logInfo("LearnActivity", "position --->" + position);
                // Two pages per word: positions 0 and 1 give 0.25 and 0.75 and map to word 0,
                // while 2 and 3 give 1.25 and 1.75 and map to word 1.
                int actualPosition = (int) ((position + 0.5f) / 2);
                WordModel curWord = words.get(actualPosition);

                // Even pages play the word's audio with mode 1, and odd pages play it with mode 2.
                if ((position % 2) == 0)
                {
                    activityHelper.playWordAudio(curWord.getItem_id(), 1);
                } else
                {
                    activityHelper.playWordAudio(curWord.getItem_id(), 2);
                }

                // With 3 words the last page is 3 × 2 − 1 = 5.
                onLastPage = (position == (words.size() * 2 - 1));
                lastPosition = position;
                LogUtils.logInfo("LearnActivity", "prePosition --->" + lastPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                dragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
            }
        });
    }

    /**
     * Shared end of a round, reached from the timer or from a drag on the last page. The first
     * call raises roundIndex to 1 and shows the restart prompt. The second call raises it to 2,
     * stops the timer and uploads a result with total 1, the lesson ids and an empty answer list.
     * A loading indicator stays up while resultCallback waits.
     */
    public void endRound()
    {
        canAdvance = false;

        roundIndex++;

        if (roundIndex < 2) {
          showRestartPrompt(0);
        }
        else {

            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            dragging = false;

            TestStatModel model = new TestStatModel();
            model.setTotal_result(1);
            model.setStudy_ids(WordDatabase.getInstance().getLearnData().getLesson_ids());
            model.setTest_result(new ArrayList<>());

            LoadingManager.getInstance().show(this);
            statHelper.uploadStudyResult(model, resultCallback);
        }
    }

    /**
     * Falls back to three random local words when the given list is null or empty, and closes the
     * activity if that also yields nothing.
     */
    public void showWords(List<WordModel> wordsList)
    {
        if (wordsList == null || wordsList.size() == 0)
        { // 获取单词为空时使用本地随机单词
            wordsList = WordDatabase.getInstance().getRandomWords(3);
            CommonUtil.logUserInfo("获取学习单词数据失败，使用本地随机单词数据,个数:" + wordsList.size());
        }


        if (wordsList == null || wordsList.size() <= 0)
        {
            CommonUtil.logUserInfo("获取学习单词数据错误，也没有本地数据");
            finish();
            return;
        }

        words = wordsList;
        // The page listener is registered only after this method returns, so page 0 never reaches
        // onPageSelected; its audio is played here after 500 ms instead.
        mLearnTitleTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                activityHelper.playWordAudio(words.get(0).getItem_id(), 1);
            }
        }, 500);

        LogUtils.logInfo("LearnActivity", "wordsList 长度 --->" + wordsList.size());
        LearnStateAdapter wordsStatePagerAdapter = new LearnStateAdapter(getSupportFragmentManager(), wordsList);
        mLearnViewPage.setAdapter(wordsStatePagerAdapter);
        // Kept for onDestroy, which compares it with the last selected position.
        pageCount = mLearnViewPage.getAdapter().getCount();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A last selected position before the last page writes a record with the values 1 and 3,
        // starting at roundStartTime.
        if (lastPosition < pageCount - 1)
        {
            LogUtils.logInfo("LearnActivity", "学习模式埋点 --> 中途退出");
            //关闭页面的时候如果未执行完毕当前轮
            endTime =CommonUtil.getCurrentTimeSeconds();
                // With 6 pages, leaving at position 4 or lower writes this record, while position
                // 5 does not; roundIndex is the number of rounds finished.
                statisticsReporter.insert(new StatisticsItemModel(roundStartTime,
                        endTime, 1, 3, roundIndex, 0));
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Removing the messages first and then dropping the handler means every later null check
        // skips scheduling.
        handler = null;
    }

    /**
     * Built as a field initializer, so it posts to the thread that creates the activity. It holds
     * the activity weakly and handles only message 1. A collected or destroyed activity is
     * ignored, and exceptions from advancePage are swallowed.
     */
    private static class AdvanceHandler extends Handler
    {

        private WeakReference<LearnActivity> activityRef;

        public WeakReference<LearnActivity> getActivityRef()
        {
            return activityRef;
        }

        public AdvanceHandler(WeakReference<LearnActivity> activityRef)
        {
            this.activityRef = activityRef;

        }

        @Override
        public void handleMessage(Message msg)
        {
            LearnActivity activity = getActivityRef().get();
            super.handleMessage(msg);
            if (msg.what == 1 && activity!=null)
            {
                try {
                    if(!activity.isDestroyed()){
                        activity.advancePage();
                    }
                }catch (Exception e){
                }

            }
        }
    }
    /**
     * Receives the upload result. onData clears the stored test answers whatever arrives, then
     * forwards a non-null result to onTestPassed and prints any exception. onResult forwards the
     * code and message to onSubmitError.
     */
    public static class TestResultCallback implements ResultListener<TestResultModel>
    {
        private WeakReference<LearnActivity> activityRef;


        public WeakReference<LearnActivity> getActivityRef()
        {
            return activityRef;
        }

        public TestResultCallback(WeakReference<LearnActivity> activityRef)
        {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(TestResultModel statData)
        {
            //清空答案记录
            WordDatabase.getInstance().clearTestStats();
            if (statData != null)
            {
                LearnActivity activity = getActivityRef().get();
                if (activity != null)
                {
                    try {
                        activity.onTestPassed(statData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onResult(int code, String message)
        {
            LearnActivity activity = getActivityRef().get();
            if (activity != null)
                activity.onSubmitError(code, message);
        }

    }

    /**
     * Writes the completion record from roundStartTime; roundIndex is at least 2 here. It then
     * asks to begin exploring, and exploreCallback routes the reply to onExploreBegin.
     */
    public void onTestPassed(TestResultModel statData)
    {
        LogUtils.logInfo("LearnActivity", "学习模式埋点 --> 通过");
        endTime =CommonUtil.getCurrentTimeSeconds();
        statisticsReporter.insert(new StatisticsItemModel(roundStartTime,
                endTime, 1, 1, roundIndex, 0));

        statHelper.beginExplore(exploreCallback);
    }

    public void onSubmitError(int code, String msg)
    {
        CommonUtil.logUserInfo("发送学习结果错误:" + code + "-" + msg);
        // 错误了直接返回主页，等待下次进入
        ActivityStackManager.getInstance().finishAllExceptMain();
    }

    /**
     * A null model, which is what a failed request passes, goes straight to the explore screen.
     * Any other model is cast to ExploreBeginModel, and its session id and player name are stored.
     * If findMissingIds reports ids, the full id list is kept on battleCallback and only the
     * missing words are requested before leaving.
     */
    private void onExploreBegin(BaseModel baseModel)
    {
        if (baseModel == null)
        {
            goToExplore();
            return;
        }
        ExploreBeginModel exploreModel = (ExploreBeginModel) baseModel;
        GameStateHolder.getInstance().setSessionId(exploreModel.getDat().getMech_bg());
        GameStateHolder.getInstance().setPlayerName(exploreModel.getDat().getMech_mask());

        List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(exploreModel.getDat().getItem_data());
        if (missingIds.size() > 0)
        {
            // 再加载单词
            battleCallback.setItemIds(exploreModel.getDat().getItem_data());
            statHelper.requestWords(missingIds, battleCallback);
        } else
        {
            // Nothing to fetch, so the cache is refreshed with the flag false, the id list and an
            // empty word list.
            WordDatabase.getInstance().refreshCache(false,
                    exploreModel.getDat().getItem_data(), new ArrayList<WordModel>());
            goToExplore();
        }
    }

    /**
     * Starts ExploreActivity with the padded word list and closes this screen, so going back does
     * not return to the learning pages.
     */
    private void goToExplore()
    {
        startActivity(ExploreActivity.createIntent(this, WordDatabase.getInstance().getPaddedWords(), 1, false));
        finish();
    }

    /**
     * Both outcomes end in onExploreBegin. An error passes null, which still leads to the explore
     * screen, and only that error path catches exceptions.
     */
    public static class ExploreCallback implements ResultListener<BaseModel>
    {
        private WeakReference<LearnActivity> activityRef;

        public WeakReference<LearnActivity> getActivityRef()
        {
            return activityRef;
        }

        public ExploreCallback(WeakReference<LearnActivity> activityRef)
        {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(BaseModel baseModel)
        {
            LearnActivity activity = getActivityRef().get();
            if (activity != null)
            {
                activity.onExploreBegin(baseModel);
            }
        }

        @Override
        public void onResult(int code, String message)
        {
            LearnActivity activity = getActivityRef().get();
            if (activity != null)
            {
                try {
                    activity.onExploreBegin(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Completes the word fetch started in onExploreBegin. itemIds must be set before the request,
     * because onBattleDataLoaded refreshes the cache (flag true) with the full id list plus the
     * fetched words. That refresh runs even if the activity is gone, while navigation needs a live
     * activity.
     */
    public static class BattleCallback implements ResultListener<List<WordModel>>
    {

        private WeakReference<LearnActivity> activityRef;
        private List<Integer> itemIds;

        public WeakReference<LearnActivity> getActivityRef()
        {
            return activityRef;
        }

        public List<Integer> getItemIds()
        {
            return itemIds;
        }

        public void setItemIds(List<Integer> itemIds)
        {
            this.itemIds = itemIds;
        }

        public BattleCallback(WeakReference<LearnActivity> activityRef)
        {
            this.activityRef = activityRef;
        }

        @Override
        public void onData(List<WordModel> list)
        {
            onBattleDataLoaded(list);
        }

        public void onBattleDataLoaded(List<WordModel> mechBattles)
        {
            WordDatabase.getInstance().refreshCache(true, getItemIds(), mechBattles);
            LogUtils.logInfo("BattleProgress", "请求开始战斗数据成功~");

            if (getActivityRef().get() != null)
            {
                LearnActivity activity = getActivityRef().get();
                activity.goToExplore(); // 进入冒险场景
            }
        }

        /**
         * An error skips the cache refresh but still navigates to the explore screen.
         */
        @Override
        public void onResult(int code, String message)
        {
            if (getActivityRef().get() != null)
            {
                ((LearnActivity) getActivityRef().get()).goToExplore(); // 失败也进入冒险界面
            }

            CommonUtil.logUserInfo("请求战斗数据错误：" + code + "-" + message);
        }
    }
}
