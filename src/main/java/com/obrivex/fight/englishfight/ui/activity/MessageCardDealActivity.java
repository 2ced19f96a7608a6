/*
 * Shows an incoming card-trade message and lets the user accept or reject it. onCreate reads the
 * message id from the "msgId" extra (0 if absent), registers with EventBus and asks
 * MessageController to open the message. The OpenEvent subscriber keeps the returned model and
 * fills in the name, trade code, avatar, frame and card tiles, and shows llContent last. A button
 * tap sends unlockMessage with action 3 or 4 and stores that action. CardDealListener reports
 * success back through a weak reference, and handleDealResult then shows the use_cards cards or
 * closes the screen.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.obrivex.fight.englishfight.data2.CardConfigLoader;
import com.obrivex.fight.englishfight.data2.CardItemStore;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.data2.PicLoader;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易卡片提醒界面。
 * 展示对方头像、昵称和卡片，提供拒绝、接受交易两个按钮。
 */
public class MessageCardDealActivity extends BaseActivity{
	@BindView(R.id.message_card_deal_avatar_iv)
	ImageView mMessageCardDealAvatarIv;
	@BindView(R.id.message_card_deal_name_iv)
	TextView mMessageCardDealNameIv;
	@BindView(R.id.message_card_deal_tk_num_tv)
	TextView mMessageCardDealTkNumTv;
	@BindView(R.id.message_card_deal_container)
	LinearLayout mMessageFriendCardContainer;
	@BindView(R.id.message_own_card_deal_container)
	LinearLayout mMessageOwnCardContainer;
	@BindView(R.id.message_card_deal_reject_btn)
	Button mMessageCardDealRejectBtn;
	@BindView(R.id.message_card_deal_deal_btn)
	Button mMessageCardDealDealBtn;
	@BindView(R.id.iv_super_vip_header_kuang)
	ImageView ivSuperVipHeaderKuang;
	@BindView(R.id.ll_content)
	LinearLayout llContent;

	/**
	 * Taken from the launching intent; with no "msgId" extra it is 0 and that value is still sent
	 * to openMessage.
	 */
	private int messageId;

