/*
 * Shows a completed card trade and, on confirm, displays the exchanged card. As in the trade
 * screen, onCreate opens the message named by the "msgId" extra, and the OpenEvent subscriber
 * binds the CardDeal into the layout and then dismisses the shared loading indicator. Confirm
 * sends unlockMessage with action 2 once a model is set. On success, the weakly held listener
 * calls showExchangeDialog, which shows exchange_id and finishes the activity when the dialog is
 * dismissed. The destroyed flag stops a late callback from opening that dialog.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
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
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.model.CardConfigModel;
import com.obrivex.fight.englishfight.model.CardItem;
import com.obrivex.fight.englishfight.model.MessageOpenModel;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 交易成功界面。
 */
public class MessageCardDealSuccessActivity extends BaseActivity{
	@BindView(R.id.message_card_deal_success_avatar_iv)
	ImageView mMessageCardDealSuccessAvatarIv;
	@BindView(R.id.message_card_deal_success_name_iv)
	TextView mMessageCardDealSuccessNameIv;
	@BindView(R.id.message_card_deal_success_container)
	LinearLayout mMessageCardDealSuccessContainer;
	@BindView(R.id.message_own_card_deal_success_container)
	LinearLayout mMessageOwnCardDealSuccessContainer;
	@BindView(R.id.message_card_deal_success_confirm_btn)
	Button mMessageCardDealSuccessConfirmBtn;
	@BindView(R.id.iv_super_vip_header_kuang)
	ImageView ivSuperVipHeaderKuang;
	@BindView(R.id.ll_content)
	LinearLayout llContent;

	/**
	 * Created in onCreate with statHelper; used to open the message and to send the confirm
	 * request.
	 */
	private MessageController messageApi;

	/**
	 * 打开私信时返回的内容。
	 */
	private MessageOpenModel         openModel;
	/**
	 * Set by bindCardDeal; showExchangeDialog later reads exchange_id from it.
	 */
	private MessageOpenModel.CardDeal cardDeal;
	private int messageId;
	boolean destroyed = false; // 窗口结束后不再处理接口返回。

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_card_deal_success);
		ButterKnife.bind(this);
		messageId = getIntent().getIntExtra("msgId", 0);
		// Registered before the open request, so the reply event has a subscriber.
		EventBus.getDefault().register(this);
		destroyed = false;
		messageApi = new MessageController(statHelper);
		messageApi.openMessage(this, messageId);
	}

	@Subscribe
	public void OnOpenMessageResp(MessageController.OpenEvent event) {
		if(event.code == 0){
			openModel = event.model;
			try{
				bindCardDeal();
			}catch (Exception e){
				e.printStackTrace();
				// Cleared when binding fails, unlike the trade screen, so a partly bound screen
				// cannot send the confirm request.
				openModel = null;
			}
		}
		// Dismissed for every OpenEvent, whether it succeeded or not, so a failed open does not
		// leave the indicator showing.
		LoadingManager.getInstance().dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Set after unregistering; showExchangeDialog checks it, since the listener's callback can
		// still arrive later.
		destroyed = true;
	}

	/**
	 * 用私信内容填充交易成功界面。
	 */
	private void bindCardDeal() {
		// Nothing checks for a null body here. The dereference on the next line then throws, and
		// the subscriber's catch clears openModel.
		cardDeal = (MessageOpenModel.CardDeal) openModel.getMail_body();
		mMessageCardDealSuccessNameIv.setText(cardDeal.nick_name);

		// 展示交易中使用的卡片。
		for (int i = 0; i < cardDeal.use_cards.size(); i++) {
			// use_cards fill the own-card container here and exchange_id fills the other one, the
			// reverse of the trade screen's placement.
			mMessageOwnCardDealSuccessContainer.addView(createCardView(cardDeal.use_cards.get(i)));
		}

		loadImage(cardDeal.avatar_url, R.mipmap.header_default, mMessageCardDealSuccessAvatarIv);
		ivSuperVipHeaderKuang.setVisibility(View.VISIBLE);
		loadImage(cardDeal.frame_url, -1, ivSuperVipHeaderKuang);

		// 展示交换的卡片。
		mMessageCardDealSuccessContainer.addView(createCardView(cardDeal.exchange_id));

		llContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one card tile from a card config id. It is inflated unattached, so the caller
	 * adds it. If the card has no config, the tile keeps its default frame and blank name. The
	 * count is always hidden.
	 */
	private View createCardView(int id){
		// Inflated against the success container only for layout params. The tile is not attached,
		// so either container can take it.
		View view = getLayoutInflater().inflate(R.layout.card_common_list_item, mMessageCardDealSuccessContainer, false);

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

	@OnClick(R.id.message_card_deal_success_confirm_btn)
	public void onClick(View view) {
		// Repeat taps are filtered here on top of the binding's debouncing, so one confirm sends
		// one request.
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		if(openModel == null){
			return;
		}

		// Nothing local records the action, because success always leads to the exchange dialog.
		messageApi.unlockMessage(openModel.getMail_id(), 2, listener);
	}

	private void showExchangeDialog(){
		// The weak reference can still resolve after onDestroy. This check turns that late success
		// into a no-op.
		if(destroyed){
			return;
		}

		CardPicShowDialog dialog = new CardPicShowDialog();
		// The activity finishes on dismiss, so closing the card dialog also closes this screen.
		dialog.showCard(cardDeal.exchange_id, 3, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				LogUtils.logInfo("TODO_TAG","关闭监听到了！！！！");
				finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "");
	}

	/**
	 * Holds the activity weakly, so a pending confirm request does not keep the screen from being
	 * collected.
	 */
	private CardDealSuccessListener listener = new CardDealSuccessListener(new WeakReference<>(this));

	public static class CardDealSuccessListener implements MessageController.Listener {

		private WeakReference<MessageCardDealSuccessActivity> activityRef;

		public WeakReference<MessageCardDealSuccessActivity> getActivityRef() {
			return activityRef;
		}

		public CardDealSuccessListener(WeakReference<MessageCardDealSuccessActivity> activityWeakReference) {
			activityRef = activityWeakReference;
		}

		@Override
		public void onSuccess() {
			MessageCardDealSuccessActivity activity = activityRef.get();
			if(activity == null){
				return;
			}
			activity.showExchangeDialog();
		}

		@Override
		public void onFailure() {

		}
	}
}
