/*
 * Shows a chat-style list of messages with a teacher and lets the user send new ones unless the
 * server marks the user as banned. onCreate binds the views, starts in the banned state and
 * requests the message list through statHelper. MessageListCallback refills the shared messages
 * list and calls applyModel, which sets the ban state, builds the adapter over that same list and
 * shows or hides the empty area. Sending goes through the input dialog. SendMessageCallback
 * appends the sent text and calls refreshMessageList only after the server reports success. Both
 * callbacks hold the activity weakly and return quietly if it is gone.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.TeacherMessageAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.model.TKMessageListModel;
import com.obrivex.fight.englishfight.model.TKMessageModel;
import com.obrivex.fight.englishfight.ui.fragment.InputTextDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TKTeacherMessageActivity extends BaseActivity {

    @BindView(R.id.lst_message)
    ListView lvMessage;
    @BindView(R.id.area_null)
    LinearLayout llAreaNull;
    @BindView(R.id.btn_input_edit)
    ImageButton btnEdit;

    /**
     * While this is true, input is blocked, and banNote is the toast text shown when the send
     * button is pressed.
     */
    private boolean banned;
    private String banNote;

    /**
     * Both callbacks and the adapter share this list, and the adapter is built on it, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<TKMessageModel> messages = new ArrayList<>();
    private MessageListCallback messageListCallback = new MessageListCallback(new WeakReference<>(TKTeacherMessageActivity.this));
    private SendMessageCallback sendCallback;

    TeacherMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tkteacher_message);

        ButterKnife.bind(this);

        // Starting banned means the send button only shows the note until a list response with
        // is_ban of 0 arrives. If the request fails, onResult does nothing and the screen stays
        // banned with this default note.
        banned = true;
        banNote = "守护神正在升级中";

        // Newest messages sit at the bottom, and the list scrolls to the end whenever its data
        // changes.
        lvMessage.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        lvMessage.setStackFromBottom(true);

        statHelper.requestMessageList(messageListCallback);
    }

    public static class MessageListCallback implements ResultListener<TKMessageListModel> {

        private WeakReference<TKTeacherMessageActivity> activityRef;

        public WeakReference<TKTeacherMessageActivity> getActivityRef() {
            return activityRef;
        }

        public MessageListCallback(WeakReference<TKTeacherMessageActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(int code, String message) {

        }

        @Override
        public void onData(TKMessageListModel model) {
            if (model == null) return;
            TKTeacherMessageActivity thiz = getActivityRef().get();

            if (thiz == null) return;
            thiz.messages.clear();
            thiz.messages.addAll(model.getMsgs());
            thiz.applyModel(model);
        }
    }

    public static class SendMessageCallback implements ResultListener<Void> {

        private WeakReference<TKTeacherMessageActivity> activityRef;

        public WeakReference<TKTeacherMessageActivity> getActivityRef() {
            return activityRef;
        }

        private String text;

        public SendMessageCallback(String text, WeakReference<TKTeacherMessageActivity> activityRef) {
            this.text = text;
            this.activityRef = activityRef;
        }

        @Override
        public void onData(Void aVoid) {
            TKTeacherMessageActivity thiz = getActivityRef().get();

            if (thiz == null) return;

            // Only a successful send reaches here, and the message is added with a fixed sender
            // label and 0. Failures come through onResult and add nothing.
            thiz.messages.add(new TKMessageModel("我", 0, text));

            thiz.refreshMessageList();
        }

        @Override
        public void onResult(int code, String message) {

        }
    }

    private void applyModel(TKMessageListModel model) {
        try {
            if (!TextUtils.isEmpty(model.getNote_ban())) {
                banNote = model.getNote_ban();
            }

            // Any non-zero is_ban counts as banned: the button gets the disabled background and a
            // sound is played.
            if (model.getIs_ban() != 0) {
                btnEdit.setBackgroundResource(R.drawable.button_press_disable);
                banned = true;

                activityHelper.playSound(31);
            } else {
                banned = false;
                btnEdit.setBackgroundResource(R.drawable.button_press_yellow);
            }

            // The adapter is made once over messages, and later list responses reuse it because
            // the list was refilled in place.
            if (adapter == null) {
                adapter = new TeacherMessageAdapter(TKTeacherMessageActivity.this, messages);
            }

            lvMessage.setAdapter(adapter);
            if (adapter.getCount() > 0) {
                llAreaNull.setVisibility(View.INVISIBLE);
            } else {
                llAreaNull.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) { }
    }

    private void refreshMessageList() {
        LogUtils.logInfo("TTAAGG", "要刷新列表吗》》》》");
        // Sending is possible only after applyModel cleared banned, and that same call goes on to
        // create the adapter, so adapter is expected to be set here.
        adapter.setMessages(messages);

        if (adapter.getCount() > 0) {
            llAreaNull.setVisibility(View.INVISIBLE);
        } else {
            llAreaNull.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_input_edit)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_input_edit) {
            // Rapid repeat taps are ignored before anything else is checked.
            if (CommonUtil.isDoubleClick()) return;

            if (banned) {
                CommonUtil.showToast(banNote);
                return;
            }

            InputTextDialog dialog = new InputTextDialog();
            dialog.setConfirmListener(new InputTextDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    // Empty input is dropped, and a sent message shows up only when
                    // SendMessageCallback.onData runs.
                    if (text.length() > 0) {
                        // Each send gets a new callback that captures its own text, and the field
                        // keeps the latest one referenced from the activity.
                        sendCallback = new SendMessageCallback(text, new WeakReference<>(TKTeacherMessageActivity.this));
                        statHelper.sendMessage(text, sendCallback);
                    }
                }
            });

            dialog.show(getSupportFragmentManager(), "ss");
        }
    }
}