	/**
	 * Created in onCreate and used twice: to open the message and to send the accept or reject
	 * action.
	 */
	private MessageController messageApi;
	/**
	 * 打开私信时返回的内容。
	 */
	private MessageOpenModel         openModel;
	/**
	 * Set by bindCardDeal and read again by handleDealResult, so the success path depends on a
	 * bound open response.
	 */
	private MessageOpenModel.CardDeal cardDeal;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_card_deal);
		ButterKnife.bind(this);
		messageId = getIntent().getIntExtra("msgId", 0);
		// Registered before openMessage is called, so the OpenEvent that answers it has a
		// subscriber.
		EventBus.getDefault().register(this);
		messageApi = new MessageController(statHelper);
		messageApi.openMessage(this, messageId);
	}

	/**
	 * A non-zero code is ignored. The content stays hidden and openModel stays null, so both
	 * buttons do nothing.
	 */
	@Subscribe
	public void OnOpenMessageResp(MessageController.OpenEvent event) {
		if(event.code == 0){
			openModel = event.model;
			// A binding failure, such as a mail body that is not a CardDeal making the cast throw,
			// is only printed. openModel stays set, so the buttons still send requests.
			try{
				bindCardDeal();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, OpenEvents no longer reach the finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 用私信内容填充交易界面。
	 */
	private void bindCardDeal() {
		// The mail body is cast straight to CardDeal. A null body returns early, leaving every
		// view unfilled and llContent hidden.
		cardDeal = (MessageOpenModel.CardDeal) openModel.getMail_body();
		if(cardDeal == null){
			return;
		}
		mMessageCardDealNameIv.setText(cardDeal.nick_name);
		// 交易编号
		mMessageCardDealTkNumTv.setText("踢卡编号:" + cardDeal.teck_code);

		// 添加好友的卡片。
		for (int i = 0; i < cardDeal.use_cards.size(); i++) {
			// Tiles are appended in use_cards order, one per id. Nothing clears the container
			// first.
			mMessageFriendCardContainer.addView(createCardView(cardDeal.use_cards.get(i)));
		}

		loadImage(cardDeal.avatar_url, R.mipmap.header_default, mMessageCardDealAvatarIv);
		ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
		// The frame overlay is made visible before its image loads, so it shows even while
		// loading.
		loadImage(cardDeal.frame_url, -1, ivSuperVipHeaderKuang);

		// 添加自己的卡片。
		mMessageOwnCardContainer.addView(createCardView(cardDeal.exchange_id));

		llContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one card tile from a card config id. It is inflated unattached, so the caller
	 * adds it. If the card has no config, the tile keeps its default frame and blank name. The
	 * count is always hidden.
	 */
	private View createCardView(int id){
		// The friend container is passed only for layout params. With attachToRoot false, the tile
		// can be added to either container.
		View view = getLayoutInflater().inflate(R.layout.card_common_list_item, mMessageFriendCardContainer, false);

		FrameLayout cardRect = (FrameLayout) view.findViewById(R.id.card_rect);
		ImageView frame      = (ImageView) view.findViewById(R.id.iv_card_frame);
		ImageView icon       = (ImageView) view.findViewById(R.id.iv_card_icon);
		TextView name        = (TextView) view.findViewById(R.id.tv_card_name);
		TextView count       = (TextView) view.findViewById(R.id.tv_card_count);

		CardConfigModel info = CardConfigLoader.getInstance().getCard(id);
		if (info != null) {
			// res[0] is used as the frame image and res[1] as the card background.
			int[] res = CardItemStore.getCardBackgroundRes(info.getType(), 1);
			frame.setImageResource(res[0]);
			cardRect.setBackgroundResource(res[1]);

			PicLoader.loadCardIcon(this, info.getId(), icon);
			name.setText(info.getName());
		}

		count.setVisibility(View.GONE);

		return view;
	}

	@OnClick({R.id.message_card_deal_deal_btn,
			R.id.message_card_deal_reject_btn
	})
	public void onClick(View view) {
		int actionType = 0; // 3：接受交换 4：拒绝交换 0：无操作
		switch (view.getId()){
			case R.id.message_card_deal_reject_btn:
				actionType = 4;
				break;
			case R.id.message_card_deal_deal_btn:
				actionType = 3;
				break;
		}

		// The action is found before this check, but nothing is sent until an open response has
		// set openModel.
		if(openModel == null){
			return;
		}

		if (actionType != 0){
			// Stored because the success callback carries no action; handleDealResult reads it to
			// choose what to do. A later tap overwrites it.
			this.actionType = actionType;
			messageApi.unlockMessage(openModel.getMail_id(), actionType, listener);
		}
	}

	private int actionType;

	/**
	 * Holds the activity only weakly, so a pending request does not keep the screen alive. If the
	 * activity has been collected, onSuccess does nothing.
	 */
	private CardDealListener listener = new CardDealListener(new WeakReference<>(this));

	private void handleDealResult(){
		// 接受交换时展示获得的卡片，否则直接关闭界面。
		if(actionType == 3){
			// With more than one card, for example use_cards [5, 9], the ids go to
			// GetMoreCardActivity and this screen finishes at once. With one card, the dialog
			// shows it and the screen finishes when the dialog is dismissed.
			if(cardDeal.use_cards.size() > 1){
				Intent intent = new Intent(this, GetMoreCardActivity.class);
				intent.putIntegerArrayListExtra("get_card_id_list", (ArrayList)cardDeal.use_cards);
				startActivity(intent);
				finish();
			}else{
				CardPicShowDialog dialog = new CardPicShowDialog();
				dialog.showCard(cardDeal.use_cards.get(0), 3, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						LogUtils.logInfo("TODO_TAG","关闭监听到了！！！！");
						finish();
					}
				});
				dialog.show(getSupportFragmentManager(), "");
			}
		}else if(actionType == 4){
			finish();
		}
	}

	public static class CardDealListener implements MessageController.Listener {

		private WeakReference<MessageCardDealActivity> activityRef;

		public WeakReference<MessageCardDealActivity> getActivityRef() {
			return activityRef;
		}

		public CardDealListener(WeakReference<MessageCardDealActivity> activityWeakReference) {
			activityRef = activityWeakReference;
		}

		@Override
		public void onSuccess() {
			MessageCardDealActivity activity = activityRef.get();
			if(activity == null){
				return;
			}
			activity.handleDealResult();
		}

		@Override
		public void onFailure() {

		}
	}

}
