/*
 * Runs one timed puzzle round: a square grid of picture tiles that the player rotates one tap at a
 * time, framed by a spoken intro and a spoken result. onCreate sizes the grid, loads the tiles and
 * plays the flow's intro audio. When the audio ends, a 3-2-1 countdown starts the round, and a 100
 * ms Handler tick shrinks the time bar. A solved board or an empty bar leads to showResult, then
 * to the success or fail voice, then to the next flow page or a replay button. The fields result,
 * solved, audioState and processRemaining are shared by the click listener, the media listener and
 * the Handler messages, and they pick each branch.
 */
package com.obrivex.fight.englishfight.ui.activity;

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
import com.obrivex.fight.englishfight.adapters.MiniGameAdapter2;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.model.MiniGameModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.ui.view.GridDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RotateJigsawPuzzleActivity extends BaseExploreActivity {


    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_process)
    ImageView ivProcess;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.iv_audio_bg)
    ImageView ivAudioBg;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_voice_process)
    ImageView ivVoiceProcess;
    @BindView(R.id.tv_voice_name)
    TextView tvVoiceName;
    @BindView(R.id.iv_monster)
    ImageView ivMonster;
    @BindView(R.id.rl_voice_bg)
    RelativeLayout rlVoiceBg;
    @BindView(R.id.rl_audio_vioce)
    RelativeLayout rlAudioVioce;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.view_first)
    View viewFirst;


    /**
     * One list is reused on every load: it is cleared, refilled and passed to the adapter again.
     */
    private List<MiniGameModel> miniGames = new ArrayList<>();
    // 关卡音频相关
    private AnimationDrawable voiceAnimation;
    /**
     * 0 while the intro plays, 1 for the success voice, 2 for the fail voice, and -1 when no
     * counted voice is playing, which includes the zz004/zz005 result sounds.
     */
    private int audioState;
    /**
     * Length of the current voice clip in ms, taken from the media callback. audioPosition then
     * counts down from it by 100 each voice-bar tick.
     */
    private int audioDuration = 0;
    private int audioPosition = 0;
    private int maxVoiceWidth;
    private int maxProcessWidth;
    /**
     * Reset to getProcessTotal() by resetProcessBar and lowered by one on each 100 ms tick.
     */
    private int processRemaining = 0;  // 进度条剩余的刻度
    /**
     * Set by the tile click listener. The progress tick reads it and ends the round early.
     */
    private boolean solved = false;
    private int result = -1;  // 1成功, 0失败, -1未开始
    /**
     * Number of tiles. Tile picture names assume at most two digits.
     */
    private int gridSize = 9;
    private int columnCount = 3;


    private ClueDetailsModel.Flow clueFlow;
    private int levelId;
    private String picBasePath;
    private MiniGameAdapter2 miniGameAdapter;
    /**
     * Drives the timers through message codes 1 (time bar), 7 (result voice), 10 (voice bar) and
     * 11 (countdown). onDestroy sets it to null.
     */
    private RotateJigsawHandler handler = new RotateJigsawHandler(new WeakReference<>(this));

    /**
     * Carries no extras: the level comes from the ClueFlowManager singleton's current flow.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RotateJigsawPuzzleActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_jigsaw_puzzle);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        picBasePath = PicLoader.getPicDir();

        clueFlow = ClueFlowManager.getInstance().getCurrentFlow();
        levelId = ClueFlowManager.getInstance().getClueId();

        // 进度条的最大长度
        maxProcessWidth = ScreenUtil.dpToPx(this,116);
        // 语音条的最大长度
        maxVoiceWidth = ScreenUtil.dpToPx(this,55);

        // The grid is a square as wide as the shorter screen side, with 20 dp taken off the height
        // first.
        final int screenWidth = ScreenUtil.getScreenWidth(this);
        final int screenHeight = ScreenUtil.getScreenHeight(this) - ScreenUtil.dpToPx(this,20);
        int size = screenWidth > screenHeight ? screenHeight : screenWidth;
        // Takes columnCount+1 pixels off the square before dividing. With size 1080 and 3 columns,
        // each item gets (1080-4)/3 = 358 px.
        int itemSize = (size - (columnCount + 1)) / columnCount;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycleView.getLayoutParams();
        params.width = size;
        params.height = size;
        recycleView.setLayoutParams(params);
        recycleView.setLayoutManager(new GridLayoutManager(this, columnCount));
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setHasFixedSize(true);
        recycleView.addItemDecoration(new GridDividerDecoration(this));
        miniGameAdapter = new MiniGameAdapter2(this, itemSize);
        recycleView.setAdapter(miniGameAdapter);
        // Shows the board before any round. result is still -1 here, so taps already rotate tiles
        // during the intro.
        loadPictures(true);

        miniGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Drops taps that CommonUtil.isRepeatedWithin(120) reports as repeats.
                if (CommonUtil.isRepeatedWithin(120)) return;
                // 4x4时四个角不可旋转
                if (gridSize == 16) {
                    if (pos == 0 || pos == 3 || pos ==12 || pos == 15) return;
                }
                if (solved) return;
                // After the timer has run out, the round is over and the tiles stay frozen too.
                if (result == 0 && processRemaining <= 0) return;
                MiniGameModel model = (MiniGameModel)miniGameAdapter.getItem(pos);
                // Rotates the tapped tile one step. The whole grid is then redrawn.
                model.setDegree();
                miniGameAdapter.notifyDataSetChanged();
                // The board counts as solved only when every tile reports isSuccess. The first
                // wrong tile stops the scan.
                boolean isSolved = true;
                for (MiniGameModel m : miniGameAdapter.getData()) {
                    if (!m.isSuccess()) {
                        isSolved = false;
                        break;
                    }
                }
                // Nothing is shown here: the next progress tick sees solved and calls showResult
                // within about 100 ms.
                if (isSolved) {
                    result = 1;
                    solved = true;
                }
            }
        });

        tvVoiceName.setText(clueFlow.getFlow_detail().getElf_name());
        PicLoader.loadStoryPic(this, levelId, clueFlow.getFlow_detail().getElf_url(), ivMonster);

        // Installs the media listener before the intro starts, so the end of the intro is caught.
        setupVoice();

    }

    @Override
    protected void onResume() {
        // Shows the voice panel again if the fail voice was the last counted clip (audioState 2).
        super.onResume();
        if (audioState == 2) {
            rlAudioVioce.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the board with gridSize tiles. It uses downloaded pictures when the set is on disk and
     * built-in mipmaps when it is not. The load flag goes to each model's setInitFirst: true on
     * first display, false when a round starts.
     */
    private void loadPictures(boolean load) {
        miniGames.clear();
        String prefix = clueFlow.getFlow_detail().getPt();
        // The existence of the _09 picture decides which source is used for every tile.
        String last = String.format("%s%d/%s", picBasePath, levelId, prefix + "_09.png");
        File file = new File(last);
        if (file.exists()) {
            for (int i = 0; i < gridSize; i++) {
                String picFile;
                // Zero-pads to two digits: i=0 gives _01, i=8 gives _09, i=9 gives _10.
                if (i < 9) {
                    picFile = prefix + "_0" + (i + 1) + ".png";
                } else {
                    picFile = prefix + "_" + (i + 1) + ".png";
                }
                String path = String.format("%s%d/%s", picBasePath, levelId, picFile);
                MiniGameModel model = new MiniGameModel(i, path);
                model.setInitFirst(load);
                miniGames.add(model);
            }
        } else {
            // 没有下载的图片时使用内置图片
            for (int i = 0; i < gridSize; i++) {
                String resName = "pic_level_1_" + (i + 1);
                // getIdentifier returns 0 when no mipmap has that name.
                int id = getMipmapId(resName);
                MiniGameModel model = new MiniGameModel(i, id);
                model.setInitFirst(load);
                miniGames.add(model);
            }
        }
        miniGameAdapter.setNewData(miniGames);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onCreate.
        EventBusHelper.unregister(this);
    }

    public int getMipmapId(String resName) {
        return getResources().getIdentifier(resName, "mipmap", getPackageName());
    }

    @OnClick(R.id.btn_again)
    public void onViewClicked() {
        startGame();
    }

    /**
     * Never reset after it reaches 0, so the countdown runs only once per activity.
     */
    private int countdown = 3;
    /**
     * Called from message 11. Each call lowers the digit, and the call that reaches 0 hides the
     * overlay and starts the round.
     */
    private void countdownStep() {
        countdown--;
        if (countdown == 0) {
            viewFirst.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            startGame();
        } else {
            showCountdownDigit();
        }
    }

    /**
     * Each digit zooms in over 800 ms, then waits 1000 ms before message 11, so a step takes about
     * 1.8 s. The null checks cover a destroyed activity.
     */
    private void showCountdownDigit() {
        if (tvTime == null) return;
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(countdown + "");
        AnimationPlayer.with(Techniques.ZoomIn).duration(800L).onEnd(new AnimationPlayer.AnimationCallback() {
            @Override
            public void call(android.animation.Animator animator) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(11, 1000);
                }
            }
        }).playOn(tvTime);
    }


    private void startGame() {
        // Reloads fresh tiles with load false, so a replay starts from a new board.
        loadPictures(false);
        beginRound();
    }

    /**
     * One 100 ms tick of the round timer. It reschedules itself until the board is solved or the
     * time runs out.
     */
    private void updateProcessBar() {
        processRemaining--;
        // Checked after the decrement, so a solved board ends the loop and the bar keeps its last
        // width.
        if (solved) {
            showResult();
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivProcess.getLayoutParams();
        // The time ran out with result still 0 from beginRound, so showResult takes the failure
        // branch.
        if (processRemaining == 0) {
            params.width = 0;
            ivProcess.setLayoutParams(params);
            ivProcess.setVisibility(View.GONE);
            showResult();
        } else {
            // The width scales with the time left: 300 of 600 ticks gives half of maxProcessWidth.
            params.width = processRemaining * maxProcessWidth / getProcessTotal();
            ivProcess.setLayoutParams(params);
            ivProcess.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private void resetProcessBar() {
        // Refills the counter and shows the bar at full width, the same 116 dp as maxProcessWidth.
        processRemaining = getProcessTotal();
        ivProcess.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivProcess.getLayoutParams();
        params.width = ScreenUtil.dpToPx(this,116);
        ivProcess.setLayoutParams(params);
    }

    private void setupVoice() {
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);
        // All audio for the screen goes through activityHelper, so this one listener handles the
        // ends of the intro, result and voice clips.
        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                // An error ends the clip the same way a normal end does, so the flow still moves
                // forward.
                voiceAnimation.setOneShot(true);
                onPrepared(mediaPlayer);
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The zz004/zz005 result sounds (audioState -1) end here too; only voices count.
                if (audioState == -1) return;
                voiceAnimation.setOneShot(true);
                audioState = -1;
                ivVoiceProcess.setVisibility(View.GONE);
                // result tells which clip just ended: -1 the intro, 0 a failed round, 1 a solved
                // one.
                if (result == -1) { // 开场音频播放结束
                    rlAudioVioce.setVisibility(View.GONE);
                    showCountdownDigit();
                } else if (result == 0) {
                    ivResult.setVisibility(View.VISIBLE);
                    rlVoiceBg.setVisibility(View.GONE);
                    // Coming from an explore-map event, failure moves on and reports result 0.
                    // Otherwise the replay button is offered.
                    if (GameStateHolder.getInstance().isFromExploreEvent()) {
                        audioState = 2;
                        goToNextPage();
                    } else {
                        btnAgain.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlAudioVioce.setVisibility(View.GONE);
                    goToNextPage();
                }
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {
                // Only counted voices start the voice bar. The second argument becomes both the
                // total and the remaining time in ms.
                if (audioState == 0 || audioState == 1 || audioState == 2) {
                    audioDuration = i1;
                    audioPosition = i1;
                    handler.sendEmptyMessageDelayed(10, 100);
                }
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }
        });
        playIntroVoice();
    }

    /**
     * Shows the voice panel and starts the looping speaker animation. Audio plays only before a
     * round (result -1), as clip state 0.
     */
    private void playIntroVoice() {
        rlAudioVioce.setVisibility(View.VISIBLE);
        if (voiceAnimation == null) {
            ivVoice.setBackgroundResource(R.drawable.question_voice_play);
            voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
        }
        // stop before start restarts the frame animation from its first frame. onPrepared later
        // sets it to one-shot so it halts.
        voiceAnimation.stop();
        voiceAnimation.setOneShot(false);
        voiceAnimation.start();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        params.width = 0;
        ivVoiceProcess.setLayoutParams(params);

        if (result == -1) {
            audioState = 0;
            String path = String.format("%s%d/%s", picBasePath, levelId, clueFlow.getFlow_detail().getBegin_audio());
            activityHelper.playLocalFile(path);
        }
    }

    /**
     * Message 10 tick. The fill grows from 0 to maxVoiceWidth: with a duration of 3000 ms, the
     * first tick leaves 2900 ms and a fill of 1/30 of the width.
     */
    private void updateVoiceBar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        audioPosition -= 100;
        if (audioPosition > 0) {
            params.width = maxVoiceWidth - audioPosition * maxVoiceWidth / audioDuration;
            ivVoiceProcess.setLayoutParams(params);
            ivVoiceProcess.setVisibility(View.VISIBLE);
            ivVoiceProcess.setLayoutParams(params);
            handler.sendEmptyMessageDelayed(10, 100);
        } else {
            params.width = maxVoiceWidth;
            ivVoiceProcess.setLayoutParams(params);
        }
    }


    /**
     * Shows the success or fail image and its short sound. Setting audioState to -1 makes
     * onPrepared ignore the end of that sound. After 2 s (fail) or 3 s (success), message 7 plays
     * the flow's voice.
     */
    private void showResult() {
        rlAudioVioce.setVisibility(View.VISIBLE);
        audioState = -1;
        if (result == 0) {
            ivResult.setImageResource(R.mipmap.clue_story_fail);
            ivResult.setVisibility(View.VISIBLE);
            activityHelper.playRawResource(R.raw.zz005);
            rlVoiceBg.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(7, 2000);
        } else if (result == 1)  {
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.mipmap.clue_story_success);
            activityHelper.playRawResource(R.raw.zz004);
            rlVoiceBg.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(7, 3000);
        }
    }

    /**
     * Plays the flow's fail or success voice with audioState 2 or 1. onPrepared reads that state
     * when the clip ends, and goToNextPage reads it for the branch choice.
     */
    private void playResultVoice() {
        if (result == 0) {  // failed
            audioState = 2;
            btnAgain.setVisibility(View.GONE);
            rlVoiceBg.setVisibility(View.VISIBLE);
            String path = String.format("%s%d/%s", picBasePath, levelId, clueFlow.getFlow_detail().getFail_audio());
            activityHelper.playLocalFile(path);
        } else {
            rlVoiceBg.setVisibility(View.VISIBLE);
            audioState = 1;
            String path = String.format("%s%d/%s", picBasePath, levelId, clueFlow.getFlow_detail().getSuccess_audio());
            activityHelper.playLocalFile(path);
        }
    }

    /**
     * result becomes 0 at the start, so a round still counts as failed until the board is solved.
     */
    private void beginRound() {
        rlAudioVioce.setVisibility(View.GONE);
        btnAgain.setVisibility(View.GONE);
        result = 0;
        solved = false;
        resetProcessBar();
        handler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending tick so no message reaches this activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * On the success path audioState is -1 by now, which reports 1. Only the explore failure path
     * sets 2.
     */
    private void goToNextPage() {
        // The branch choice is reported only for a flow from an explore-map event. Navigation
        // happens either way.
        if (GameStateHolder.getInstance().isFromExploreEvent()) {
            if (audioState == 2) {  // 失败
                ClueFlowManager.getInstance().chooseResult(0);
            } else {
                ClueFlowManager.getInstance().chooseResult(1);
            }
        }
        Intent intent = FlowNavigator.getNextIntent(this);
        // With no next intent the activity stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 600 ticks of 100 ms make a round of about 60 s.
     */
    private int getProcessTotal() {
        return 600;
    }

    /**
     * Holds the activity only through a WeakReference. Each message checks get() and is dropped
     * once the activity is gone.
     */
    public static class RotateJigsawHandler extends Handler {

        private WeakReference<RotateJigsawPuzzleActivity> activityRef;

        public WeakReference<RotateJigsawPuzzleActivity> getActivity() {
            return activityRef;
        }

        public RotateJigsawHandler(WeakReference<RotateJigsawPuzzleActivity> ref) {
            activityRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (getActivity().get() != null)
                        getActivity().get().updateProcessBar();
                    break;
                case 7:
                    if (getActivity().get() != null)
                        getActivity().get().playResultVoice();
                    break;
                case 10:
                    if (getActivity().get() != null)
                        getActivity().get().updateVoiceBar();
                    break;
                case 11:
                    if (getActivity().get() != null)
                        getActivity().get().countdownStep();
                    break;
            }
        }
    }
}
