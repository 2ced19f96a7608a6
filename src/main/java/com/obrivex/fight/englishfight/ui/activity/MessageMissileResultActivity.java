/*
 * Shows the outcome of a missile message and lets the user either view the related player or
 * acknowledge it. onCreate binds the views, registers with EventBus and asks a MessageController
 * to open the message whose id came in the launching intent. The reply arrives as an OpenEvent,
 * which fills the list adapter and reveals the button row. A click either opens
 * MissilePlayerActivity and finishes, or sends an unlock request whose callback finishes the
 * activity.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.MessageMissileResultAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.util.CommonUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageMissileResultActivity extends BaseActivity {


  @BindView(R.id.ll_button) LinearLayout llButton;
  @BindView(R.id.bt_look_friend) Button btLookFriend;
  @BindView(R.id.bt_ok) Button btOk;
  @BindView(R.id.rv_message) RecyclerView rvMessage;
  /**
   * Read from the "msgId" intent extra in loadMessage; 0 is both the field's start value and the
   * fallback when the extra is missing.
   */
  private int msgId = 0;
  /**
   * Stays null until a successful OpenEvent with a model arrives; onViewClicked treats null as
   * "nothing to act on" and just finishes.
   */
  private MessageOpenModel openedMessage;
  private MessageController messageRequester;

  private MessageMissileResultAdapter adapter;

  /**
   * Holds the activity only weakly, so a pending unlock request does not keep a finished activity
   * reachable.
   */
  private MissileResultMessageCallback callback = new MissileResultMessageCallback(new WeakReference<>(this));
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_missile_result);
    ButterKnife.bind(this);
    // Registration must happen before openMessage is called below, or the OpenEvent reply could be
    // posted with no subscriber.
    EventBus.getDefault().register(this);

    rvMessage.setLayoutManager(new LinearLayoutManager(this));
    adapter = new MessageMissileResultAdapter();
    rvMessage.setAdapter(adapter);

    loadMessage();
  }

  private void loadMessage() {
    // load from bundle
    msgId = getIntent().getIntExtra("msgId", 0);
    // statHelper comes from BaseActivity; the controller built here is kept for the later unlock
    // request.
    messageRequester = new MessageController(statHelper);
    messageRequester.openMessage(this, msgId);
  }

  /**
   * Delivered on the main thread, so the adapter and button row can be touched directly; only code
   * 0 with a non-null model is shown, and any other reply leaves the screen empty.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OnOpenMessageResp(MessageController.OpenEvent openEvent) {
    if (openEvent.code == 0) {
      if (openEvent.model != null) {
        openedMessage = openEvent.model;
        // Exceptions from showMessageContent, such as a body of another message type failing the
        // cast, are printed and swallowed rather than crashing the screen.
        try {
          showMessageContent();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void showMessageContent() {
    if (openedMessage == null) {
      return;
    }
    // Assumes the body of this message kind is a MissileResultMessage; its content list feeds the
    // adapter.
    MessageOpenModel.MissileResultMessage message = (MessageOpenModel.MissileResultMessage) openedMessage.getMail_body();
    if (message == null) {
      return;
    }
    adapter.setMessages(message.content);
    // The buttons appear only once content is shown, so clicks before that point are not expected.
    llButton.setVisibility(View.VISIBLE);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Finishes the activity whether the unlock succeeds or fails; if the activity has already been
   * collected, both callbacks do nothing.
   */
  public static class MissileResultMessageCallback implements MessageController.Listener {

    private WeakReference<MessageMissileResultActivity> activityRef;

    public MissileResultMessageCallback(
        WeakReference<MessageMissileResultActivity> activityRef) {
      this.activityRef = activityRef;
    }

    public WeakReference<MessageMissileResultActivity> getActivityRef() {
      return activityRef;
    }

    @Override public void onSuccess() {
      MessageMissileResultActivity activity = getActivityRef().get();
      if (activity != null) {
        activity.finish();
      }
    }

    @Override public void onFailure() {
      MessageMissileResultActivity activity = getActivityRef().get();
      if (activity != null) {
        activity.finish();
      }
    }
  }

  @OnClick({R.id.bt_look_friend, R.id.bt_ok})
  public void onViewClicked(View view) {
    // Rapid repeat taps are dropped here, in addition to the binding's debouncing listener.
    if (CommonUtil.isDoubleClick()) {
      return;
    }
    if (openedMessage == null) {
      finish();
      return;
    }
    // Maps the clicked view to an action: 1 for viewing the friend, 2 for acknowledging; any value
    // other than 1 takes the unlock path.
    int type = 0;
    switch (view.getId()) {
      case R.id.bt_look_friend:
        type = 1;
        break;
      case R.id.bt_ok:
        type = 2;
        break;
    }

    if (type == 1) {
      startActivity(MissilePlayerActivity.createIntent(this, openedMessage.getMail_id()));
      finish();
    } else {
      // The 3 passed here differs from the 2 that MessageOnlyContentActivity sends for its own
      // unlock; closing the screen is left to the callback.
      messageRequester.unlockMessage(openedMessage.getMail_id(), 3,
          callback);
    }
  }
}
