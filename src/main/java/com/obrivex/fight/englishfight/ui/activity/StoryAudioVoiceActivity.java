/*
 * Plays one story stage's voice clip with an animated speaker icon and a progress bar, then moves
 * to the next step of the flow. onCreate reads the current flow and clue id from ClueFlowManager
 * and loads the background and character images. setupVoicePlayback then registers a
 * MediaPlayerListener on activityHelper and starts playing a file whose path is built from the
 * picture directory, the stage index and the audio name. onVideoSizeChanged seeds the bar's timing
 * and starts message 10 ticks, which updateVoiceProgress handles every 100 ms. onPrepared and
 * onError both stop the animation from looping and call navigateNext.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.FlowNavigator;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.ClueDetailsModel;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.ui.activity.explore.BaseExploreActivity;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;

public class StoryAudioVoiceActivity extends BaseExploreActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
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


    private ClueDetailsModel.Flow flow;
    private int stageIndex;
    private String audioBaseUrl;

    private AnimationDrawable voiceAnimation;
    /**
     * barFullWidth is the bar width in px at 100%, audioDuration is the length the bar is scaled
     * to, and remainingMs counts down from that length in 100 ms steps.
     */
    private int barFullWidth;
    private int audioDuration = 0;
    private int remainingMs = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, StoryAudioVoiceActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_audio_voice);

        EventBusHelper.register(this);
        ButterKnife.bind(this);

        // The PicLoader picture directory also serves as the base of the audio path.
        audioBaseUrl = PicLoader.getPicDir();

        flow = ClueFlowManager.getInstance().getCurrentFlow();
        stageIndex = ClueFlowManager.getInstance().getClueId();

        tvVoiceName.setText(flow.getFlow_detail().getElf_name());
        PicLoader.loadStoryPic(this, stageIndex, flow.getFlow_detail().getImg_url(), ivBg);
        PicLoader.loadStoryPic(this,stageIndex,flow.getFlow_detail().getElf_url(),ivMonster);
        // Must run after flow and stageIndex are set, because startVoicePlayback builds the audio
        // path from them.
        setupVoicePlayback();

    }

    private void setupVoicePlayback() {
        barFullWidth = ScreenUtil.dpToPx(this, 55);
        ivVoice.setBackgroundResource(R.mipmap.question_voice_3);

        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {

            }

            // An error is handled the same way as onPrepared, so a playback failure still advances
            // the flow.
            @Override
            public void onError(MediaPlayer mp, int what, int extra) {
                voiceAnimation.setOneShot(true);
                onPrepared(mp);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                // setOneShot(true) lets the running animation stop at the end of its current cycle
                // instead of looping.
                voiceAnimation.setOneShot(true);
                navigateNext();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // The height argument is used as the clip length in milliseconds, since
                // updateVoiceProgress takes 100 off it every 100 ms.
                audioDuration = height;
                remainingMs = height;
                mainHandler.sendEmptyMessageDelayed(10, 100);
            }
        });

        startVoicePlayback();
    }

    private void startVoicePlayback() {
        // The animation drawable is created once and reused on later calls.
        if (voiceAnimation == null) {
            ivVoice.setBackgroundResource(R.drawable.question_voice_play);
            voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
        }

        // Stopping before starting restarts the frame sequence from its first frame, and looping
        // stays on while playback runs.
        voiceAnimation.stop();
        voiceAnimation.setOneShot(false);
        voiceAnimation.start();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        // The progress bar is reset to zero width before each playback.
        params.width = 0;
        ivVoiceProcess.setLayoutParams(params);

        // For example, base "/dir/", stage 3 and audio "a.mp3" give "/dir/3/a.mp3", so the base
        // must end with a separator.
        String url = String.format("%s%d/%s", audioBaseUrl, stageIndex, flow.getFlow_detail().getAudio_url());
        activityHelper.playLocalFile(url);
    }

    private void updateVoiceProgress() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivVoiceProcess.getLayoutParams();
        remainingMs = remainingMs - 100;
        if (remainingMs > 0) {
            // Width is barFullWidth minus the remaining share. If 55 dp is 110 px and the duration
            // is 1000, the first tick leaves 900 ms and gives 110 - 900*110/1000 = 11 px.
            params.width = barFullWidth - remainingMs * barFullWidth / audioDuration;
            ivVoiceProcess.setLayoutParams(params);
            mainHandler.sendEmptyMessageDelayed(10, 100);
        } else {
            // Once the countdown reaches zero or below, the bar is set to full width and no more
            // ticks are sent.
            params.width = barFullWidth;
            ivVoiceProcess.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void handleTimeout(Message msg) {
        super.handleTimeout(msg);
        if (msg.what == 10) {
            updateVoiceProgress();
        }
    }

    private void navigateNext() {
        Intent intent = FlowNavigator.getNextIntent(this);
        // When there is no next intent, the activity stays open.
        if (intent != null) {
            startActivity(intent);
            finish();
        }
    }
}
