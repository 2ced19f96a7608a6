/*
 * Runs a word-picking battle between the player and an enemy. Each round shows an English word
 * with two picture choices: a fast correct pick attacks, and a slow, wrong or missing pick
 * defends. Control moves through chained animations and delayed messages to handleTimeout:
 * startRound plays the round title, message 5 opens the choice, judgeAnswer sets roundOutcome,
 * playBattleAnimation loads an attack or defence GIF, and the loader's BattleListener callback
 * drives showBloodChange and settleRound, which queue the next round, victory or defeat. Blood is
 * drawn as five coloured segments by fillBloodList and written back to GameStateHolder. After the
 * end, a result voice plays, then the screen moves to the next flow step or offers a replay.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.WordAdapter;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.network.PicListener;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;
import com.obrivex.fight.englishfight.ui.view.AutoScrollText;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 故事模式——战斗场景界面
 */
public class StoryBattleActivity extends BaseExploreActivity {

    /**
     * Intent extra key shared by createIntent and onCreate for the word list.
     */
    private static final String WORD = "word";
    @BindView(R.id.iv_monster)
    ImageView ivMonster;
    @BindView(R.id.tv_voice_name)
    TextView tvVoiceName;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_audio_bg)
    ImageView ivAudioBg;
    @BindView(R.id.iv_voice_process)
    ImageView ivVoiceProcess;
    @BindView(R.id.rl_voice_bg)
    RelativeLayout rlVoiceBg;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.rl_audio_vioce)
    RelativeLayout rlAudioVioce;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.word_title_tv)
    AutoScrollText wordTitleTv;
    @BindView(R.id.word_default_image_list)
    RecyclerView wordDefaultImageList;
    @BindView(R.id.rl_select_word)
    RelativeLayout rlSelectWord;
    @BindView(R.id.round_title_text)
    TextView roundTitleText;
    @BindView(R.id.select_result_iv)
    ImageView selectResultIv;
    @BindView(R.id.iv_user_battle)
    ImageView ivUserBattle;
    @BindView(R.id.iv_player_battle)
    ImageView ivPlayerBattle;
    @BindView(R.id.pose_gif_iv)
    ImageView poseGifIv;
    @BindView(R.id.rl_mech_info)
    RelativeLayout rlMechInfo;
    @BindView(R.id.iv_battle_result)
    ImageView ivBattleResult;
    @BindView(R.id.tv_user_blood)
    TextView tvUserBlood;
    @BindView(R.id.tv_npc_blood)
    TextView tvNpcBlood;
    @BindView(R.id.tv_user_blood_operate)
    TextView tvUserBloodOperate;
    @BindView(R.id.tv_npc_blood_operate)
    TextView tvNpcBloodOperate;
    @BindView(R.id.action_title_text)
    TextView actionTitleText;
    @BindView(R.id.action_title)
    RelativeLayout actionTitle;
    @BindView(R.id.user_blood_0)
    View userBlood0;
    @BindView(R.id.user_blood_1)
    View userBlood1;
    @BindView(R.id.user_blood_2)
    View userBlood2;
    @BindView(R.id.user_blood_3)
    View userBlood3;
    @BindView(R.id.user_blood_4)
    View userBlood4;
    @BindView(R.id.user_npc_0)
    View userNpc0;
    @BindView(R.id.user_npc_1)
    View userNpc1;
    @BindView(R.id.user_npc_2)
    View userNpc2;
    @BindView(R.id.user_npc_3)
    View userNpc3;
    @BindView(R.id.user_npc_4)
    View userNpc4;
    /**
     * Total length in ms of the round title's exit: TakingOff waits half of it (500 ms) and then
     * runs for the other half.
     */
    private int animDuration = 1000;
    /**
     * Looping speaker animation, built on the first startVoicePlayback and reused afterwards;
     * playVoice's callbacks touch it, so it must exist before the audio reports back.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Shuffled once in onCreate; rounds then walk it in list order through pickChoices, so replays
     * see the same order.
     */
    private ArrayList<WordModel> words;
    private WordModel currentWord;
    private WordAdapter wordAdapter;
    /**
     * Loads the attack and defence GIFs; its events reach this screen only through battleListener,
     * which is attached in onCreate and removed in onDestroy.
     */
    private ImageLoader gifPlayer;
    /**
     * True between onPause and onResume; animation ends that land while it is set park their next
     * step in pendingAction instead of running it.
     */
    private boolean paused = false;
    /**
     * One-based number of the current round once startRound has run; it is 0 only before the
     * activity's first round, which is when the adapter gets built.
     */
    private int roundCount = 0;
    /**
     * Length reported for the result voice and the countdown left of it, in the same unit, stepped
     * down by 100 on each 100 ms tick.
     */
    private int voiceDuration = 0;
    private int voiceProgress = 0;
    private ArrayList<Integer> userBloodDrawables = new ArrayList<>();
    private ArrayList<Integer> npcBloodDrawables = new ArrayList<>();
    private ArrayList<View> userBloodViews = new ArrayList<>();
    private ArrayList<View> npcBloodViews = new ArrayList<>();
    /**
     * Moment the choice was shown, used to measure the answer time in seconds.
     */
    private long answerStartTime;
    /**
     * Step deferred by a pause: 0 none, 1 reopen the word choice through message 5, 2 rerun
     * playBattleAnimation; onResume runs it and resets the value to 0.
     */
    private int pendingAction = 0;
    /**
     * Set once the current choice is settled, by a tap or by the 3 s timeout, so only the first of
     * the two is judged.
     */
    private boolean answered;
    /**
     * Fast correct answers in a row. A slow or wrong answer resets it to 0, and a tie leaves it
     * unchanged. From 2 up, an attack removes 2 enemy blood instead of 1.
     */
    private int comboCount = 0;
    /**
     * Set for a win that comes right after a lost round; such a win also heals the player by 1.
     */
    private boolean counterAttack = false;
    private StoryBattleActivity.BattleListener battleListener =
            new StoryBattleActivity.BattleListener(new WeakReference<StoryBattleActivity>(this));
    /**
     * 1 胜，2 负，0 平手
     */
    private int roundOutcome;
    /**
     * Chooses the success or fail branch in the end screen, in the result voice and in
     * leaveBattle.
     */
    private boolean playerWon;
    private String battleUrl;
    private String enemyUrl;
    private String attackUrl;
    private String defenceUrl;
    private String winUrl;
    private String loseUrl;
    /**
     * Clue id from ClueFlowManager, used as the folder segment in every story resource path.
     */
    private int resVersion;
    /**
     * Full width in px of the voice progress bar, from 55 dp.
     */
    private int voiceBarWidth;
    private String successAudio;
    private String failAudio;
    private String baseUrl;
    private String elfName;
    private String elfUrl;
    /**
     * Current blood of each side. fillBloodList fills all five segments only for values 0 to 24,
     * which the bar loops rely on.
     */
    private int userBlood;
    private int npcBlood;
    /**
     * Segments per blood bar, and also the amount of blood per colour tier.
     */
    private int bloodSegments = 5;
    /**
     * Set by initBattle so that the next startRound restarts numbering at round 1.
     */
    private boolean newBattle;
    private int mechId;
    /**
     * Builds the launch intent. The list must hold at least two words, because pickChoices draws a
     * second, different word each round.
     */
    public static Intent createIntent(Context context, ArrayList<WordModel> wordModels) {
        Intent intent = new Intent(context, StoryBattleActivity.class);
        intent.putParcelableArrayListExtra(WORD, wordModels);
        return intent;
    }

    /**
     * Reads all resource names for this battle from the current clue flow before initBattle uses
     * them. A story battle starts at 5 against 5. From an explore event, the player keeps the
     * blood stored in GameStateHolder and the enemy gets the flow's enemy_blood. The first round
     * starts through message 11 after a 2 s intro that shows the battle hint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_battle);
        ButterKnife.bind(this);
        EventBusHelper.register(this);

        baseUrl = PicLoader.getPicDir();
        // mechId is read only when isFromExploreEvent is true. Otherwise it stays 0, and every
        // mech-specific branch is skipped because it tests the same flag.
        if (GameStateHolder.getInstance().isFromExploreEvent()){
            mechId = GameStateHolder.getInstance().getExploreMap().getMech_id();
        }

        battleUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getBattle_url();
        enemyUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getEnemy_url();
        attackUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getAttack_url();
        defenceUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getDefence_url();
        winUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getWin_url();
        loseUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getLose_url();
        successAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getSuccess_audio();
        failAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getFail_audio();
        elfName = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_name();
        elfUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_url();
        resVersion = ClueFlowManager.getInstance().getClueId();
        voiceBarWidth = ScreenUtil.dpToPx(this, 55);
        words = getIntent().getParcelableArrayListExtra(WORD);
        // 乱序列表，每次进入乱序一次，但是每一局不乱序
        Collections.shuffle(words);
        gifPlayer = new ImageLoader();
        // Registered before any load, so every GIF load event reaches BattleListener.
        gifPlayer.addCallback(battleListener);
        if (!GameStateHolder.getInstance().isFromExploreEvent()){
            userBlood = 5;
            npcBlood = 5;
        }else{
            userBlood = GameStateHolder.getInstance().getRound();
            npcBlood = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getEnemy_blood();
        }
        initBattle();
        roundTitleText.setText("选择单词,打败黑卡人");
        roundTitleText.setTextSize(17);
        roundTitleText.setTextColor(ContextCompat.getColor(StoryBattleActivity.this, R.color.blue));
        mainHandler.sendEmptyMessageDelayed(11, 2000);
    }

    /**
     * 初始化战斗界面：血量、血条和双方图片
     */
    private void initBattle(){
        // Runs on entry and on replay. It rebuilds both bars from the current blood values and
        // reloads the two fighters, the elf and its name. In an explore battle the player image is
        // the local mipmap named battlealert plus mechId; otherwise it comes from the flow's
        // battle_url.
        newBattle = true;
        // 进入战斗界面时初始化用户血量和npc血量
        fillBloodList(userBloodDrawables, userBlood,true);
        fillBloodList(npcBloodDrawables, npcBlood,false);
        userBloodViews.add(userBlood0);
        userBloodViews.add(userBlood1);
        userBloodViews.add(userBlood2);
        userBloodViews.add(userBlood3);
        userBloodViews.add(userBlood4);
        npcBloodViews.add(userNpc0);
        npcBloodViews.add(userNpc1);
        npcBloodViews.add(userNpc2);
        npcBloodViews.add(userNpc3);
        npcBloodViews.add(userNpc4);
        for (int i = 0; i < bloodSegments; i++) {
            userBloodViews.get(i).setBackgroundResource(userBloodDrawables.get(i));
            npcBloodViews.get(i).setBackgroundResource(npcBloodDrawables.get(i));
        }
        showBloodNumbers();
        // 展示用户一方的图片
        if (GameStateHolder.getInstance().isFromExploreEvent()){
            ivUserBattle.setImageResource(getMipmapId(getAlertImageName(mechId)));
        }else{
            PicLoader.loadStoryPic(StoryBattleActivity.this, resVersion, battleUrl, ivUserBattle);
        }
        // 展示故事线对方图片
        PicLoader.loadStoryPic(StoryBattleActivity.this, resVersion, enemyUrl, ivPlayerBattle);
        tvVoiceName.setText(elfName);
        // 展示精灵图片
        PicLoader.loadStoryPic(StoryBattleActivity.this, resVersion, elfUrl, ivMonster);
        // Hides the end picture left from a previous battle before a replay.
        ivBattleResult.setVisibility(View.GONE);
    }

    /**
     * 点击进入战斗界面或者回合结束，展示血量
     */
    private void showBloodNumbers() {
        // Shows the raw blood numbers beside the bars; called after every bar refresh.
        tvUserBlood.setText("" + userBlood);
        tvNpcBlood.setText("" + npcBlood);
    }

    /**
     * 结算一个回合
     */
    private void settleRound() {
        // Applies the round's damage once the damage label has finished sliding. It then queues
        // message 6 after 600 ms for another round, or message 8 or 9 after 800 ms for victory or
        // defeat. A tie never reaches here. Example: an enemy at 3 with comboCount 2 drops to 1
        // and the next round follows; at 1 with comboCount 2 it drops to -1, is clamped to 0, and
        // victory follows.
        if (mainHandler == null) {
            return;
        }
        if (roundOutcome == 1) {
            // user win
            if (comboCount <= 1){
                npcBlood--;
            }else{
                npcBlood -= 2;
            }
            if (npcBlood <= 0){
                npcBlood = 0;
            }
            // Stores the enemy's remaining blood in the shared game state.
            GameStateHolder.getInstance().setMaxRound(npcBlood);
            // Healing stops at 20, the value at which fillBloodList already shows five full
            // top-tier segments.
            if (counterAttack){
                userBlood++;
                if (userBlood > 20){
                    userBlood = 20;
                }
                // 设置血量
                GameStateHolder.getInstance().setRound(userBlood);
                fillBloodList(userBloodDrawables, userBlood,true);
                for (int i = 0; i < bloodSegments; i++) {
                    userBloodViews.get(i).setBackgroundResource(userBloodDrawables.get(i));
                }
            }
            fillBloodList(npcBloodDrawables, npcBlood,false);
            for (int i = 0; i < bloodSegments; i++) {
                npcBloodViews.get(i).setBackgroundResource(npcBloodDrawables.get(i));
            }
            showBloodNumbers();
            if (npcBlood > 0){
                // 进入下一轮
                mainHandler.sendEmptyMessageDelayed(6, 600);
            }else{
                // 胜利
                mainHandler.sendEmptyMessageDelayed(8, 800);
            }
        }else if (roundOutcome == 2) {
            // user lose
            userBlood--;
            // 设置血量
            GameStateHolder.getInstance().setRound(userBlood);
            fillBloodList(userBloodDrawables, userBlood,true);
                for (int i = 0; i < bloodSegments; i++) {
                    userBloodViews.get(i).setBackgroundResource(userBloodDrawables.get(i));
            }
            showBloodNumbers();
            // Defeat is queued as soon as the player has no blood left; each lost round costs
            // exactly 1.
            if (userBlood > 0){
                // 进入下一轮
                mainHandler.sendEmptyMessageDelayed(6, 600);
            }else{
                // 失败
                mainHandler.sendEmptyMessageDelayed(9, 800);
            }
        }
    }

    /**
     * Looks up a mipmap by name at run time. Resources.getIdentifier returns 0 when no resource of
     * that name exists.
     */
    public int getMipmapId(String fileName) {
        int resID = getResources().getIdentifier(fileName, "mipmap", getPackageName());
        return resID;
    }
    /**
     * Builds the explore player image name; for example, mechId 3 gives battlealert3.
     */
    public String getAlertImageName(int i){
        return "battlealert" + i;
    }
    /**
     * Resumes the step a pause blocked: 1 resends message 5 to open the word choice, and 2 reruns
     * playBattleAnimation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingAction == 1) {
            pendingAction = 0;
            if (mainHandler != null) {
                mainHandler.sendEmptyMessageDelayed(5, 100);
            }
        } else if (pendingAction == 2) {
            pendingAction = 0;
            playBattleAnimation();
        }
    }

    /**
     * Only raises the flag. Animations already running still reach their end callbacks, which
     * check it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Drops the event bus registration and the GIF loader callback, so neither of them reaches
     * this screen once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        gifPlayer.removeCallback(battleListener);
    }


    /**
     * 一个回合的开始
     */
    private void startRound() {
        // Starts one round: plays the round sound, shows the round number and both fighters, and
        // hides the choice and pose views. The title animation then leads to the word choice.
        // Reached from messages 6 and 11, from a tie, from onPicDeleted and from replay.
        activityHelper.playRawResource(R.raw.zz001);
        // The adapter and its click handler are built once per activity. This test runs before the
        // new-battle reset below, so on replay roundCount is still above 0 and the existing
        // adapter is reused.
        if (roundCount == 0) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            wordDefaultImageList.setLayoutManager(layoutManager);
            wordAdapter = new WordAdapter(this);
            wordDefaultImageList.setAdapter(wordAdapter);
            wordAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // A tap is judged once: double taps, and taps after the timeout or an earlier
                    // tap, are dropped.
                    if (CommonUtil.isDoubleClick()){
                        return;
                    }
                    if (answered) {
                        // 多点
                        return;
                    }
                    answered = true;
                    long endTime = System.currentTimeMillis();
                    // Answer time in seconds; for example, 1200 ms gives 1.2, which counts as fast
                    // because it is below 1.5.
                    float durTime = (float) (endTime - answerStartTime) / 1000;
                    LogUtils.logInfo("durTime---", durTime + "");
                    WordModel wordModel = (WordModel) wordAdapter.getItem(position);
                    wordModel.setDurTime(durTime);
                    // Marks the tapped item as chosen and as right or wrong, so the adapter can
                    // draw it after notifyDataSetChanged.
                    wordModel.setChoose(1);
                    if (wordModel.getItem_id() == currentWord.getItem_id()) {
                        wordModel.setStatus(1);
                    } else {
                        wordModel.setStatus(0);
                    }
                    wordAdapter.notifyDataSetChanged();
                    judgeAnswer(wordModel.getItem_id() == currentWord.getItem_id(), durTime < 1.5f, false);
                }
            });
        }
        // The first round after initBattle numbers from 1 again.
        if (newBattle){
            newBattle = false;
            roundCount = 0;
        }
        roundCount++;
        roundTitleText.setText(String.format("第%d回合", roundCount));
        roundTitleText.setTextColor(ContextCompat.getColor(StoryBattleActivity.this, R.color.blue0A5));
        roundTitleText.setTextSize(24);
        rlMechInfo.setVisibility(View.VISIBLE);
        poseGifIv.setVisibility(View.INVISIBLE);
        rlSelectWord.setVisibility(View.GONE);
        roundTitleText.setVisibility(View.VISIBLE);
        ivUserBattle.setVisibility(View.VISIBLE);
        ivPlayerBattle.setVisibility(View.VISIBLE);
        playRoundTitleAnimation();
    }

    /**
     * Zooms the round title in for 800 ms, then flies it out with a 500 ms delay and a 500 ms run.
     * It then opens the word choice through message 5 after 100 ms. If the screen is paused at
     * that moment, pendingAction 1 makes onResume send the message instead. The null checks end
     * the chain when the title view is gone.
     */
    private void playRoundTitleAnimation() {
        if (roundTitleText == null) {
            return;
        }
        YoYo.with(Techniques.ZoomIn)
            .pivot(160, 40)
            .duration(800)
            .onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    if (roundTitleText == null) {
                        return;
                    }
                    YoYo.with(Techniques.TakingOff)
                        .delay(animDuration / 2)
                        .duration(animDuration / 2)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(android.animation.Animator animator) {
                                if (paused) {
                                    pendingAction = 1;
                                    return;
                                }
                                if (mainHandler != null) {
                                    mainHandler.sendEmptyMessageDelayed(5, 100);
                                }
                            }
                        })
                        .playOn(roundTitleText);
                }
            })
            .playOn(roundTitleText);
    }

    /**
     * Shows the verdict image set by judgeAnswer for about 1.4 s: 200 ms fade in, a 1 s hold and a
     * 200 ms fade out. A tie then goes straight to playBattleAnimation, which begins a new round.
     * A win or loss first slides the action label in from the left, holds it for 1 s and slides it
     * out to the right before the battle animation. Each step waits for the end callback of the
     * step before it.
     */
    private void playResultAnimation() {
        selectResultIv.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn)
            .duration(200)
            .onEnd(new YoYo.AnimatorCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    if (selectResultIv != null) {
                        YoYo.with(Techniques.FadeOut)
                            .duration(200)
                            .delay(1000)
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(android.animation.Animator animator) {
                                    // A tie has no action label to show.
                                    if (roundOutcome == 0) {
                                        playBattleAnimation();
                                        return;
                                    }
                                    if (actionTitle != null && actionTitleText != null) {
                                        actionTitle.setVisibility(View.VISIBLE);
                                        actionTitleText.setText(getActionLabel());
                                        YoYo.with(Techniques.SlideInLeft)
                                            .duration(600)
                                            .onEnd(new YoYo.AnimatorCallback() {
                                                @Override
                                                public void call(android.animation.Animator animator) {
                                                    if (actionTitleText != null) {
                                                        YoYo.with(Techniques.SlideOutRight)
                                                            .duration(600)
                                                            .delay(1000)
                                                            .onEnd(new YoYo.AnimatorCallback() {
                                                                @Override
                                                                public void call(android.animation.Animator animator) {
                                                                    if (actionTitle != null) {
                                                                        actionTitle.setVisibility(View.GONE);
                                                                        playBattleAnimation();
                                                                    }
                                                                }
                                                            })
                                                            .playOn(actionTitleText);
                                                    }
                                                }
                                            })
                                            .playOn(actionTitleText);
                                    }
                                }
                            })
                            .playOn(selectResultIv);
                    }
                }
            })
            .playOn(selectResultIv);
    }

    /**
     * Label for the round's action. A counter-attack takes precedence over the combo label,
     * comboCount 1 to 9 each get their own chain name, and 10 or more get the generic chain label.
     * Only a win reaches the combo branch, and judgeAnswer raises comboCount before it records a
     * win, so the count is at least 1 there. A loss shows defence.
     */
    private String getActionLabel() {
        if (roundOutcome == 1) {
            if (counterAttack) {
                return "攻击·反击";
            }
            return (comboCount == 1) ? "攻击"
                : ((comboCount == 2) ? "攻击·二连击"
                    : ((comboCount == 3) ? "攻击·三连击"
                        : ((comboCount == 4) ? "攻击·四连击"
                            : ((comboCount == 5) ? "攻击·五连击"
                                : ((comboCount == 6) ? "攻击·六连击"
                                    : ((comboCount == 7) ? "攻击·七连击"
                                        : ((comboCount == 8) ? "攻击·八连击"
                                            : ((comboCount == 9) ? "攻击·九连击" : "攻击·连击"))))))));
        }
        return "防御";
    }

    /**
     * Opens the round's choice. It clears answered, loads two choices, shows and speaks the target
     * word, starts the answer clock and queues message 4 for 3 s later. If that message fires
     * while answered is still false, the round is judged as a wrong answer by timeout, which is a
     * loss.
     */
    private void showWordSelection() {
        answered = false;
        rlSelectWord.setVisibility(View.VISIBLE);
        rlMechInfo.setVisibility(View.GONE);
        poseGifIv.setVisibility(View.INVISIBLE);
        // pickChoices sets currentWord, which the lines below read.
        wordAdapter.setNewData(pickChoices());
        wordTitleTv.setVisibility(View.VISIBLE);
        wordTitleTv.setText(currentWord.getItem_en());
        activityHelper.playWordAudio(currentWord.getItem_id() , 1);
        answerStartTime = System.currentTimeMillis();
        mainHandler.sendEmptyMessageDelayed(4, 3000);
    }

    /**
     * Clears the choice flags on every word, takes the round's target in list order and adds one
     * other word at random. It then shuffles the pair so the correct choice's slot varies. With 4
     * words, round 1 targets index 0 and round 6 targets index (6-1)%4 = 1.
     */
    private ArrayList<WordModel> pickChoices() {
        ArrayList<WordModel> choices = new ArrayList<>();

        for (WordModel wordModel : words) {
            wordModel.setChoose(0);
            wordModel.setStatus(0);
            wordModel.setDurTime(0);
        }

        int correctIndex = (roundCount - 1) % words.size();
        currentWord = words.get(correctIndex);
        choices.add(currentWord);

        Random random = new Random();
        int wrongIndex = correctIndex;
        // Draws until the index differs from the target; with a single word, every draw equals the
        // target.
        while (wrongIndex == correctIndex) {
            wrongIndex = random.nextInt(words.size());
        }
        choices.add(words.get(wrongIndex));

        Collections.shuffle(choices);

        return choices;
    }

    /**
     * Sets roundOutcome, comboCount and counterAttack from the answer, and shows the matching
     * verdict image and sound. A correct answer wins only when it is fast; a correct but slow
     * answer loses, and so does a timeout. A wrong tap is a tie when the random n (0 to 9) is 0 or
     * 1, about 2 times in 10, and a loss otherwise; a tie keeps comboCount.
     */
    private void judgeAnswer(boolean correct, boolean fast, boolean timeout) {
        Random random = new Random();
        int n = random.nextInt(10);
        if (correct) {
            if (fast) {
                // Reads the previous round's outcome, so it must run before roundOutcome is
                // overwritten a few lines below.
                if (roundOutcome == 2) {
                    counterAttack = true;
                } else {
                    counterAttack = false;
                }
                comboCount++;
                roundOutcome = 1;
                selectResultIv.setImageResource(R.mipmap.wordpkwin);
                activityHelper.playRawResource(R.raw.yes01);
            } else {
                comboCount = 0;
                roundOutcome = 2;
                selectResultIv.setImageResource(R.mipmap.wordpklose);
                activityHelper.playRawResource(R.raw.no01);
            }
        } else {
            activityHelper.playRawResource(R.raw.no01);
            if (timeout) {
                comboCount = 0;
                roundOutcome = 2;
                selectResultIv.setImageResource(R.mipmap.wordpkselwrong);
            } else {
                if (n <= 1) {
                    roundOutcome = 0;
                    selectResultIv.setImageResource(R.mipmap.wordpktiesame);
                } else {
                    comboCount = 0;
                    roundOutcome = 2;
                    selectResultIv.setImageResource(R.mipmap.wordpkselwrong);
                }
            }
        }
        playResultAnimation();
    }

    /**
     * Swaps the choice panel for the pose view and loads the attack GIF for a win or the defence
     * GIF for a loss; the loader's BattleListener callback then continues the round. A tie skips
     * the GIF and starts the next round. When paused, pendingAction 2 makes onResume call this
     * again.
     */
    private void playBattleAnimation() {
        if (paused) {
            pendingAction = 2;
            return;
        }
        rlSelectWord.setVisibility(View.GONE);
        rlMechInfo.setVisibility(View.VISIBLE);
        poseGifIv.setVisibility(View.VISIBLE);
        roundTitleText.setVisibility(View.INVISIBLE);
        ivUserBattle.setVisibility(View.INVISIBLE);
        ivPlayerBattle.setVisibility(View.INVISIBLE);
        if (roundOutcome == 1) {
            activityHelper.playRawResource(R.raw.zz002);
            // 展示攻击动作
            String url = String.format("%s%d/%s", baseUrl, resVersion, attackUrl);
            // Explore battles use the built-in GIF for mech 1 and the mech's cached level folder
            // for any other id.
            if (GameStateHolder.getInstance().isFromExploreEvent()){
                if (mechId == 1){
                    gifPlayer.loadResource(StoryBattleActivity.this, R.mipmap.attack, poseGifIv, 1);
                }else{
                    String attackGif = CachePaths.mechCacheDir + "level"+mechId+"/attack.gif";
                    gifPlayer.loadWithError(StoryBattleActivity.this, attackGif, poseGifIv, 1);
                }
            }else{
                gifPlayer.load(StoryBattleActivity.this, url, poseGifIv, 1, R.mipmap.attack);
            }
        } else if (roundOutcome == 2) {
            activityHelper.playRawResource(R.raw.zz003);
            String defUrl = String.format("%s%d/%s", baseUrl, resVersion, defenceUrl);
            // Same choice of source as the attack branch, using the defence GIFs.
            if (GameStateHolder.getInstance().isFromExploreEvent()){
                if (mechId == 1){
                    gifPlayer.loadResource(StoryBattleActivity.this, R.mipmap.defence, poseGifIv, 1);
                }else{
                    String defanceGif = CachePaths.mechCacheDir + "level"+mechId+"/defence.gif";
                    gifPlayer.loadWithError(StoryBattleActivity.this, defanceGif, poseGifIv, 1);
                }
            }else{
                gifPlayer.load(StoryBattleActivity.this, defUrl, poseGifIv, 1, R.mipmap.defence);
            }
        } else {
            startRound();
        }
    }

    /**
     * handler处理
     * @param msg
     */
    @Override
    public void handleTimeout(Message msg) {
        // Dispatches the battle's delayed messages: 4 answer timeout, 5 open the choice, 6 and 11
        // start a round, 7 play the result voice, 8 victory, 9 defeat, 10 one tick of the voice
        // progress bar.
        super.handleTimeout(msg);
        switch (msg.what) {
            case 4:
                // The flag stops a second judgement when the player already tapped before the 3 s
                // ran out.
                if (!answered) {
                    answered = true;
                    judgeAnswer(false, false, true);
                }
                break;
            case 5:
                showWordSelection();
                break;
            case 6:
                startRound();
                break;
            case 7:
                // 胜利或失败 展示结果和语音
                startVoiceQuestion();
                break;
            case 8:
                // 胜利
                showVictory();
                break;
            case 9:
                // 失败
                showDefeat();
                break;
            case 10:
                updateVoiceProgress();
                break;
            case 11:
                // 进入战斗界面倒计时
                startRound();
                break;
        }
    }

    /**
     * Records the win and shows the win banner and end picture: the mech's win picture in explore
     * battles, the flow's win_url otherwise. The result voice starts 3 s later through message 7.
     */
    private void showVictory() {
        playerWon = true;
        activityHelper.playRawResource(R.raw.zz004);
        rlAudioVioce.setVisibility(View.VISIBLE);
        rlVoiceBg.setVisibility(View.GONE);
        ivResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.mipmap.clue_story_success);
        if (GameStateHolder.getInstance().isFromExploreEvent()){
            PicLoader.loadWinLosePic(this, mechId, true, ivBattleResult);
        }else{
            PicLoader.loadStoryPic(StoryBattleActivity.this, resVersion, winUrl, ivBattleResult);
        }
        ivBattleResult.setVisibility(View.VISIBLE);
        mainHandler.sendEmptyMessageDelayed(7, 3000);
    }

    /**
     * Counterpart of showVictory for a loss, with the fail banner and lose picture. playerWon
     * false sends playVoice down the retry or leave path.
     */
    private void showDefeat() {
        playerWon = false;
        activityHelper.playRawResource(R.raw.zz005);
        rlAudioVioce.setVisibility(View.VISIBLE);
        rlVoiceBg.setVisibility(View.GONE);
        ivResult.setVisibility(View.VISIBLE);
        ivResult.setImageResource(R.mipmap.clue_story_fail);
        if (GameStateHolder.getInstance().isFromExploreEvent()){
            PicLoader.loadWinLosePic(this, mechId, false, ivBattleResult);
        }else{
            PicLoader.loadStoryPic(StoryBattleActivity.this, resVersion, loseUrl, ivBattleResult);
        }
        ivBattleResult.setVisibility(View.VISIBLE);
        mainHandler.sendEmptyMessageDelayed(7, 3000);
    }

     /**
      * Blood goes back to 5 on each side, the same as a story battle's start; the retry button is
      * shown only outside explore battles. roundOutcome is cleared so no earlier win or loss is
      * read before the next judgement.
      */
     @OnClick(R.id.btn_again)
    public void onViewClicked() {
         // Replay: initBattle resets the bars and round numbering, the result panel is
         // hidden, and round 1 starts at once without the 2 s intro. The sound listener is cleared
         // so a late callback from the finished result voice cannot leave the battle or show the
         // retry button again.
         if (CommonUtil.isDoubleClick()){
             return;
         }
         userBlood = 5;
         npcBlood = 5;
         roundOutcome = 0;
         initBattle();
         // 清除播放监听
         activityHelper.setEventListener(null);
         resetVoiceUi();
         startRound();
    }
    
    /**
     * Forwards GIF loader events to the activity through a weak reference, so the loader does not
     * keep the activity reachable, and events are dropped once it is collected. A deleted picture
     * starts a new round, a changed picture shows the blood change, and a selection is ignored.
     */
    public class BattleListener implements PicListener {
        private WeakReference<StoryBattleActivity> activityRef;
        public BattleListener(WeakReference<StoryBattleActivity> activityRef) {
            this.activityRef = activityRef;
        }
        public WeakReference<StoryBattleActivity> getActivityRef() {
            return activityRef;
        }
        @Override
        public void onPicDeleted(PicModel picModel) {
            StoryBattleActivity activity = getActivityRef().get();
            if (activity != null){
                activity.startRound();
            }
        }
        @Override
        public void onPicChanged(PicModel picModel) {
            StoryBattleActivity activity = getActivityRef().get();
            if (activity != null){
                activity.showBloodChange(picModel);
            }
        }
        @Override
        public void onPicSelected(PicModel picModel) {
        }
    }

    /**
     * 战斗界面血量变化，用户血量变化或者npc血量变化
     * @param picModel
     */
    private void showBloodChange(PicModel picModel) {
        // Runs when the loader reports the pose GIF changed. It shows floating labels for the
        // blood change. After the enemy label (win) or player label (loss) has slid up for 1.3 s
        // following a 300 ms delay, it calls settleRound to apply the change. A tie starts the
        // next round at once.
        if (mainHandler == null) {
            return;
        }
        if (roundOutcome == 0){
            startRound();
            return;
        }
        // 展示血量变化数字，向上滑出后消失
        if (roundOutcome == 1) {
            // user win
            int npcChangeBlood = 0;
            // The label shows -1 when the enemy has 1 left even during a combo, which matches the
            // clamp to 0 in settleRound. Example: comboCount 3 with the enemy at 4 shows -2.
            if (comboCount <= 1 || npcBlood == 1){
                npcChangeBlood = -1;
            }else{
                npcChangeBlood = -2;
            }
            int userChangeBlood = 0;
            // The heal label has no follow-up step, because settleRound applies the heal from
            // counterAttack. The label is not shown at 20 blood or more.
            if (counterAttack){
                userChangeBlood = 1;
            }
            if (npcChangeBlood != 0){
                tvNpcBloodOperate.setVisibility(View.VISIBLE);
                tvNpcBloodOperate.setText(npcChangeBlood+"");
                // 扣血的效果，持续向上运动并消失
                YoYo.with(Techniques.SlideOutUp).duration(1300).delay(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(android.animation.Animator animator) {
                                if (tvNpcBloodOperate != null) {
                                    tvNpcBloodOperate.setVisibility(View.INVISIBLE);
                                    settleRound();
                                }
                            }
                        })
                        .playOn(tvNpcBloodOperate);
            }
            if (userBlood >= 20){
                userChangeBlood = 0;
            }
            if (userChangeBlood != 0){
                tvUserBloodOperate.setVisibility(View.VISIBLE);
                tvUserBloodOperate.setTextColor(ContextCompat.getColor(StoryBattleActivity.this, R.color.color_FF74D154));
                tvUserBloodOperate.setText("+"+userChangeBlood);
                // 加血的效果，持续向上运动并消失
                YoYo.with(Techniques.SlideOutUp).duration(1300).delay(300)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(android.animation.Animator animator) {
                                if (tvUserBloodOperate != null) {
                                    tvUserBloodOperate.setVisibility(View.INVISIBLE);
                                }
                            }
                        })
                        .playOn(tvUserBloodOperate);
            }
        }else if (roundOutcome == 2) {
            // user lose
            int usetChangeBlood = -1;
            tvUserBloodOperate.setVisibility(View.VISIBLE);
            tvUserBloodOperate.setTextColor(ContextCompat.getColor(StoryBattleActivity.this, R.color.color_FFE02F3D));
            tvUserBloodOperate.setText(usetChangeBlood+"");
            // 扣血的效果，持续向上运动并消失
            YoYo.with(Techniques.SlideOutUp).duration(1300).delay(300)
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            if (tvUserBloodOperate != null) {
                                tvUserBloodOperate.setVisibility(View.INVISIBLE);
                                settleRound();
                            }
                        }
                    })
                    .playOn(tvUserBloodOperate);
        }
    }

    /**
     * 播放语音
     */
    private void playVoice() {
        // Installs the player listener, then starts the result voice. When playback is prepared, a
        // win leaves the battle at once; a loss leaves in an explore battle and otherwise shows
        // the retry button. onVideoSizeChanged's second value seeds the progress countdown and
        // starts the ticks through message 10. onError takes the same path as onPrepared, so a
        // failed voice still ends the battle or offers a retry.
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);
        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Lets the looping speaker animation stop after its current cycle.
                voiceAnimation.setOneShot(true);
                if (playerWon) {
                    rlAudioVioce.setVisibility(View.GONE);
                    leaveBattle();
                } else {
                    ivResult.setVisibility(View.VISIBLE);
                    rlVoiceBg.setVisibility(View.GONE);
                    if (GameStateHolder.getInstance().isFromExploreEvent()){
                        playerWon = false;
                        leaveBattle();
                    }else{
                        btnAgain.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {
                voiceDuration = i1;
                voiceProgress = i1;
                mainHandler.sendEmptyMessageDelayed(10, 100);
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                voiceAnimation.setOneShot(true);
                onPrepared(mediaPlayer);
            }
        });
        // Playback starts only after the listener is installed, so its callbacks are in place
        // before any event arrives.
        startVoicePlayback();
    }

    /**
     * 开始播放语音
     */
    private void startVoicePlayback() {
        // Restarts the speaker animation in looping mode, empties the progress bar, and plays the
        // success or fail audio file from the clue's folder.
        rlAudioVioce.setVisibility(View.VISIBLE);
        if (voiceAnimation == null) {
            ivVoice.setBackgroundResource(R.drawable.question_voice_play);
            voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
        }
        ivVoice.setBackgroundDrawable(voiceAnimation);
        // Stopping before starting restarts the frames from the first one, even if an earlier run
        // was left going.
        voiceAnimation.stop();
        voiceAnimation.setOneShot(false);
        voiceAnimation.start();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        lp.width = 0;
        ivVoiceProcess.setLayoutParams(lp);
        if (playerWon) {
            rlVoiceBg.setVisibility(View.VISIBLE);
            ivResult.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.mipmap.clue_story_success);
            String url = String.format("%s%d/%s", baseUrl, resVersion, successAudio);
            activityHelper.playLocalFile(url);
        } else {
            rlVoiceBg.setVisibility(View.VISIBLE);
            ivResult.setImageResource(R.mipmap.clue_story_fail);
            ivResult.setVisibility(View.VISIBLE);
            String url = String.format("%s%d/%s", baseUrl, resVersion, failAudio);
            activityHelper.playLocalFile(url);
        }
    }

    /**
     * 更新语音播放进度
     */
    private void updateVoiceProgress() {
        // One 100 ms tick: lowers the remaining time by 100 and widens the bar by the share
        // already played. Example: with duration 2000 and a 165 px bar, after the first tick 1900
        // remain and the width is 165 - 1900*165/2000 = 9 px. When nothing remains, the bar is set
        // full and ticking stops; a duration of 0 goes there on the first tick without dividing.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        voiceProgress -= 100;
        if (voiceProgress > 0) {
            lp.width = voiceBarWidth - voiceProgress * voiceBarWidth / voiceDuration;
            ivVoiceProcess.setLayoutParams(lp);
            mainHandler.sendEmptyMessageDelayed(10, 100);
        } else {
            lp.width = voiceBarWidth;
            ivVoiceProcess.setLayoutParams(lp);
        }
    }

    /**
     * 游戏胜利或失败后播放语音
     */
    private void startVoiceQuestion() {
        // Runs from message 7, 3 s after the victory or defeat picture appears.
        playVoice();
    }

    /**
     * 再来一次
     */
    private void resetVoiceUi() {
        // Hides the voice panel and the retry button, and reopens taps for the replay's first
        // choice.
        rlAudioVioce.setVisibility(View.GONE);
        btnAgain.setVisibility(View.GONE);
        answered = false;
    }

    /**
     * 战斗结束离开战斗界面
     */
    private void leaveBattle() {
        // In an explore battle, reports the outcome to ClueFlowManager as 1 or 0 before asking
        // FlowNavigator for the next screen. The activity finishes only when a next intent exists;
        // with null it stays open.
        if (GameStateHolder.getInstance().isFromExploreEvent()){
            if (playerWon) {
                ClueFlowManager.getInstance().chooseResult(1);
            }else{
                ClueFlowManager.getInstance().chooseResult(0);
            }
        }
        Intent intent = FlowNavigator.getNextIntent(this);
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 初始化血球数据列表
     * @param list
     * @param blood
     * @param user
     */
    private void fillBloodList(ArrayList<Integer> list, int blood, boolean user) {
        // Maps blood to five segment drawables in colour tiers. Each full 5 blood raises the tier,
        // and the remainder paints that many leading segments one tier higher. Examples: 3 gives
        // three tier-1 segments and two blank; 7 gives two tier-2 and three tier-1; 15 gives five
        // tier-3; 20 to 24 give five tier-4; -1 gives five blank. The list is cleared first so it
        // can be reused.
        list.clear();
        int fourNum = blood / bloodSegments;
        int remain = blood % bloodSegments;
        if (fourNum == 4) {
            for (int i = 0; i < bloodSegments; i++) {
                if (user) {
                    list.add(R.drawable.rectangle_user_blood_4);
                } else {
                    list.add(R.drawable.rectangle_npc_blood_4);
                }
            }
        } else if (fourNum == 3) {
            if (remain > 0) {
                for (int i = 0; i < remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_4);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_4);
                    }
                }
                for (int i = 0; i < bloodSegments - remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_3);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_3);
                    }
                }
            } else {
                for (int i = 0; i < bloodSegments; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_3);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_3);
                    }
                }
            }
        } else if (fourNum == 2) {
            if (remain > 0) {
                for (int i = 0; i < remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_3);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_3);
                    }
                }
                for (int i = 0; i < bloodSegments - remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_2);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_2);
                    }
                }
            } else {
                for (int i = 0; i < bloodSegments; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_2);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_2);
                    }
                }
            }
        } else if (fourNum == 1) {
            if (remain > 0) {
                for (int i = 0; i < remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_2);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_2);
                    }
                }
                for (int i = 0; i < bloodSegments - remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_1);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_1);
                    }
                }
            } else {
                for (int i = 0; i < bloodSegments; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_1);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_1);
                    }
                }
            }
        } else if (fourNum == 0) {
            if (remain > 0) {
                for (int i = 0; i < remain; i++) {
                    if (user) {
                        list.add(R.drawable.rectangle_user_blood_1);
                    } else {
                        list.add(R.drawable.rectangle_npc_blood_1);
                    }
                }
                for (int i = 0; i < bloodSegments - remain; i++) {
                    // Blank segments are the same drawable for both sides, so this branch has no
                    // user test.
                    list.add(R.drawable.rectangle_blank_blood);
                }
            } else {
                for (int i = 0; i < bloodSegments; i++) {
                    list.add(R.drawable.rectangle_blank_blood);
                }
            }
        }
    }
}
