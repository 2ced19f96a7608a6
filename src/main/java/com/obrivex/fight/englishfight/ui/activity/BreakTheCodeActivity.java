/*
 * Runs a picture puzzle with four tiles. Picking an unrevealed tile shows a word card, then two
 * English words, one of them correct. A right choice counts lives down from 4 and, after the
 * choices slide away, reveals that tile's second picture and plays the next voice clip. A wrong
 * choice hides the choices and unlocks the tiles for another try. Steps are chained through
 * animation callbacks and delayed mainHandler messages handled in handleTimeout, with answerLocked
 * and wordAnswered keeping clicks out while a step runs. At 0 lives the success clip plays, and
 * the next screen of the flow opens after it.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;
import com.obrivex.fight.englishfight.ui.view.AnimationPlayer;
import com.obrivex.fight.englishfight.ui.view.SingleLineZoomTextView;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.daimajia.androidanimations.library.Techniques;

import java.util.ArrayList;
import java.util.Random;

public class BreakTheCodeActivity extends BaseExploreActivity {


    @BindView(R.id.rl_word_1)
    RelativeLayout rlWord1;
    @BindView(R.id.rl_word_0)
    RelativeLayout rlWord0;
    @BindView(R.id.iv_0)
    ImageView iv0;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.tv_word_0)
    SingleLineZoomTextView tvWord0;
    @BindView(R.id.tv_word_1)
    SingleLineZoomTextView tvWord1;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_monster)
    ImageView ivMonster;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_voice_process)
    ImageView ivVoiceProcess;
    @BindView(R.id.tv_voice_name)
    TextView tvVoiceName;
    @BindView(R.id.rl_audio_vioce)
    RelativeLayout rlAudioVioce;
    @BindView(R.id.learn_word_iv)
    ImageView learnWordIv;
    @BindView(R.id.learn_word_it_tv)
    SingleLineZoomTextView learnWordItTv;
    @BindView(R.id.rl_word_content)
    RelativeLayout rlWordContent;

    /**
     * Clip names read from the current flow in onCreate. playVoice joins one of them with
     * voicePrefix and courseId, choosing by lives.
     */
    private String successAudio;
    private String left1Audio;
    private String left2Audio;
    private String left3Audio;
    private String elfName;
    private String voicePrefix;
    private String elfUrl;
    /**
     * Counts correct answers down from 4. playVoice picks beginAudio at 4, left3Audio to
     * left1Audio at 3 to 1, and successAudio at 0; updateVoiceProgress opens the next page at 0.
     */
    private int lives = 4;
    /**
     * Created by the first playVoice call from the question_voice_play background and reused after
     * that.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Set by playVoice so that only the next onVideoSizeChanged starts the progress countdown;
     * that callback clears it again.
     */
    private boolean voicePlaying;
    private ArrayList<WordModel> words;
    /**
     * Counts every word shown. Taken modulo the list size, it cycles through the words in order,
     * so with three words the positions go 0, 1, 2, 0.
     */
    private int wordIndex;
    private WordModel currentWord;
    private WordModel otherWord;
    private int courseId;
    /**
     * Tile taken by the last accepted tile click, or -1 until then. hideWordOptions uses it to
     * choose the tile to reveal.
     */
    private int selectedIndex = -1;
    /**
     * Set to 1 by setAnswered once a tile's second picture is loaded. A tile at 1 no longer starts
     * a word, and revealImage skips it.
     */
    private int answered0 = 0;
    private int answered1 = 0;
    private int answered2 = 0;
    private int answered3 = 0;
    private String mmPrefix;
    /**
     * Both are in the units of the height passed to onVideoSizeChanged. remainingVoiceDuration
     * drops by 100 on each 100 ms tick.
     */
    private int totalVoiceDuration = 0;
    private int remainingVoiceDuration = 0;
    /**
     * 55 dp in pixels. The progress bar's width grows from 0 toward this value.
     */
    private int progressMaxWidth;
    /**
     * Set by each accepted tile click and by playVoice. It is cleared by a wrong-answer reset, by
     * tapping a revealed tile, or when a clip ends with lives left.
     */
    private boolean answerLocked = false;
    /**
     * Blocks any word click after the first. Each accepted tile click clears it.
     */
    private boolean wordAnswered = false;
    private String beginAudio;

    /**
     * onCreate reads the list back from the "word" extra.
     */
    public static Intent newIntent(Context from, ArrayList<WordModel> words) {
        Intent data = new Intent(from, BreakTheCodeActivity.class);
        data.putParcelableArrayListExtra("word", words);
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_break_the_code);
        ButterKnife.bind(this);
        EventBusHelper.register(this);
        voicePrefix = PicLoader.getPicDir();
        wordIndex = 0;
        progressMaxWidth = ScreenUtil.dpToPx(this, 55);
        words = getIntent().getParcelableArrayListExtra("word");
        // Every clip name, the elf image and mmPrefix come from the flow detail of
        // ClueFlowManager's current flow, so that flow must exist before this screen starts.
        successAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getSuccess_audio();
        left1Audio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getLeft1_audio();
        left2Audio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getLeft2_audio();
        left3Audio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getLeft3_audio();
        elfName = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_name();
        elfUrl = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getElf_url();
        courseId = ClueFlowManager.getInstance().getClueId();
        beginAudio = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getBegin_audio();
        mmPrefix = ClueFlowManager.getInstance().getCurrentFlow().getFlow_detail().getMm();
        // This resets lives, loads the tiles and plays the first voice.
        this.startPuzzle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void startPuzzle() {
        // Tiles start with pictures _01 to _04 after mmPrefix. revealImage later swaps a tile to
        // _05 to _08.
        lives = 4;
        PicLoader.loadStoryPic(this, courseId, mmPrefix + "_01.png", iv0);
        PicLoader.loadStoryPic(this, courseId, mmPrefix + "_02.png", iv1);
        PicLoader.loadStoryPic(this, courseId, mmPrefix + "_03.png", iv2);
        PicLoader.loadStoryPic(this, courseId, mmPrefix + "_04.png", iv3);
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);
        // Replaces the media listener on activityHelper; only onPrepared and onVideoSizeChanged
        // act.
        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Lets the looping voice animation finish its cycle and stop. The playVoice call
                // at the end of this method sets voiceAnimation before any clip is played, because
                // lives is 4 there.
                voiceAnimation.setOneShot(true);
                rlAudioVioce.setVisibility(View.GONE);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The height argument is taken as the clip length. For example, 2000 starts
                // message-10 ticks that count it down by 100 every 100 ms, about 20 ticks.
                if (voicePlaying) {
                    voicePlaying = false;
                    totalVoiceDuration = height;
                    remainingVoiceDuration = height;
                    mainHandler.sendEmptyMessageDelayed(10, 100);
                }
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }
        });
        tvVoiceName.setText(elfName);
        PicLoader.loadStoryPic(this, courseId, elfUrl, ivMonster);
        this.playVoice();
    }


    @OnClick({R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.rl_word_0, R.id.rl_word_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tile click is taken only when unlocked. An already revealed tile just unlocks
            // again through showNextWord(false).
            case R.id.iv_0:
                if (answerLocked)
                    return;
                answerLocked = true;
                wordAnswered = false;
                selectedIndex = 0;
                showNextWord(getAnswered(0) == 0);
                break;
            case R.id.iv_1:
                if (answerLocked)
                    return;
                answerLocked = true;
                wordAnswered = false;
                selectedIndex = 1;
                showNextWord(getAnswered(1) == 0);
                break;
            case R.id.iv_2:
                if (answerLocked)
                    return;
                answerLocked = true;
                wordAnswered = false;
                selectedIndex = 2;
                showNextWord(getAnswered(2) == 0);
                break;
            case R.id.iv_3:
                if (answerLocked)
                    return;
                answerLocked = true;
                wordAnswered = false;
                selectedIndex = 3;
                showNextWord(getAnswered(3) == 0);
                break;
            case R.id.rl_word_0:
                // Only the first word click after a tile click counts.
                if (wordAnswered)
                    return;
                wordAnswered = true;
                // Tag 1 marks the correct word. The tags are set in showWordChoices.
                int selected = (int) rlWord0.getTag();
                if (selected == 1) {
                    rlWord0.setBackgroundResource(R.mipmap.word_success_bg);
                    activityHelper.playRawResource(R.raw.yes01);
                } else {
                    rlWord0.setBackgroundResource(R.mipmap.word_error_bg);
                    activityHelper.playRawResource(R.raw.no01);
                }
                scheduleNext(selected == 1);
                break;
            case R.id.rl_word_1:
                if (wordAnswered)
                    return;
                wordAnswered = true;
                int answer = (int) rlWord1.getTag();
                if (answer == 1) {
                    rlWord1.setBackgroundResource(R.mipmap.word_success_bg);
                    activityHelper.playRawResource(R.raw.yes01);
                } else {
                    rlWord1.setBackgroundResource(R.mipmap.word_error_bg);
                    activityHelper.playRawResource(R.raw.no01);
                }
                scheduleNext(answer == 1);
                break;
        }
    }

    /**
     * A correct choice with lives left takes one life and sends message 3 after 1.5 s, which hides
     * the choices and reveals the tile. A wrong choice sends message 2 after 2.5 s, which hides
     * the choices and unlocks the tiles with the tile still unrevealed. A correct choice at 0
     * lives schedules nothing.
     */
    private void scheduleNext(boolean trace) {
        if (trace) {
            if (lives > 0) {
                lives -= 1;
                if (mainHandler != null)
                    mainHandler.sendEmptyMessageDelayed(3, 1500);
            }
        } else {
            if (mainHandler != null)
                mainHandler.sendEmptyMessageDelayed(2, 2500);
        }
    }

    private void showNextWord(boolean enable) {
        if (enable) {
            // The shown word follows list order, while otherWord is drawn at random from the other
            // positions.
            int position = wordIndex % words.size();
            wordIndex += 1;
            currentWord = words.get(position);
            Random random = new Random();
            int otherPos = position;
            // Repeats until a different position is drawn, so the list needs at least two words
            // for this to end.
            while (otherPos == position) {
                otherPos = random.nextInt(words.size());
            }
            otherWord = words.get(otherPos);
            PicLoader.loadPic(this, currentWord.getItem_id(), learnWordIv);
            learnWordItTv.setText("" + currentWord.getItem_cn());
            rlWordContent.setVisibility(View.VISIBLE);
            // Once the card has faded in, the word audio plays and message 1 shows the two choices
            // 2.5 s later.
            AnimationPlayer.with(Techniques.FadeIn).setDuration(600).setCallback(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    activityHelper.playWordAudio(currentWord.getItem_id(), 2);
                    mainHandler.sendEmptyMessageDelayed(1, 2500);
                }
            }).playOn(rlWordContent);
        } else {
            // The tile is already revealed, so the click only releases the lock.
            answerLocked = false;
        }
    }

    /**
     * Maps indexes 0 to 3 to the answered fields. Any other index reads as 0, meaning not
     * answered.
     */
    private int getAnswered(int index) {
        if (index == 0)
            return answered0;
        else if (index == 1)
            return answered1;
        else if (index == 2)
            return answered2;
        else if (index == 3)
            return answered3;
        return 0;
    }

    /**
     * Indexes outside 0 to 3 change nothing.
     */
    private void setAnswered(int index) {
        if (index == 0)
            answered0 = 1;
        else if (index == 1)
            answered1 = 1;
        else if (index == 2)
            answered2 = 1;
        else if (index == 3)
            answered3 = 1;
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        // Codes: 10 is a progress tick, 1 shows the choices, 2 resets after a wrong answer, and 3
        // follows a correct answer.
        switch (msg.what) {
            case 10:
                updateVoiceProgress();
                break;
            case 1:
                showWordChoices();
                break;
            case 2:
                llBg.setVisibility(View.GONE);
                answerLocked = false;
                break;
            case 3:
                hideWordOptions();
                break;
        }
    }


    /**
     * Only an unrevealed tile animates. After RotateOut it loads picture _0(index + 5), so index 0
     * gives _05.png and index 3 gives _08.png. It then marks the tile answered and, after
     * BounceIn, plays the voice for the new lives count.
     */
    private void revealImage(final ImageView dialogTarget, final int index) {
        if (dialogTarget == null)
            return;

        if (getAnswered(index) == 0) {
            AnimationPlayer.with(Techniques.RotateOut).setDuration(600).setCallback(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    if (dialogTarget == null)
                        return;
                    PicLoader.loadStoryPic(BreakTheCodeActivity.this, courseId, mmPrefix + "_0" + (index + 5) + ".png", dialogTarget);
                    setAnswered(index);
                    AnimationPlayer.with(Techniques.BounceIn).setDuration(800).setCallback(new AnimationPlayer.AnimationCallback() {
                        @Override
                        public void call(android.animation.Animator animator) {
                            playVoice();
                        }
                    }).playOn(dialogTarget);
                }
            }).playOn(dialogTarget);
        }
    }

    /**
     * Hides the word card and resets both backgrounds. The correct word lands on either side with
     * even odds; that side is tagged 1 and the other 0 for onViewClicked. Exceptions are logged,
     * not thrown.
     */
    private void showWordChoices() {
        try {
            if (rlWordContent == null || rlWordContent == null)
                return;
            rlWordContent.setVisibility(View.GONE);
            llBg.setVisibility(View.VISIBLE);
            rlWord1.setBackgroundResource(R.mipmap.word_default_bg);
            rlWord0.setBackgroundResource(R.mipmap.word_default_bg);
            Random random = new Random();
            if (random.nextInt(2) == 0) {
                tvWord0.setText("" + currentWord.getItem_en());
                rlWord0.setTag(1);
                tvWord1.setText("" + otherWord.getItem_en());
                rlWord1.setTag(0);
            } else {
                tvWord0.setText("" + otherWord.getItem_en());
                rlWord0.setTag(0);
                tvWord1.setText("" + currentWord.getItem_en());
                rlWord1.setTag(1);
            }
            AnimationPlayer.with(Techniques.SlideInRight).setDuration(500).setCallback(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    rlWordContent.setVisibility(View.GONE);
                }
            }).playOn(llBg);
        } catch (Exception ex) {
            LogUtils.logInfo("BreakTheCodeActivity", ex.getMessage());
        }
    }

    /**
     * Slides the choices out, then reveals the tile recorded in selectedIndex. A value of -1
     * reveals nothing.
     */
    private void hideWordOptions() {
        try {
            if (llBg == null)
                return;
            AnimationPlayer.with(Techniques.SlideOutLeft).setDuration(300).setCallback(new AnimationPlayer.AnimationCallback() {
                @Override
                public void call(android.animation.Animator animator) {
                    llBg.setVisibility(View.GONE);
                    if (selectedIndex == 0)
                        revealImage(iv0, 0);
                    else if (selectedIndex == 1)
                        revealImage(iv1, 1);
                    else if (selectedIndex == 2)
                        revealImage(iv2, 2);
                    else if (selectedIndex == 3)
                        revealImage(iv3, 3);
                }
            }).playOn(llBg);
        } catch (Exception ex) {
            LogUtils.logInfo("BreakTheCodeActivity", ex.getMessage());
        }
    }

    /**
     * Locks the tiles until updateVoiceProgress ends the countdown. The file path is voicePrefix,
     * courseId, a slash and the clip name: prefix P, course 12 and clip a.mp3 give P12/a.mp3.
     */
    private void playVoice() {
        voicePlaying = true;
        answerLocked = true;
        rlAudioVioce.setVisibility(View.VISIBLE);
        String FileName;
        if (lives > 0) {
            if (voiceAnimation == null) {
                ivVoice.setBackgroundResource(R.drawable.question_voice_play);
                voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
            }
            // stop, setOneShot(false) and start restart the animation as a loop; onPrepared makes
            // it one-shot again.
            voiceAnimation.stop();
            voiceAnimation.setOneShot(false);
            voiceAnimation.start();
            if (lives == 4) {
                FileName = String.format("%s%d/%s", voicePrefix, courseId, beginAudio);
                activityHelper.playLocalFile(FileName);
            } else if (lives == 3) {
                FileName = String.format("%s%d/%s", voicePrefix, courseId, left3Audio);
                activityHelper.playLocalFile(FileName);
            } else if (lives == 2) {
                FileName = String.format("%s%d/%s", voicePrefix, courseId, left2Audio);
                activityHelper.playLocalFile(FileName);
            } else if (lives == 1) {
                FileName = String.format("%s%d/%s", voicePrefix, courseId, left1Audio);
                activityHelper.playLocalFile(FileName);
            }
        } else {
            // At 0 lives only the success clip plays, and the animation is not restarted.
            FileName = String.format("%s%d/%s", voicePrefix, courseId, successAudio);
            activityHelper.playLocalFile(FileName);
        }
    }

    private void updateVoiceProgress() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        // With progressMaxWidth 110 and totalVoiceDuration 2000, the first tick leaves 1900 and
        // the width becomes 110 - 1900 * 110 / 2000 = 110 - 104 = 6. A total of 0 or less ends on
        // the first tick without dividing.
        remainingVoiceDuration -= 100;
        if (remainingVoiceDuration > 0) {
            rlp.width = progressMaxWidth - (remainingVoiceDuration * progressMaxWidth / totalVoiceDuration);
            ivVoiceProcess.setLayoutParams(rlp);
            mainHandler.sendEmptyMessageDelayed(10, 100);
        } else {
            rlp.width = progressMaxWidth;
            ivVoiceProcess.setLayoutParams(rlp);
            // At 0 lives the success clip has just ended, so the flow moves on; otherwise the
            // tiles unlock for the next pick.
            if (lives == 0) {
                this.goNextPage();
            } else {
                this.answerLocked = false;
            }
        }
    }

    /**
     * When FlowNavigator returns no next intent, this screen stays open.
     */
    private void goNextPage() {
        Intent nextIntent = FlowNavigator.getNextIntent(this);
        if (nextIntent != null) {
            startActivity(nextIntent);
            finish();
        }
    }
}
