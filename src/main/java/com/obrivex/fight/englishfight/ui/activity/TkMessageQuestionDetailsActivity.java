/*
 * Shows one message question passed in by Intent: its title, an image sized to the screen width,
 * an optional voice clip with a looping play animation and, for types 1 and 2, a QR image fetched
 * through statHelper. A loading overlay stays up until the image load finishes or fails, or until
 * the QR request returns data. QrCallback passes the QR url to showQrCode, which keeps it in
 * pendingQrUrl while paused so that onResume can load it later. onPause stops the animation, and
 * onDestroy releases the images, the animation and the event bus registration.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.MessageQuestionModel;
import com.obrivex.fight.englishfight.network.MediaPlayerListener;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class TkMessageQuestionDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.iv_question_voice)
    ImageView ivQuestionVoice;

    private MessageQuestionModel.Question question;
    /**
     * The weak reference lets a late QR response find the activity gone and do nothing.
     */
    private QrCallback qrCallback = new QrCallback(new WeakReference<>(this));

    /**
     * Created on the first voice tap only, so it is null until then.
     */
    private AnimationDrawable voiceAnimation;
    private boolean paused;
    private String pendingQrUrl;

    /**
     * The question travels as a Serializable extra under the same key that onCreate reads back.
     */
    public static Intent newIntent(Context context, MessageQuestionModel.Question question) {
        Intent intent = new Intent(context, TkMessageQuestionDetailsActivity.class);
        intent.putExtra("item", question);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tk_message_question_details);
        ButterKnife.bind(this);

        question = (MessageQuestionModel.Question) getIntent().getSerializableExtra("item");
        // Without a question, the screen keeps its bare layout, and no loads, requests or listener
        // are set up.
        if (question == null) return;

        ivQuestionVoice.setBackgroundResource(R.mipmap.question_voice_3);
        tvTitle.setText(question.getTitle());

        // With no audio url, the voice icon is unclickable and drawn at half opacity.
        if (TextUtils.isEmpty(question.getAudio_url())) {
            ivQuestionVoice.setClickable(false);
            ivQuestionVoice.setAlpha(0.5f);
        } else {
            ivQuestionVoice.setClickable(true);
        }

        // This overlay is dismissed when the image is ready or fails, or the QR request succeeds.
        LoadingManager.getInstance().show(this);

        // Allows the memory cache, caches the source data on disk and shows the bitmap without
        // animation.
        RequestOptions options = new RequestOptions().dontAnimate().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        ImageLoader.with(this).asBitmap().load(question.getImg_url()).apply(options).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                showBitmap((Bitmap) resource, transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                LoadingManager.getInstance().dismiss();
            }

            public void showBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                LoadingManager.getInstance().dismiss();
                // Fits the image to the screen width minus 8dp on each side and keeps its aspect
                // ratio. For example, a 1080px screen at 3 pixels per dp gives 1080 - 48 = 1032,
                // and a 600x400 bitmap gets a height of 400 * 1032 / 600 = 688. Multiplying before
                // dividing keeps integer precision.
                int width = ScreenUtil.getScreenWidth(TkMessageQuestionDetailsActivity.this) - ScreenUtil.dpToPx(TkMessageQuestionDetailsActivity.this, 8) * 2;
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivContent.getLayoutParams();
                params.height = height;
                params.width = width;
                ivContent.setLayoutParams(params);
                ivContent.setImageBitmap(bitmap);
                // The container gets the same size so it wraps the image exactly, and the QR image
                // sits 12dp above its bottom.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
                params1.height = height;
                params1.width = width;
                rlContent.setLayoutParams(params1);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
                params2.bottomMargin = ScreenUtil.dpToPx(TkMessageQuestionDetailsActivity.this, 12);
                ivQrCode.setLayoutParams(params2);
            }
        });

        // Only types 1 and 2 fetch a QR image; for other types, only the image callbacks clear the
        // overlay.
        if (question.getType() == 1 || question.getType() == 2) {
            EventBusHelper.register(this);
            statHelper.requestWeChatQrCode(1, 3, "default", qrCallback);
        }

        activityHelper.setEventListener(new MediaPlayerListener() {
            @Override
            public void onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Switching to one-shot lets the looping animation finish its current pass and
                // stop instead of repeating.
                voiceAnimation.setOneShot(true);
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // As with onError, the animation stops looping once the player is prepared.
                voiceAnimation.setOneShot(true);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }

    /**
     * A QR result arriving while paused is kept and shown on resume.
     */
    public void showQrCode(String url) {
        if (paused) {
            pendingQrUrl = url;
            return;
        }
        loadImage(url, -1, ivQrCode);
    }

    public static class QrCallback implements ResultListener<String> {

        private WeakReference<TkMessageQuestionDetailsActivity> activityRef;

        public WeakReference<TkMessageQuestionDetailsActivity> getActivityRef() {
            return activityRef;
        }

        public QrCallback(WeakReference<TkMessageQuestionDetailsActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(int i, String s) {

        }

        @Override
        public void onData(String url) {
            LoadingManager.getInstance().dismiss();
            TkMessageQuestionDetailsActivity activity = getActivityRef().get();
            if (activity == null) {
                return;
            }
            try {
                activity.showQrCode(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.iv_question_voice)
    public void onViewClicked() {
        // A tap during playback stops the audio and lets the animation end, and it does not start
        // a new play.
        if (activityHelper.isPlaying()) {
            activityHelper.stop();
            voiceAnimation.setOneShot(true);
            return;
        }

        // The animated background is swapped in on the first tap and cached for later taps.
        if (voiceAnimation == null) {
            ivQuestionVoice.setBackgroundResource(R.drawable.question_voice_play);
            voiceAnimation = (AnimationDrawable) ivQuestionVoice.getBackground();
        }

        // AnimationDrawable.start does nothing while the animation is running, so it is stopped
        // first in order to restart from the first frame. It is then set to loop until a player
        // event makes it one-shot.
        voiceAnimation.stop();
        voiceAnimation.setOneShot(false);
        voiceAnimation.start();

        activityHelper.playRemoteUrl(question.getAudio_url());
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Cleared before loading, so the same url is loaded only once.
        if (pendingQrUrl != null) {
            String url = pendingQrUrl;
            pendingQrUrl = null;
            loadImage(url, -1, ivQrCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // QR results that arrive while this is true are kept for onResume instead of being loaded.
        paused = true;
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Images and the animation are released before the view fields are nulled, and the event
        // bus is unregistered, all before super.onDestroy.
        recycleImage(ivQrCode);
        recycleImage(ivContent);
        recycleImage(ivQuestionVoice);
        releaseAnimation(voiceAnimation);
        this.ivQrCode = null;
        this.ivContent = null;
        this.ivQuestionVoice = null;
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Stops the animation and detaches the callbacks of each frame and of the drawable itself, so
     * none of them keep referring to the view; any exception is ignored.
     */
    private void releaseAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            try {
                animationDrawable.stop();
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    Drawable frame = animationDrawable.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        ((BitmapDrawable) frame).getBitmap();
                    }
                    frame.setCallback(null);
                }
                animationDrawable.setCallback(null);
            } catch (Exception e) {

            }
        }
    }
}
