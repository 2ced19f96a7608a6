/*
 * Runs a timed pair-matching game on a 4×4 grid inside a clue flow, with spoken intro and result
 * audio. onCreate reads audio names, the elf's name and picture, and the clue id from
 * ClueFlowManager's current flow, builds the grid and plays the intro; the player's onPrepared
 * callback then starts the first round. A round counts down through messages sent every 100 ms to
 * the weak-referenced ActivityHandler, and each matched pair adds 2 points. Reaching 40 points or
 * running out of time shows a result, and 3 s later the result audio plays; its onPrepared either
 * offers a retry or reports the outcome and moves to the next flow screen. score, playState,
 * answered and finished are shared by the click handler, the handler messages and the audio
 * callbacks.
 */
package com.obrivex.fight.englishfight.ui.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MiniGameAdapter;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.model.Change100PointsModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.ui.view.GridDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Change100PointsActivity extends BaseExploreActivity {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private MiniGameAdapter adapter;

    @BindView(R.id.iv_monster)
    ImageView ivMonster;
    @BindView(R.id.rl_voice_bg)
    RelativeLayout rlVoiceBg;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score_add)
    TextView tvScoreAdd;
    @BindView(R.id.iv_process)
    ImageView ivProcess;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.iv_audio_bg)
    ImageView ivAudioBg;
    @BindView(R.id.rl_audio_vioce)
    RelativeLayout rlAudioVioce;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.tv_voice_name)
    TextView tvVoiceName;
    @BindView(R.id.iv_voice_process)
    ImageView ivVoiceProcess;

    /**
     * Clue id from ClueFlowManager. It forms the folder between audioBasePath and the file name in
     * every audio path and is passed to PicLoader.
     */
    private int levelId;
    /**
     * Full width in pixels of the voice progress bar (55 dp), which updateVoiceProgress fills in.
     */
    private int voiceBarWidth;

    /**
     * Full width in pixels of the countdown bar (116 dp); onProgressTick scales it by the
     * countdown left.
     */
    private int processBarWidth;
    // 资源文件目录
    private String audioBasePath;
    private String beginAudio;
    private String successAudio;
    private String failAudio;
    private String elfName;
    private String elfUrl;
    /**
     * Looping speaker animation from the question_voice_play drawable, created lazily in
     * startVoiceAnimation. onPrepared and onError switch it to one-shot, so it stops after its
     * current cycle.
     */
    private AnimationDrawable voiceAnimation;

    // 1 播放成功音频 2 播放失败音频
    private int playState;

    // 用户是否已经答题
    private boolean answered;

    // 开始游戏倒计时时间
    private int countdown = 0;
    // 分数
    private int score = -1;

    /**
     * The 16 grid cells; startRound resets these same model objects in place rather than
     * recreating them.
     */
    private List<Change100PointsModel> modelList = new ArrayList<>();

    /**
     * Set when time runs out or the score reaches 40. While it is set, grid taps are ignored, and
     * the next countdown tick shows the result instead of rescheduling.
     */
    private boolean finished = false;

    // 音频时长
    private int voiceDuration = 0;
    // 音频还剩时长
    private int voiceRemaining = 0;

    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, Change100PointsActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change100_points);
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        this.answered = false;
        audioBasePath = PicLoader.getPicDir();

        successAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getSuccess_audio();
        failAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getFail_audio();
        elfName = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_name();
        elfUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_url();
        levelId = ClueFlowManager.getInstance().getClueId();
        beginAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getBegin_audio();

        processBarWidth = ScreenUtil.dpToPx(this, 116);
        voiceBarWidth = ScreenUtil.dpToPx(this, 55);

        // The grid is square, with a side equal to the smaller of the screen width and the screen
        // height minus 20 dp. Each of the four columns gets (side - 5) / 4 pixels: a 1080 px width
        // and a 1860 px height give a 1080 px side and 268 px cells.
        int w = ScreenUtil.getScreenWidth(this);
        int h = ScreenUtil.getScreenHeight(this) - ScreenUtil.dpToPx(this, 20);
        if (w > h) {
            w = h;
        }
        int padding = 5;
        int bw = (w - padding) / 4;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycleView.getLayoutParams();
        params.width = w;
        params.height = w;
        recycleView.setLayoutParams(params);

        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        recycleView.addItemDecoration(new GridDividerDecoration(this));
        adapter = new MiniGameAdapter(bw);
        recycleView.setAdapter(adapter);

        // The index is the only input given to each model here; which cells pair up is decided by
        // getResId inside the model.
        for (int i = 0; i < 16; i++) {
            Change100PointsModel model = new Change100PointsModel(i);
            modelList.add(model);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (finished) {
                    return;
                }

                Change100PointsModel click = Change100PointsActivity.this.adapter.getItem(position);
                // The tap time is stored on the model and compared with the other pick's time
                // below.
                click.setTimeStamp(System.currentTimeMillis());
                click.setChoose(true);
                List<Change100PointsModel> list = Change100PointsActivity.this.adapter.getData();
                Change100PointsModel cloth1 = null;
                Change100PointsModel cloth2 = null;


                // Every status is reset to 0 on each tap, and the chosen models are collected in
                // list order: cloth1 is the first chosen model and cloth2 the last chosen one
                // after it.
                for (Change100PointsModel model : list) {
                    model.setStatus(0);

                    if (model.isChoose()) {
                        if (cloth1 == null) {
                            cloth1 = model;
                        } else {
                            cloth2 = model;
                        }
                    }
                }

                // A comparison happens only once two chosen models exist. A match sets both to
                // status 3 and a mismatch sets both to status 2; either way answered becomes true.
                if (cloth1 != null && cloth2 != null) {
                    if (cloth1.getResId() == cloth2.getResId()) {
                        Change100PointsActivity.this.answered = true;
                        activityHelper.playSound(R.raw.llk_success);
                        cloth1.setStatus(3);
                        cloth2.setStatus(3);

                        // A match adds 2 to the score whether or not the two picks were under 2000
                        // ms apart.
                        if (Math.abs(cloth1.getTimeStamp() - cloth2.getTimeStamp()) < 2000) {
                            score = score + 2;
                            tvScoreAdd.setText("+2");
                        } else {
                            tvScoreAdd.setText("+2");
                            score = score + 2;
                        }

                        AnimationPlayer.with(Techniques.SlideOutUp)
                                .duration(500)
                                .onEnd(new AnimationPlayer.AnimationCallback() {
                                    @Override
                                    public void call(android.animation.Animator animator) {
                                        tvScoreAdd.setText("");
                                    }
                                })
                                .playOn(tvScoreAdd);

                        // The score check is queued to the handler as message 3 and runs after
                        // this click returns.
                        handler.sendEmptyMessage(3);
                    } else {
                        Change100PointsActivity.this.answered = true;
                        activityHelper.playSound(R.raw.llk_failed);
                        cloth1.setStatus(2);
                        cloth2.setStatus(2);
                    }
                }

                // Redraws all cells, because the loop above may have changed the status of every
                // model.
                Change100PointsActivity.this.adapter.notifyDataSetChanged();
            }
        });
        adapter.setNewData(modelList);

        tvVoiceName.setText(elfName);
        PicLoader.loadStoryPic(this, levelId, elfUrl, ivMonster);

        // 配置语音播放
        setupVoicePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the fail audio state, the result panel is made visible again when the screen comes
        // back.
        if (playState == 2) {
            rlAudioVioce.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static and holding only a weak reference to the activity, so queued delayed messages do not
     * keep a destroyed activity alive; a message is dropped if the activity is gone. Message 1
     * ticks the countdown, 3 checks the score, 7 plays the result audio and 10 advances the voice
     * bar; any other code is ignored.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<Change100PointsActivity> activityRef;

        public WeakReference<Change100PointsActivity> getActivityRef() {
            return activityRef;
        }

        public ActivityHandler(WeakReference<Change100PointsActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {

                case 1:
                    if (getActivityRef().get() != null) {
                        getActivityRef().get().onProgressTick();
                    }
                    break;
                case 3:
                    if (getActivityRef().get() != null) {
                        getActivityRef().get().checkScore();
                    }
                    break;
                case 7:
                    if (getActivityRef().get() != null) {
                        getActivityRef().get().playResultAudio();
                    }
                    break;
                case 10:
                    if (getActivityRef().get() != null) {
                        getActivityRef().get().updateVoiceProgress();
                    }
                    break;
            }
        }
    }

    private ActivityHandler handler =
            new ActivityHandler(new WeakReference<>(this));

    private void onProgressTick() {
        // countdown drops on every tick, including the last one, which sees finished and only
        // shows the result without rescheduling.
        countdown--;
        if (finished) {
            showResult();
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivProcess.getLayoutParams();
        if (countdown == 0) {
            finished = true;
            layoutParams.width = 0;
            ivProcess.setLayoutParams(layoutParams);
            ivProcess.setVisibility(View.GONE);
            showResult();
        } else {
            // The bar shrinks in proportion to the time left: with a 348 px bar and 300 of 600
            // ticks left, the width is 300 × 348 / 600 = 174 px.
            layoutParams.width = countdown * processBarWidth / getProgressTime();
            ivProcess.setLayoutParams(layoutParams);
            ivProcess.setVisibility(View.VISIBLE);
            // Reschedules itself every 100 ms, so 600 ticks give a round of about 60 seconds.
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }


    private void startRound() {
        // Resets all round state: selections and statuses, the score to 0 (leaving the -1 start
        // value), hidden panels, and a restarted countdown whose first tick comes 100 ms later.
        playState = 0;
        finished = false;
        for (Change100PointsModel model : adapter.getData()) {
            model.setChoose(false);
            model.setStatus(0);
        }
        adapter.notifyDataSetChanged();
        this.rlAudioVioce.setVisibility(View.GONE);
        btnAgain.setVisibility(View.GONE);
        score = 0;
        tvScore.setText(score + "");
        startProgress();
        handler.sendEmptyMessageDelayed(1, 100);

    }

    private void startProgress() {
        countdown = getProgressTime();
        ivProcess.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivProcess.getLayoutParams();
        // Same width as processBarWidth, so the bar starts full.
        layoutParams.width = ScreenUtil.dpToPx(this, 116);
        ivProcess.setLayoutParams(layoutParams);
    }

    private void checkScore() {
        tvScore.setText(score + "");
        // 40 points means 20 matched pairs at 2 points each; the round ends on the next countdown
        // tick.
        if (score >= 40) {
            finished = true;
        }
    }


    private void showResult() {
        rlAudioVioce.setVisibility(View.VISIBLE);
        // With playState at -1, onVideoSizeChanged does not start the voice bar until
        // playResultAudio sets it to 1 or 2.
        playState = -1;
        if (score < 40) {
            ivResult.setImageResource(R.mipmap.clue_story_fail);
            ivResult.setVisibility(View.VISIBLE);
            activityHelper.playSound(R.raw.zz005);
            rlVoiceBg.setVisibility(View.GONE);
            // Both outcomes wait 3000 ms before message 7 plays the spoken result audio.
            handler.sendEmptyMessageDelayed(7, 3000);
        } else if (score >= 40) {
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.mipmap.clue_story_success);
            activityHelper.playSound(R.raw.zz004);
            rlVoiceBg.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(7, 3000);
        }
    }

    private void playResultAudio() {
        // Clearing answered lets onPrepared handle this result audio; the flag was set by the
        // first pair comparison.
        answered = false;
        this.rlVoiceBg.setVisibility(View.VISIBLE);
        if (score < 40) {
            playState = 2;
            // The path joins the picture directory, the clue id and the file name: base "/pics/",
            // id 12 and "fail.mp3" give "/pics/12/fail.mp3".
            String path = String.format("%s%d/%s", audioBasePath, levelId, failAudio);
            activityHelper.playLocalFile(path);
        } else {
            playState = 1;
            String path = String.format("%s%d/%s", audioBasePath, levelId, successAudio);
            activityHelper.playLocalFile(path);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (handler != null) {
            // Drops pending ticks and delayed result messages, so none of them runs after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @OnClick(R.id.btn_again)
    public void onViewClicked() {
        // The retry button is shown only after a failed round outside an explore-map event. It
        // starts a new round without replaying the intro audio.
        restart();
    }

    private void restart() {
        startRound();
    }

    private void setupVoicePlayer() {
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);
        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                // On error, the speaker animation finishes its current cycle and stops; nothing
                // else in the round changes.
                voiceAnimation.setOneShot(true);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Once any pair has been compared, prepared audio is ignored until playResultAudio
                // clears the flag.
                if (answered) {
                    return;
                }
                voiceAnimation.setOneShot(true);
                // 顺序，第一次首先播放开始引导
                // 第二次播放失败或者通关结果
                // 播放状态：0.开始引导 1.成功 2.失败
                playState = -1;
                ivVoiceProcess.setVisibility(View.GONE);
                // A score of -1 means the begin audio was just prepared; the first round starts
                // here and score becomes 0. Below 40, the flow moves on as failed if it came from an
                // explore-map event; otherwise the retry button is shown. Passing always moves on as
                // solved.
                if (score == -1) {
                    restart();
                } else if (score < 40) {
                    ivResult.setVisibility(View.VISIBLE);
                    rlVoiceBg.setVisibility(View.GONE);
                    if (GameStateHolder.getInstance().isFromExploreEvent()) {
                        playState = 2;
                        goToNextScreen();
                    } else {
                        btnAgain.setVisibility(View.VISIBLE);
                    }

                } else {
                    playState = 1;
                    goToNextScreen();
                    rlAudioVioce.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The height argument is used as the audio length in milliseconds, which
                // updateVoiceProgress lowers by 100 on each 100 ms tick. It is used only while
                // playState is 0, 1 or 2.
                if (playState == 0 || playState == 1 || playState == 2) {
                    voiceDuration = height;
                    voiceRemaining = height;
                    handler.sendEmptyMessageDelayed(10, 100);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        startVoiceAnimation();
    }

    private void startVoiceAnimation() {
        rlAudioVioce.setVisibility(View.VISIBLE);
        // The drawable is fetched once and then restarted in place: stop, switch to looping,
        // start.
        if (voiceAnimation == null) {
            ivVoice.setBackgroundResource(R.drawable.question_voice_play);
            voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
        }
        voiceAnimation.stop();
        voiceAnimation.setOneShot(false);
        voiceAnimation.start();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        layoutParams.width = 0;
        ivVoiceProcess.setLayoutParams(layoutParams);

        // Plays the intro only before the first round, while score is still -1; playState 0 lets
        // onVideoSizeChanged start the voice bar for it.
        if (this.score == -1) {
            // 播放引导语音
            this.playState = 0;
            String path = String.format("%s%d/%s", audioBasePath, levelId, beginAudio);
            activityHelper.playLocalFile(path);
        }
    }

    private void updateVoiceProgress() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        voiceRemaining -= 100;
        if (voiceRemaining > 0) {
            // The bar grows as time passes: with a 3000 ms clip and a 165 px bar, 2900 ms left
            // gives 165 - 2900 × 165 / 3000 = 165 - 159 = 6 px. A zero duration goes straight to
            // the else branch, so this division is never reached.
            layoutParams.width = voiceBarWidth - voiceRemaining * voiceBarWidth / voiceDuration;
            ivVoiceProcess.setLayoutParams(layoutParams);
            ivVoiceProcess.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(10, 100);
        } else {
            layoutParams.width = voiceBarWidth;
            ivVoiceProcess.setLayoutParams(layoutParams);
        }
    }


    private void goToNextScreen() {
        // The result is reported only for a flow from an explore-map event: playState 1 reports 1,
        // anything else reports 0.
        if (GameStateHolder.getInstance().isFromExploreEvent()) {
            if (playState == 1) {// 解开
                ClueFlowManager.getInstance().chooseResult(1);
            } else {// 没有解开
                ClueFlowManager.getInstance().chooseResult(0);
            }
        }


        // If FlowNavigator returns no intent, the activity stays open on the result.
        Intent intent = FlowNavigator.getNextIntent(this);
        if (intent != null) {
            startActivity(intent);
            finish();
        }


    }

    private int getProgressTime() {
        // Countdown length in 100 ms ticks.
        return 600;
    }
}
