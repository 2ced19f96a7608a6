/*
 * Shows an activity reward mail and lets the player claim it. onCreate reads the "msgId" extra and
 * asks MessageController to open the mail. The answer arrives as an OpenEvent over EventBus, which
 * stores the model and fills the screen through showRewards. The claim button sends unlockMessage
 * with rewardCallback, and a successful claim with zero or one award goes on to onRewardClaimed,
 * which shows a card or gem dialog for the first award. Closing that dialog finishes the activity
 * through dismissListener, and the EventBus registration must last from onCreate to onDestroy for
 * the open response to be received.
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

import com.obrivex.fight.englishfight.ImageLoader;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActRewardActivity extends BaseActivity {

    /**
     * 活动简要内容
     */
    @BindView(R.id.tv_content)
    protected TextView tvContent;
    /**
     * 图片内容
     */
    @BindView(R.id.iv_content)
    protected ImageView ivContent;

    /**
     * 二维码内容
     */
    @BindView(R.id.iv_qr_content)
    protected ImageView ivQrContent;
    /**
     * 音频播放按钮
     */
    @BindView(R.id.btn_play_audio)
    Button btnPlayAutio;
    /**
     * 奖励区域
     */
    @BindView(R.id.reward_area)
    LinearLayout areaAeard;
    /**
     * 奖励子区域1
     */
    @BindView(R.id.reward_sub_1)
    LinearLayout areaSub1;
    /**
     * 奖励子区域1的图标
     */
    @BindView(R.id.reward_sub_1_icon)
    ImageView ivSub1Icon;
    /**
     * 奖励子区域1的数量
     */
    @BindView(R.id.reward_sub_1_num)
    TextView tvSub1Num;
    /**
     * 奖励子区域2
     */
    @BindView(R.id.reward_sub_2)
    LinearLayout areaSub2;
    /**
     * 奖励子区域2的图标
     */
    @BindView(R.id.reward_sub_2_icon)
    ImageView ivSub2Icon;
    /**
     * 奖励子区域2的数量
     */
    @BindView(R.id.reward_sub_2_num)
    TextView tvSub2Num;
    /**
     * 领取按钮
     */
    @BindView(R.id.reward_sure_btn)
    Button rewardSureBtn;
    /**
     * ！！！重要！！！
     * 仅能展示2个奖励，这里控制这个限制条件
     */
    private List<LinearLayout> subAreas;

    /**
     * Icon views for the two reward slots, in the same order as subAreas, so index i of subAreas,
     * subIcons and subNums always describes one slot.
     */
    private List<ImageView> subIcons;

    /**
     * Count labels for the two reward slots, aligned by index with subAreas and subIcons.
     */
    private List<TextView> subNums;

    /**
     * Created in onCreate only when useTestData is false, and the claim path calls it only in that
     * case.
     */
    private MessageController rewardPresenter;

    /**
     * Mail id taken from the launching Intent's "msgId" extra, 0 when the extra is absent; it is
     * passed to openMessage.
     */
    int msgId = 0;
    /**
     * 当前语音播放url
     */
    private String audioUrl = "";
    /**
     * 临时使用mock的数据
     */
    private boolean useTestData = false;
    /**
     * 打开的消息数据
     */
    private MessageOpenModel openModel;
    /**
     * 当前奖励内容，根据标志位赋值
     */
    private MessageOpenModel.ActReward reward;

    /**
     * Given to every reward dialog in onRewardClaimed so that closing the dialog closes this
     * screen. It reaches the activity only through a WeakReference, so a dialog that outlives the
     * activity does not keep it in memory.
     */
    private RewardDismissListener dismissListener = new RewardDismissListener(new WeakReference<>(this));

    /**
     * A static nested class carries no hidden reference to the enclosing activity; activityRef is
     * its only link.
     */
    public static class RewardDismissListener implements DialogInterface.OnDismissListener{

        private WeakReference<MessageActRewardActivity> activityRef;

        public RewardDismissListener(WeakReference<MessageActRewardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<MessageActRewardActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // get() returns null once the activity has been collected, and then there is nothing
            // to finish.
            if(getActivityRef().get()!=null){
                getActivityRef().get().finish();
            }
            LogUtils.logInfo("TODO_TAG","关闭监听到了！！！！");
        }
    }

    /**
     * Result listener passed to unlockMessage; it holds the activity weakly, in the same way as
     * dismissListener.
     */
    private RewardResultListener rewardCallback = new RewardResultListener(new WeakReference<>(this));

    public static class RewardResultListener implements MessageController.Listener{

        private WeakReference<MessageActRewardActivity> activityRef;

        public WeakReference<MessageActRewardActivity> getActivityRef() {
            return activityRef;
        }

        public RewardResultListener(WeakReference<MessageActRewardActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onSuccess() {
            MessageActRewardActivity activity = getActivityRef().get();
            if(activity!=null){
                // With more than one award no dialog is shown and the screen just closes; with
                // zero or one award onRewardClaimed handles the display. reward is never null
                // here, because OnClick sends the request only after checking it.
                if(activity.reward.awards != null && activity.reward.awards.size()>1){
                    activity.finish();
                }else {
                    activity.onRewardClaimed();
                }
            }
        }

        @Override
        public void onFailure() {
            // A failed claim closes the screen without changing the button's look.
            MessageActRewardActivity activity = getActivityRef().get();
            if(activity!=null){
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_act_reward);
        ButterKnife.bind(this);
        // The slot lists are built after ButterKnife.bind, because the view fields are null before
        // binding.
        subAreas = new ArrayList<>();
        subAreas.add(areaSub1);
        subAreas.add(areaSub2);
        subIcons = new ArrayList<>();
        subIcons.add(ivSub1Icon);
        subIcons.add(ivSub2Icon);
        subNums = new ArrayList<>();
        subNums.add(tvSub1Num);
        subNums.add(tvSub2Num);

        // Registration comes before the open request, so the response event has a subscriber.
        EventBus.getDefault().register(this);

        msgId = getIntent().getIntExtra("msgId", 0);
        // With useTestData the screen is filled from locally built data and no request is made, so
        // rewardPresenter stays null.
        if (useTestData) {
            showRewards();
        } else {
            rewardPresenter = new MessageController(statHelper);
            rewardPresenter.openMessage(this, msgId);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; EventBus keeps a reference to every registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each text, image and audio part is shown only when its string is non-empty, and at most
     * subAreas.size() awards are shown.
     */
    void showRewards() {
        rewardSureBtn.setVisibility(View.VISIBLE);
        if (useTestData) {
            // Three awards are built here, so the two-slot limit in the loop below drops the
            // third.
            List<MessageOpenModel.awardItem> testAwards = new ArrayList<>();
            MessageOpenModel.awardItem testAward;
            testAward = new MessageOpenModel.awardItem();
            testAward.num = 88;
            testAward.icon = 1;
            testAward.note = "描述一下";
            testAward.type =2;
            testAwards.add(testAward);
            testAward = new MessageOpenModel.awardItem();
            testAward.num =1455;
            testAward.icon =0;
            testAward.type = 1;
            testAward.note = "描述二下";
            testAwards.add(testAward);
            testAward = new MessageOpenModel.awardItem();
            testAward.num =1455;
            testAward.icon =11;
            testAward.type = 2;
            testAward.note = "描述3下";
            testAwards.add(testAward);

            reward = new MessageOpenModel.ActReward(
              "这里是奖励内容说明啦啦啦啦啦啦啦啦啦啦啊啊啦",
                    "http://media.example/watch/test/icon1.jpg",
                    "",
                    Constants.resourceUrlBase + "/watch/tishi/tishiyuyin2.mp3",
                    0,
                    testAwards);

        }else {

            // The mail body is cast to ActReward; a null body leaves reward null, and the check
            // below then stops.
            reward = (MessageOpenModel.ActReward)openModel.getMail_body();
        }

        // The claim button is already visible at this point, so without a reward pressing it only
        // finishes the activity.
        if(reward ==null){
            return;
        }
        if (reward.content.length() > 0) {
            tvContent.setVisibility(View.VISIBLE);
            // content is parsed as HTML, so markup in it formats the text.
            tvContent.setText(Html.fromHtml(reward.content));
        }
        if (reward.img_url.length() > 0) {
            ivContent.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.NONE keeps these images out of the disk cache, so each open loads
            // them again.
            ImageLoader.with(this).load( reward.img_url).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivContent);
        }
        if (reward.qrcode_url.length() > 0) {
            ivQrContent.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load( reward.qrcode_url).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivQrContent);
        }
        if (reward.audio_url.length() > 0) {
            // A non-zero auto_play_audio plays the audio at once and leaves the play button as the
            // layout set it; zero shows the button and keeps the url for OnClick.
            if(reward.auto_play_audio !=0){
                activityHelper.playAudio(reward.audio_url, false);
            }else {
                btnPlayAutio.setVisibility(View.VISIBLE);
                audioUrl = reward.audio_url;

            }

        }
        if(reward.awards!=null){
            if(reward.awards.size()>0){
                areaAeard.setVisibility(View.VISIBLE);
                // Worked case: three awards fill slots 0 and 1, and at i = 2 the index equals
                // subAreas.size(), so the loop stops.
                for (int i = 0; i < reward.awards.size(); i++) {
                    if (i >= subAreas.size()) {
                        break;
                    }
                    MessageOpenModel.awardItem awardItem = reward.awards.get(i);
                    subAreas.get(i).setVisibility(View.VISIBLE);
                    // Card awards load the icon of the card whose id is in the icon field, and use
                    // a default picture when CardConfigLoader has no such card. Gem awards use the
                    // gem picture. Any other type leaves the icon as it was but still shows the
                    // slot and its count.
                    switch (awardItem.type) {
                        case MessageOpenModel.AWARD_TYPE_NORMAL_CARD:
                        case MessageOpenModel.AWARD_TYPE_SUPER_CARD:
                            CardConfigModel cardConfigModel = CardConfigLoader.getInstance().getCard(awardItem.icon);
                            if (cardConfigModel == null) {
                                subIcons.get(i).setImageResource(R.mipmap.default_card_icon);
                            } else {
                                PicLoader.loadCardIcon(this, cardConfigModel.getId(), subIcons.get(i));
                            }
                            break;
                        case MessageOpenModel.AWARD_TYPE_GEM:
                            subIcons.get(i).setImageResource(R.mipmap.icon_gem);
                            break;
                    }
                    // For num 88 the label reads " X 88".
                    subNums.get(i).setText(" X " + reward.awards.get(i).num);
                }
            }
        }

    }

    @Subscribe
    public void OnOpenMessageResp(MessageController.OpenEvent event) {
        if (event.code == 0) {
            if (event.model != null) {
                openModel = event.model;
                showRewards();
            }
        }
    }

    @OnClick({R.id.reward_sure_btn, R.id.btn_play_audio})
    public void OnClick(View view) {
        // Taps caught by CommonUtil.isDoubleClick are dropped, in addition to the debouncing in
        // the generated binding.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_play_audio:
                if (audioUrl.length() > 0) {
                    activityHelper.playAudio(this.audioUrl, false);
                }
                break;
            case R.id.reward_sure_btn:
                if (useTestData) {
                    onRewardClaimed();
                } else {
                    // Without a reward, or without the opened model, there is nothing to claim, so
                    // the screen closes instead of sending a request.
                    if (reward != null) {
                        if(openModel==null){
                            finish();
                            return;
                        }
                        // The id sent is the opened model's mail id, not msgId; the outcome comes
                        // back through rewardCallback.
                        rewardPresenter.unlockMessage(openModel.getMail_id(), 3, rewardCallback);
                    }else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖励后调用
     */
    private void onRewardClaimed() {

        // The button takes its claimed look before any dialog opens, so it already shows as
        // claimed behind the dialog.
        rewardSureBtn.setText("已领取");
        rewardSureBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        rewardSureBtn.setBackgroundResource(R.drawable.button_press_disable);
        OpenTreasureBoxDialog dialog;
        // With no awards there is nothing to show, so the screen closes.
        if (reward.awards == null || reward.awards.isEmpty()) {
            finish();
            return;
        }
        // Only the first award decides which dialog appears.
        MessageOpenModel.awardItem awardItem = reward.awards.get(0);
        switch (awardItem.type) {
            case MessageOpenModel.AWARD_TYPE_NORMAL_CARD:
            case MessageOpenModel.AWARD_TYPE_SUPER_CARD:
                // Worked cases for card awards: num 1 shows the single card; num 3 with icon 11
                // builds [11, 11, 11] for the treasure box; num 0, or 4 and above, shows nothing
                // and finishes.
                if (awardItem.num == 1) {
                    CardPicShowDialog showDialog = new CardPicShowDialog();
                    showDialog.showCard(awardItem.icon, 5,dismissListener);
                    showDialog.show(getSupportFragmentManager(), "taga");
                } else if (awardItem.num > 1 && awardItem.num < 4) {
                    dialog = new OpenTreasureBoxDialog();
                    List<Integer> awarCardIds = new ArrayList<>();
                    for (int j = 0; j < awardItem.num; j++) {
                        awarCardIds.add(awardItem.icon);
                    }
                    dialog.setCardReward(awarCardIds, false, dismissListener);
                    dialog.show(getSupportFragmentManager(), "tagc");
                } else {
                    finish();
                }
                break;
            case MessageOpenModel.AWARD_TYPE_GEM:
                dialog = new OpenTreasureBoxDialog();
                // The gem dialog receives the award count directly.
                dialog.setGemReward(awardItem.num, false, dismissListener);
                dialog.show(getSupportFragmentManager(), "tagc");
                break;
            default:
                finish();
                break;
        }
    }
}
