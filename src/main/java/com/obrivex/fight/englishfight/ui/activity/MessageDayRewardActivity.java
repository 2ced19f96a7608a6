/*
 * Shows a daily reward message in up to two slots. onCreate reads "type" and "msgId" from the
 * intent and asks MessageController to open that message; the result arrives as an OpenEvent on
 * EventBus, which stores the model and calls showRewards. The confirm button calls unlockMessage
 * with option 3 and RewardCallback. On success, showTreasureDialog shows OpenTreasureBoxDialog,
 * and closing that dialog finishes the activity through DismissListener; on failure the activity
 * finishes at once. When localTest is set, the network is skipped and a one-item reward is built
 * locally.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageDayRewardActivity extends BaseActivity {


    @BindView(R.id.day_reward_content)
    LinearLayout mRewardContent;
    @BindView(R.id.reward_one_tv)
    TextView mRewardOneTv;
    @BindView(R.id.reward_one_count_content)
    LinearLayout mRewardOneCountContent;
    @BindView(R.id.reward_one_count_tv)
    TextView mRewardOneCountTv;

    @BindView(R.id.reward_two_tv)
    TextView mRewardTwoTv;
    @BindView(R.id.reward_two_count_content)
    LinearLayout mRewardTwoCountContent;
    @BindView(R.id.reward_two_count_tv)
    TextView mRewardTwoCountTv;
    @BindView(R.id.iv_icon_one)
    ImageView mIvIconOne;
    @BindView(R.id.iv_icon_two)
    ImageView mIvIconTwo;
    @BindView(R.id.iv_line)
    ImageView mIvLine;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.reward_sure_btn)
    Button rewardSureBtn;

    private MessageController messageManager;
    private MessageOpenModel message;

    /**
     * Stays 0 when the intent carries no "msgId" extra, and that 0 is still passed to openMessage.
     */
    int msgId = 0;
    /**
     * Slot arrays are built lazily in showRewards and map slot index 0 or 1 to the bound views;
     * their length of 2 caps how many awards can be shown.
     */
    TextView[] rewardTexts = null;
    TextView[] rewardCountTexts = null;
    LinearLayout[] rewardCountContainers = null;
    ImageView[] rewardIcons = null;

    /**
     * Always false here, so the local-test branches in onCreate, showRewards and OnClick are not
     * taken.
     */
    private boolean localTest = false;

    private MessageOpenModel.OnlyAward reward = null;
    /**
     * From the "type" extra, defaulting to 0; 1 selects the yellow style with the VIP rules for
     * the second slot, and any other value selects the blue 12sp style.
     */
    private int rewardType = 0;

    /**
     * Both listeners reach the activity only through a weak reference, so they act only while
     * get() still returns it.
     */
    private DismissListener dismissListener = new DismissListener(new WeakReference<>(this));
    private RewardCallback resultCallback = new RewardCallback(new WeakReference<>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_day_reward);
        ButterKnife.bind(this);
        // Registered before openMessage is called, so an OpenEvent posted in reply already finds
        // this subscriber.
        EventBus.getDefault().register(this);

        rewardType = getIntent().getIntExtra("type", 0);
        msgId = getIntent().getIntExtra("msgId", 0);

        // The local-test path returns before messageManager is created, so messageManager stays
        // null in that mode.
        if (localTest) {
            LogUtils.logDebug("MessageDayRewardActivity", "本地测试每日奖励消息");
            showRewards();
            return;
        }

        messageManager = new MessageController(statHelper);
        messageManager.openMessage(this, msgId);
    }

    /**
     * Does not call super, so nothing is written to outState for the views or fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Expects message to have been set by OnOpenMessageResp when not in local-test mode, because
     * it reads the body and type from it.
     */
    void showRewards() {
        rewardSureBtn.setVisibility(View.VISIBLE);
        if (localTest) {
            List<MessageOpenModel.awardItem> itemList = new ArrayList<>();
            MessageOpenModel.awardItem item = new MessageOpenModel.awardItem();
            item.note = "奖励额外的东西";
            item.num = 2;
            item.type = 3;
            item.icon = 2;
            itemList.add(item);
            reward = new MessageOpenModel.OnlyAward(itemList);
        } else {
            // The cast assumes this message's body is an OnlyAward; any other body type throws
            // ClassCastException.
            reward = (MessageOpenModel.OnlyAward) message.getMail_body();
        }

        // With no awards, the content area stays hidden and only the confirm button, already made
        // visible above, is shown.
        if (reward == null || reward.awards == null) {
            return;
        }

        if (message.getType() == 6) {
            activityHelper.playSound(3);
        }

        if (rewardTexts == null) {
            rewardTexts = new TextView[2];
            rewardTexts[0] = mRewardOneTv;
            rewardTexts[1] = mRewardTwoTv;
        }

        if (rewardCountContainers == null) {
            rewardCountContainers = new LinearLayout[2];
            rewardCountContainers[0] = mRewardOneCountContent;
            rewardCountContainers[1] = mRewardTwoCountContent;
        }

        if (rewardCountTexts == null) {
            rewardCountTexts = new TextView[2];
            rewardCountTexts[0] = mRewardOneCountTv;
            rewardCountTexts[1] = mRewardTwoCountTv;
        }

        if (rewardIcons == null) {
            rewardIcons = new ImageView[2];
            rewardIcons[0] = mIvIconOne;
            rewardIcons[1] = mIvIconTwo;
        }

        // Both slots are hidden first, so a slot that receives no award stays blank.
        mRewardContent.setVisibility(View.VISIBLE);
        for (int i = 0; i < rewardTexts.length; i++) {
            rewardTexts[i].setVisibility(View.INVISIBLE);
            rewardCountContainers[i].setVisibility(View.INVISIBLE);
        }
        // Shows at most two awards: 3 awards give n = 2, and 1 award gives n = 1, which removes
        // the second row entirely.
        int n = Math.min(reward.awards.size(), rewardTexts.length);
        if (n == 1) {
            llTwo.setVisibility(View.GONE);
        }
        // i walks the awards and j is the next free slot; a null item is skipped without using a
        // slot, so awards [null, gem] put the gem into slot 0 while i is 1.
        for (int i = 0, j = 0; i < n; i++) {
            MessageOpenModel.awardItem item = reward.awards.get(i);
            if (item == null) {
                continue;
            }

            rewardTexts[j].setVisibility(View.VISIBLE);
            if (i == 1) {
                mIvLine.setVisibility(View.VISIBLE);
            }
            if (rewardType == 1) {
                rewardTexts[j].setText(Html.fromHtml(item.note));
                rewardTexts[j].setTextColor(ContextCompat.getColor(MessageDayRewardActivity.this, R.color.yellowFC));
                // The "x" prefix is added only for positive counts: 5 becomes "x5", 0 stays "0"
                // and -2 stays "-2".
                rewardCountTexts[j].setText((item.num > 0 ? "x" : "") + item.num);
                if (i == 1) {
                    // In the second slot, is_vip 1 hides the icon and count. is_vip 2 shows both
                    // unless num is 0. Any other value hides both.
                    if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 1) {
                        rewardIcons[j].setVisibility(View.GONE);
                        rewardCountTexts[j].setVisibility(View.GONE);
                    } else if (GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 2) {//vip
                        rewardIcons[j].setVisibility(View.VISIBLE);
                        rewardCountTexts[j].setVisibility(View.VISIBLE);
                        if (item.num == 0) {//num为0，隐藏
                            rewardIcons[j].setVisibility(View.GONE);
                            rewardCountTexts[j].setVisibility(View.GONE);
                        }
                    } else {
                        rewardIcons[j].setVisibility(View.GONE);
                        rewardCountTexts[j].setVisibility(View.GONE);
                    }

                }
            } else {
                rewardTexts[j].setTextColor(ContextCompat.getColor(MessageDayRewardActivity.this, R.color.blue8bc));
                rewardTexts[j].setTextSize(12f);
                rewardTexts[j].setText(Html.fromHtml(item.note));
                rewardCountTexts[j].setText((item.num > 0 ? "x" : "") + item.num);
            }
            rewardCountContainers[j].setVisibility(View.VISIBLE);
            // Award types other than gem and the two card types keep whatever image the icon view
            // already holds.
            switch (item.type) {
                case MessageOpenModel.AWARD_TYPE_GEM:
                    rewardIcons[j].setImageResource(R.mipmap.icon_gem);
                    break;

                case MessageOpenModel.AWARD_TYPE_NORMAL_CARD:
                case MessageOpenModel.AWARD_TYPE_SUPER_CARD:
                    PicLoader.loadCardIcon(MessageDayRewardActivity.this, item.icon, rewardIcons[j]);
                    break;
            }
            j++;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events stop only once the activity is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void OnOpenMessageResp(MessageController.OpenEvent event) {
        // A non-zero code or a null model is ignored, leaving the reward area hidden; the button
        // then just finishes the activity, because message is still null.
        if (event.code == 0 && event.model != null) {
            message = event.model;
            showRewards();
        }
    }

    @OnClick(R.id.reward_sure_btn)
    public void OnClick(View view) {
        // The click sound plays before the double-click check, so a suppressed second tap still
        // makes a sound.
        if (activityHelper != null)
            activityHelper.playRawResource(R.raw.mech_click);
        if (CommonUtil.isDoubleClick()) return;
        switch (view.getId()) {
            default:
                break;
            case R.id.reward_sure_btn:
                if (localTest) {
                    showTreasureDialog();
                } else if (reward == null || message == null) {
                    finish();
                    return;
                } else {
                    messageManager.unlockMessage(message.getMail_id(), 3, resultCallback);
                }
                break;
        }
    }

    /**
     * Adds up num over all non-null awards whatever their type, so counts 2 and 5 pass 7 to
     * setGemReward. It then sets the button to its claimed text and disabled look before showing
     * the dialog.
     */
    private void showTreasureDialog() {
        int num = 0;
        for (int i = 0; reward.awards != null && i < reward.awards.size(); i++) {
            if (reward.awards.get(i) != null) {
                num += reward.awards.get(i).num;
            }
        }
        rewardSureBtn.setText("已领取");
        rewardSureBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        rewardSureBtn.setBackgroundResource(R.drawable.button_press_disable);
        OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();
        dialog.setGemReward(num, false, dismissListener);
        dialog.show(getSupportFragmentManager(), "tagc");
    }

    /**
     * Finishes the activity when the treasure dialog is dismissed, if the activity is still
     * reachable.
     */
    public static class DismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<MessageDayRewardActivity> activityRef;

        public DismissListener(WeakReference<MessageDayRewardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<MessageDayRewardActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {

            if (getActivityRef().get() != null) {
                ((MessageDayRewardActivity) getActivityRef().get()).finish();
            }
            LogUtils.logInfo("TODO_TAG", "关闭监听到了！！！！");

        }
    }

    /**
     * Receives the unlockMessage result: success opens the treasure dialog, and failure closes the
     * activity.
     */
    public static class RewardCallback implements MessageController.Listener {
        private WeakReference<MessageDayRewardActivity> activityRef;

        public WeakReference<MessageDayRewardActivity> getActivityRef() {
            return activityRef;
        }

        public RewardCallback(WeakReference<MessageDayRewardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onSuccess() {
            MessageDayRewardActivity activity = getActivityRef().get();

            if (activity != null) {
                activity.showTreasureDialog();
            }
        }

        @Override
        public void onFailure() {
            MessageDayRewardActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
