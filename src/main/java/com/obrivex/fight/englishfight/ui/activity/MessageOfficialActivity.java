/*
 * Displays an official message that can combine HTML text, a full-width image, a QR code image and
 * an audio clip. onCreate registers with EventBus, prepares the shared TkAudioManager cache and
 * opens the message named by the "msgId" extra; the OpenEvent reply drives showMessage. Audio
 * either plays at once or waits for the play button, and playAudio pairs every playback with
 * EventBusHelper tracking. The lifecycle methods stop tracking and playback on pause, stop and
 * destroy, while onResume re-registers the weakly held audio callback with the singleton manager.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.data2.TkAudioManager;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.ScreenUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageOfficialActivity extends BaseActivity {

  @BindView(R.id.btn_play_audio) ImageButton btnPlayAutio;
  @BindView(R.id.tv_content) protected TextView tvContent;
  @BindView(R.id.iv_content) protected ImageView ivContent;
  @BindView(R.id.iv_qr_content) protected ImageView ivQrContent;

  protected MessageOpenModel openedMessage;
  /**
   * Starts empty and is only filled when the message has audio with auto-play off, so the play
   * button does nothing before then.
   */
  protected String audioUrl = "";
  protected int msgId;
  private MessageController messageRequester;

  /**
   * Builds the launch intent with the "msgId" extra that onCreate reads back, falling back to 0 if
   * it is absent.
   */
  public static Intent createIntent(Context context, int msgId) {
    Intent intent = new Intent(context, MessageOfficialActivity.class);
    intent.putExtra("msgId", msgId);
    return intent;
  }

  /**
   * Given to the TkAudioManager singleton in onResume; the weak reference keeps that long-lived
   * manager from holding this activity.
   */
  private OfficialMessageAudioListener callback = new OfficialMessageAudioListener(new WeakReference<>(this));
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_message_official);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    // Cache preparation runs before the message is requested, so audio can be played as soon as
    // showMessage decides to.
    TkAudioManager.getInstance().prepareCache();

    // load from bundle
    msgId = getIntent().getIntExtra("msgId", 0);
    messageRequester = new MessageController(statHelper);
    messageRequester.openMessage(this, msgId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Set on every resume rather than once, so the manager points back at this screen whenever it
    // returns to the foreground.
    TkAudioManager.getInstance().setCallback(callback);
  }

  /**
   * Only code 0 is handled; the model is stored and shown without a null check here.
   */
  @Subscribe
  public void OnOpenMessageResp(MessageController.OpenEvent openEvent) {
    if (openEvent.code == 0) {
      openedMessage = openEvent.model;
      showMessage();
    }
  }

  @Override
  protected void onDestroy() {
    // Clears the weak reference and drops the listener so any late audio callback finds no
    // activity.
    if (callback != null) {
      callback.activityRef.clear();
      callback = null;
    }
    // Tracking is stopped before super.onDestroy, and EventBus is unregistered after it.
    EventBusHelper.stopTracking(this);
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onHelperPause() {
    TkAudioManager.getInstance().stopPlayback();
  }

  public static class OfficialMessageAudioListener implements TkAudioManager.AudioCallback {

    private WeakReference<MessageOfficialActivity> activityRef;

    public OfficialMessageAudioListener(
        WeakReference<MessageOfficialActivity> activityRef) {
      this.activityRef = activityRef;
    }

    public WeakReference<MessageOfficialActivity> getActivityRef() {
      return activityRef;
    }

    /**
     * When playback finishes, the activity's tracking is stopped if the activity is still
     * reachable.
     */
    @Override
    public void onFinished(TkAudioManager.AudioCallback audioCallback) {
      MessageOfficialActivity activity = getActivityRef().get();
      if (activity != null) {
        EventBusHelper.stopTracking(activity);
      }
    }
  }

  @OnClick(R.id.btn_play_audio)
  public void OnClick(View view) {
    if (view.getId() == R.id.btn_play_audio) {
      if (audioUrl.length() > 0) {
        playAudio(audioUrl);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    EventBusHelper.stopTracking(this);
    // Stops tracking and releases the audio manager when leaving the foreground; onResume
    // re-attaches the callback on return.
    TkAudioManager.getInstance().release();
  }

  @Override
  protected void onStop() {
    super.onStop();
    TkAudioManager.getInstance().stopPlayback();
  }

  protected void showMessage() {
    // Assumes an Official body; a null body shows the placeholder text, and each part below
    // appears only if its string is non-null and non-empty.
    MessageOpenModel.Official message = (MessageOpenModel.Official) openedMessage.getMail_body();
    if (message == null) {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText("暂时没有消息");
    } else {
      if (message.content != null && message.content.length() > 0) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(Html.fromHtml(message.content));
      }

      // Keeps the memory cache enabled and caches only the original downloaded data on disk,
      // without animation on display.
      final RequestOptions requestOptions = new RequestOptions().dontAnimate().skipMemoryCache(false)
          .diskCacheStrategy(DiskCacheStrategy.DATA);
      if (message.img_url != null && message.img_url.length() > 0) {
        ivContent.setVisibility(View.VISIBLE);

        ImageLoader.with(this).asBitmap().load(message.img_url).apply(requestOptions).into(new SimpleTarget() {
          @Override
          public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            showBitmap((Bitmap) resource, transition);
          }

          public void showBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            int screenWidth = ScreenUtil.getScreenWidth(MessageOfficialActivity.this);
            // Scales the height to keep the aspect ratio at full screen width: a 600x400 bitmap on
            // a 1080-pixel screen gives 400 * 1080 / 600 = 720. Multiplying before dividing keeps
            // integer precision.
            int scaledHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();

            // Assumes the image's parent is a LinearLayout, since the layout params are cast to
            // that type.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivContent.getLayoutParams();
            layoutParams.height = scaledHeight;
            layoutParams.width = screenWidth;
            ivContent.setLayoutParams(layoutParams);
            ivContent.setImageBitmap(bitmap);
          }
        });
      }
      if (message.qrcode_url != null && message.qrcode_url.length() > 0) {
        ivQrContent.setVisibility(View.VISIBLE);
        // The QR code goes straight into its view, with DiskCacheStrategy.ALL caching both source
        // and transformed data.
        ImageLoader.with(this).load(message.qrcode_url)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivQrContent);
      }
      if (message.audio_url != null && message.audio_url.length() > 0) {
        // A non-zero auto_play_audio plays immediately; zero reveals the button and stores the url
        // for OnClick.
        if (message.auto_play_audio != 0) {
          playAudio(message.audio_url);
        } else {
          //手动点击播放音频
          btnPlayAutio.setVisibility(View.VISIBLE);
          audioUrl = message.audio_url;
        }
      }
    }
  }

  private void playAudio(String url) {
    // Tracking starts before playback; onPause, onDestroy and the finish callback each stop it.
    EventBusHelper.startTracking(MessageOfficialActivity.this);
    TkAudioManager.getInstance().playAudio(url, false);
  }
}
