/*
 * Shows a friend's cards, taken from the FriendDetailModel parcelable stored under "mode", and a
 * rules dialog behind tvExchangeCard. The activity is registered on EventBus from onCreate until
 * onDestroy. An ExchangeIdEvent either shows the daily-limit dialog or opens CardDealAddedActivity
 * for that card. A CardDealSubmittedEvent raises the local apply count, which the next limit check
 * reads.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.CardExchangeAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.CardDealSubmittedEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.CardDealAddedModel;
import com.obrivex.fight.englishfight.model.FriendDetailModel;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡牌交易
 */

public class ExchangeCardActivity extends BaseActivity {

	@BindView(R.id.friend_detail_card_lv)
	ListView friendDetailCardLv;
	@BindView(R.id.tv_exchange_card)
	TextView tvExchangeCard;

	private FriendDetailModel friendDetail;

	/**
	 * The "mode" key must match the one initView reads back.
	 */
	public static Intent createIntent(Context context, FriendDetailModel model) {
		Intent intent = new Intent(context, ExchangeCardActivity.class);
		Bundle bundle=new Bundle();
		bundle.putParcelable("mode",model);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_card);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		// Reads the extras bundle, which createIntent fills.
		friendDetail = bundle.getParcelable("mode");
		tvExchangeCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog dialog=new CustomDialog();
				// Only a dismiss button is shown, and every listener callback is empty, so the
				// dialog is informational only.
				dialog.setCancelButton(true, "确认");
				dialog.setConfirmButton(false,"");
				dialog.setUseHtml(false);
				dialog.setCancelable(true);
				dialog.setSubTextColor(ContextCompat.getColor(ExchangeCardActivity.this,R.color.blue8bc));
				dialog.setTexts(ExchangeCardActivity.this.getResources().getString(R.string.exchange_rule), "超级卡不能用于交换\n" +
						"锁定中的卡片不能用于交换\n" +
						"每次交换只能选择好友的一张卡片，但本人可以选择添加4张卡片");
				dialog.setListener(new CustomDialog.OnDialogActionListener() {
					@Override
					public void onViewReady(View layout) {

					}

					@Override
					public void onConfirm() {

					}

					@Override
					public void onCancel() {

					}
				});
				dialog.show(getSupportFragmentManager(),"dd");
			}
		});
		friendDetailCardLv.setAdapter(new CardExchangeAdapter(this, friendDetail.getCards()));
	}


	@Subscribe
	public void onFriendDetailMessageEvent(ExchangeIdEvent exchangeIdEvent) {
		// Blocks a request once apply_num reaches limit_num, unless is_vip is 2. For example, with
		// limit 3, apply 3 and is_vip 1 the dialog appears; with is_vip 2 the deal screen opens.
		// The subtext differs between is_vip 0 and other values.
		if (friendDetail.getApply_num() >= friendDetail.getLimit_num() && GameStateHolder.getInstance().getPlayerStat().getIs_vip() != 2) {//每天交换次数限制
			CustomDialog dialog = new CustomDialog();
			dialog.setCancelButton(true, "确认");
			dialog.setConfirmButton(false, "");
			dialog.setUseHtml(false);
			dialog.setCancelable(true);
			dialog.setMainTextSize(10);
			dialog.setSubTextSize(9);
			dialog.setSubGravity(Gravity.CENTER);
			dialog.setMainTextColor(ContextCompat.getColor(this,R.color.blue8bc));
			dialog.setTexts("每天只能申请交换" + toChineseNumber(friendDetail.getLimit_num()) + "次卡片",
					GameStateHolder.getInstance().getPlayerStat().getIs_vip() == 0 ? "成为VIP增加每天交换次数" : "成为精英VIP不限交换次数");
			dialog.setListener(new CustomDialog.OnDialogActionListener() {



				@Override
				public void onViewReady(View layout) {

				}

				@Override
				public void onConfirm() {

				}

				@Override
				public void onCancel() {

				}
			});
			dialog.show(getSupportFragmentManager(),"cc");
		} else {
			int exchageId = exchangeIdEvent.exchangeId;
			Intent intent = new Intent(this,CardDealAddedActivity.class);
			// Action 2 and card_type 1 describe the request; add_max_num 4 matches the rule text's
			// limit of four cards from the player's own side.
			CardDealAddedModel model = new CardDealAddedModel();
			model.setAction(2);
			model.setCard_type(1);
			model.setExchange_id(exchageId);
			model.setFriend_id(friendDetail.getFriend_id());
			model.setAdd_max_num(4);
			intent.putExtra("cardDealAddedModel", model);
			startActivity(intent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void exchangeCardApplySuccessModule(CardDealSubmittedEvent delCollectEvent) {
		// Counts the submitted request locally so the limit check sees it without reloading the
		// friend detail.
		friendDetail.setApply_num(friendDetail.getApply_num() + 1);
	}


	public static class ExchangeIdEvent{
		public int exchangeId;

		public ExchangeIdEvent(int exchangeId)
		{
			this.exchangeId = exchangeId;
		}
	}

	/**
	 * Maps 1 to 15 to numerals. Any other value, such as 0 or 16, falls back to "三" when is_vip is
	 * 1 and to "一" otherwise.
	 */
	private String toChineseNumber(int apply_num) {
		switch (apply_num) {
			case 1:
				return "一";
			case 2:
				return "二";
			case 3:
				return "三";
			case 4:
				return "四";
			case 5:
				return "五";
			case 6:
				return "六";
			case 7:
				return "七";
			case 8:
				return "八";
			case 9:
				return "九";
			case 10:
				return "十";
			case 11:
				return "十一";
			case 12:
				return "十二";
			case 13:
				return "十三";
			case 14:
				return "十四";
			case 15:
				return "十五";
			default:
				if(GameStateHolder.getInstance().getPlayerStat().getIs_vip()==1){
					//VIP
					return "三";
				}
				return "一";
		}
	}

}
