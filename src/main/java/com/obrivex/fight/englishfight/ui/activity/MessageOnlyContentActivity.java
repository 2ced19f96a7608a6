/*
 * Shows a text-only message and lets the user collect it with a single button. onCreate reads
 * "msgId", registers with EventBus and asks a MessageController to open the message. A successful
 * OpenEvent with a model stores it and writes the body text into the view. The gain button sends
 * an unlock request whose weakly held callback finishes the activity on either outcome.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.model.MessageOpenModel;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageOnlyContentActivity extends BaseActivity {

  @BindView(R.id.tv_content) TextView tvContent;
  private MessageOpenModel openedMessage;
  /**
   * Defaults to 0 when the launching intent has no "msgId" extra.
   */
  int msgId = 0;
  private MessageController messageRequester;

  /**
   * Weakly references the activity so an unlock still in flight does not keep it reachable after
   * it closes.
   */
  private OnlyContentMessageCallback callback = new OnlyContentMessageCallback(new WeakReference<>(this));

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_only_content);
    ButterKnife.bind(this);

    // load from bundle
    msgId = getIntent().getIntExtra("msgId", 0);

    // Registered before openMessage so the OpenEvent reply has a subscriber.
    EventBus.getDefault().register(this);
    messageRequester = new MessageController(statHelper);
    messageRequester.openMessage(this, msgId);
  }

  /**
   * Returns silently if no message has been opened yet or the body is null; otherwise it assumes
   * the body is an OnlyMessage.
   */
  void showMessage() {
    if (openedMessage == null) {
      return;
    }

    MessageOpenModel.OnlyMessage message = (MessageOpenModel.OnlyMessage) openedMessage.getMail_body();
    if (message == null) {
      return;
    }
    tvContent.setText(message.content);
  }

  @Subscribe
  public void OnOpenMessageResp(MessageController.OpenEvent openEvent) {
    // Only code 0 with a non-null model updates the screen; other replies leave it unchanged.
    if (openEvent.code == 0) {
      if (openEvent.model != null) {
        openedMessage = openEvent.model;
        showMessage();
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Finishes the activity on both success and failure, and does nothing if it has already been
   * collected.
   */
  public static class OnlyContentMessageCallback implements MessageController.Listener {

    private WeakReference<MessageOnlyContentActivity> activityRef;

    public OnlyContentMessageCallback(
        WeakReference<MessageOnlyContentActivity> activityRef) {
      this.activityRef = activityRef;
    }

    public WeakReference<MessageOnlyContentActivity> getActivityRef() {
      return activityRef;
    }

    @Override
    public void onSuccess() {
      MessageOnlyContentActivity activity = getActivityRef().get();
      if (activity != null) {
        activity.finish();
      }
    }

    @Override
    public void onFailure() {
      MessageOnlyContentActivity activity = getActivityRef().get();
      if (activity != null) {
        activity.finish();
      }
    }
  }

  @OnClick(R.id.btn_gain)
  public void OnBnClick(View view) {
    if (view.getId() == R.id.btn_gain) {
      // Clicks before the message has loaded are ignored; the 2 passed to unlockMessage differs
      // from the 3 used by the missile result screen.
      if (openedMessage != null) {
        messageRequester.unlockMessage(openedMessage.getMail_id(), 2,
            callback);
      }
    }
  }
}
