/*
 * Shows a friend request message. onCreate opens the message by "msgId" through MessageController,
 * and the OpenEvent received on EventBus fills in the avatar, frame, nickname and code. For type 3
 * the agree/reject pair is replaced by a single confirm button. Each button maps to an option code
 * (agree 3, confirm 2, reject 4) that goes to unlockMessage with FriendCallback. That callback
 * finishes the activity on success and does nothing on failure.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.util.CommonUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFriendActivity extends BaseActivity {

    @BindView(R.id.message_friend_avatar_iv)
    ImageView mMessageFriendAvatarIv;
    @BindView(R.id.message_friend_name_iv)
    TextView mMessageFriendNameIv;
    @BindView(R.id.message_friend_tk_num_iv)
    TextView mMessageFriendTkNumIv;
    @BindView(R.id.message_friend_reject_btn)
    Button mMessageFriendRejectBtn;
    @BindView(R.id.message_friend_agree_btn)
    Button mMessageFriendAgreeBtn;
    @BindView(R.id.message_friend_show_iv)
    ImageView mMessageFriendShowIv;
    @BindView(R.id.message_friend_agree_container)
    LinearLayout mMessageFriendAgreeContainer;
    @BindView(R.id.message_friend_confirm_btn)
    Button mMessageFriendConfirmBtn;
    @BindView(R.id.message_friend_confirm_container)
    LinearLayout mMessageFriendConfirmContainer;

    private MessageController messageManager;
    private MessageOpenModel message;

    private int msgId = 0;
    @BindView(R.id.iv_super_vip_header_kuang)
    ImageView ivSuperVipHeaderKuang;
    @BindView(R.id.fl_content)
    FrameLayout mflContent;

    /**
     * The callback reaches the activity only through a weak reference, which onDestroy clears.
     */
    private FriendCallback resultCallback = new FriendCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_friend);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Defaults to 0 when the intent has no "msgId" extra.
        msgId = getIntent().getIntExtra("msgId", 0);

        messageManager = new MessageController(statHelper);
        messageManager.openMessage(MessageFriendActivity.this, msgId);
    }

    @Override
    protected void onDestroy() {

        // Clearing the reference before teardown makes a late result see null from get(), so it
        // calls no methods on the destroyed activity.
        if(resultCallback != null){
            resultCallback.getActivityRef().clear();
            resultCallback = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void OnOpenMessageResp(MessageController.OpenEvent event) {
        if (event.code == 0 && event.model != null) {
            message = event.model;
            bindFriendRequest();
        }
    }

    private void bindFriendRequest() {
        // The cast assumes a FriendReq body; a null body leaves the content frame hidden.
        MessageOpenModel.FriendReq body = (MessageOpenModel.FriendReq) message.getMail_body();
        if (body == null) {
            return;
        }
        mflContent.setVisibility(View.VISIBLE);
        loadImage(body.avatar_url, R.mipmap.header_default, mMessageFriendAvatarIv);
        ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
        loadImage(body.frame_url, -1, ivSuperVipHeaderKuang);
        mMessageFriendNameIv.setText(body.nick_name);
        // The code is shown after a fixed label, for example "踢卡编号:" followed by the code's value.
        mMessageFriendTkNumIv.setText("踢卡编号:" + body.teck_code);

        // Type 3 swaps the picture and shows only the confirm container; every other type keeps
        // the agree and reject buttons.
        if (message.getType() == 3) {
            mMessageFriendShowIv.setImageResource(R.mipmap.message_friend_2);
            mMessageFriendAgreeContainer.setVisibility(View.INVISIBLE);
            mMessageFriendConfirmContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.message_friend_agree_btn, R.id.message_friend_confirm_btn, R.id.message_friend_reject_btn})
    public void onClick(View view) {
        // Taps repeated within 1000 ms are ignored, on top of the binding's own debounce.
        if (CommonUtil.isRepeatedWithin(1000)) {
            return;
        }

        // Until the open has succeeded, the buttons do nothing.
        if (message == null) {
            return;
        }
        int optionType = 0;
        switch (view.getId()) {
            case R.id.message_friend_agree_btn:
                optionType = 3;
                break;
            case R.id.message_friend_confirm_btn:
                optionType = 2;
                break;
            case R.id.message_friend_reject_btn:
                optionType = 4;
                break;
        }
        // An id outside the three buttons leaves optionType at 0, and no request is sent.
        if (optionType != 0) {
            messageManager.unlockMessage(message.getMail_id(), optionType, resultCallback);
        }
    }

    public static class FriendCallback implements MessageController.Listener {
        private WeakReference<MessageFriendActivity> activityRef;

        public WeakReference<MessageFriendActivity> getActivityRef() {
            return activityRef;
        }

        public FriendCallback(WeakReference<MessageFriendActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onSuccess() {
            MessageFriendActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.finish();
            }
        }

        /**
         * A failed request leaves the activity open with its buttons still usable.
         */
        @Override
        public void onFailure() {

        }
    }
}
