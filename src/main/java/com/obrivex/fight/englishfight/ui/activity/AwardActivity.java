/*
 * Shows the rewards from one exploration round and then either opens a free treasure box or
 * finishes. onCreate reads the "award" intent extra and asks statHelper to claim that award. The
 * reply reaches showAward, which counts up to four kinds of reward, shows the matching layout,
 * fills its slots and posts message 1 after 2500 ms. MessageHandler then calls tryOpenLuckBox.
 * With a luck box it requests a free box and shows its result in a dialog whose dismissal finishes
 * the activity; without one, finishWithKeepsake may open FindKeepsakeActivity first. Callbacks
 * reach the activity through WeakReference, so a reply that comes after the activity is collected
 * is dropped.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data.AwardLoadedEvent;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.BoxTreasureModel;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.model.ExploreAwardModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.MementoModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class AwardActivity extends BaseActivity {

	/**
	 * ButterKnife.bind in onCreate fills these views. There are four groups by reward count:
	 * award1 has one slot, award2 has two (_2, _2_2), award3 has three (_3, _3_1, _3_2) and award4
	 * has four (_4_0 to _4_3).
	 */
	@BindView(R.id.award_1) RelativeLayout award1;
	@BindView(R.id.iv_award_1) ImageView ivAward1;
	@BindView(R.id.tv_award_1_num) TextView tvAward1Num;
	@BindView(R.id.tv_award_1) TextView tvAward1;
	@BindView(R.id.award_2) LinearLayout award2;
	@BindView(R.id.iv_award_2) ImageView ivAward2;
	@BindView(R.id.tv_award_2_num) TextView tvAward2Num;
	@BindView(R.id.tv_award_2) TextView tvAward2;
	@BindView(R.id.iv_award_2_2) ImageView ivAward22;
	@BindView(R.id.tv_award_2_2_num) TextView tvAward22Num;
	@BindView(R.id.tv_award_2_2) TextView tvAward22;
	@BindView(R.id.award_3) RelativeLayout award3;
	@BindView(R.id.iv_award_3) ImageView ivAward3;
	@BindView(R.id.tv_award_3_num) TextView tvAward3Num;
	@BindView(R.id.tv_award_3) TextView tvAward3;
	@BindView(R.id.iv_award_3_1) ImageView ivAward31;
	@BindView(R.id.tv_award_3_1_num) TextView tvAward31Num;
	@BindView(R.id.tv_award_3_1) TextView tvAward31;
	@BindView(R.id.iv_award_3_2) ImageView ivAward32;
	@BindView(R.id.tv_award_3_2_num) TextView tvAward32Num;
	@BindView(R.id.tv_award_3_2) TextView tvAward32;
	@BindView(R.id.award_4) LinearLayout award4;
	@BindView(R.id.ll_award_3) LinearLayout llAward3;
	@BindView(R.id.rl_award_4_0) RelativeLayout rlAward40;
	@BindView(R.id.iv_award_4_0) ImageView ivAward40;
	@BindView(R.id.tv_award_4_0_num) TextView tvAward40Num;
	@BindView(R.id.tv_award_4_0) TextView tvAward40;
	@BindView(R.id.rl_award_4_1) RelativeLayout rlAward41;
	@BindView(R.id.iv_award_4_1) ImageView ivAward41;
	@BindView(R.id.tv_award_4_1_num) TextView tvAward41Num;
	@BindView(R.id.tv_award_4_1) TextView tvAward41;
	@BindView(R.id.ll_award_4_0) LinearLayout llAward40;
	@BindView(R.id.iv_award_4_2) ImageView ivAward42;
	@BindView(R.id.tv_award_4_2_num) TextView tvAward42Num;
	@BindView(R.id.tv_award_4_2) TextView tvAward42;
	@BindView(R.id.ll_award_4_1) LinearLayout llAward41;
	@BindView(R.id.iv_award_4_3) ImageView ivAward43;
	@BindView(R.id.tv_award_4_3_num) TextView tvAward43Num;
	@BindView(R.id.tv_award_4_3) TextView tvAward43;

	/**
	 * Holds the "award" intent extra, or -1 when it is missing; it is passed to claimExploreAward.
	 */
	private int awardType = 0;
	/**
	 * showAward resets this to 0 and recounts it, so the initial 1 only applies before data
	 * arrives. At 0, no branch in layoutAwards or showAward matches and no slot is filled, but the
	 * delayed message is still sent.
	 */
	private int awardCount = 1;
	/**
	 * Copied from dat.getLuck_box() in showAward; tryOpenLuckBox reads it to choose between
	 * requesting a box and finishing.
	 */
	private int luckBox;

	/**
	 * Each callback gets its own WeakReference to this activity; get() returning null makes it
	 * skip its work.
	 */
	private ModelCallback modelCallback=new ModelCallback(new WeakReference<AwardActivity>(this));
	private MessageHandler handler=new MessageHandler(new WeakReference<AwardActivity>(this));
	private TreasureCallback treasureCallback=new TreasureCallback(new WeakReference<AwardActivity>(this));
	private DismissListener dismissListener=new DismissListener(new WeakReference<AwardActivity>(this));


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with the unregister in onDestroy.
		EventBusHelper.register(this);

		setContentView(R.layout.activity_awardctivity);
		ButterKnife.bind(this);

		// The 40 dp icon size in pixels, used by layoutAwards on 320-wide screens. It is set
		// before the request starts, so it is ready when showAward runs.
		iconSize= ScreenUtil.dpToPx(this, 40);
		awardType = getIntent().getIntExtra("award",-1);
		// A missing extra shows a toast and returns before the loading indicator or the request,
		// so nothing further happens on this screen.
		if(awardType==-1){
			CommonUtil.showToast("奖励错误");
			return;
		}
		LoadingManager.getInstance().show(this);

		// The reply goes to ModelCallback: data leads to showAward, failure leads to
		// onRequestError.
		statHelper.claimExploreAward(awardType,modelCallback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages keeps a queued message 1 from calling tryOpenLuckBox after
		// destruction.
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
			handler=null;
		}
		EventBusHelper.unregister(this);
	}

	public static class ModelCallback implements ResultListener<BaseModel> {
		private WeakReference<AwardActivity> activityRef;

		public WeakReference<AwardActivity> getActivityRef() {
			return activityRef;
		}

		public ModelCallback(WeakReference<AwardActivity> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void onData(BaseModel data) {
			// Null data is ignored. An exception from showAward is printed rather than passed on.
			if(data!=null){
				AwardActivity activity = getActivityRef().get();
				if(activity==null) return;
				try{
					activity.showAward(data);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onResult(int code, String msg) {
			// The failure path only reaches onRequestError, which dismisses the loading indicator.
			AwardActivity activity = getActivityRef().get();
			if(activity==null) return;
			activity.onRequestError(code, msg);
		}

	};

	public void showAward(BaseModel model){
		try{
			LoadingManager.getInstance().dismiss();
			if(model!=null){
				EventBus.getDefault().post(new AwardLoadedEvent());
				// A model of another type throws here. The outer catch swallows it, so no slot is
				// filled and no delayed message is sent.
				ExploreAwardModel explore= (ExploreAwardModel) model;
				ExploreAwardModel.Dat dat=explore.getDat();


				// Each of gem > 0, crystal > 0, luck_box > 0 and luck_award != 0 adds one, so the
				// count is 0 to 4. For example, gem 5, crystal 0, box 1 and luck_award 2 give
				// count 3, gem " X5", box set and name from the postcard.
				awardCount=0;
				String gem="";
				String crystal="";
				String box="";
				String name="";

				// This round's gems are added to the player's gem total.
				GameStateHolder.getInstance().getPlayerStat().setGem_num(GameStateHolder.getInstance().getPlayerStat().getGem_num() + dat.getGem_num());

				if(dat.getGem_num() > 0){
					awardCount++;
					gem = " X"+dat.getGem_num();
				}
				if(dat.getCrystal_num()>0){
					awardCount++;
					crystal = " X"+dat.getCrystal_num();
				}
				luckBox = dat.getLuck_box();
				if(dat.getLuck_box() > 0){
					awardCount++;
					box = "踢卡魔盒";
				}
				// A fresh item per call; finishWithKeepsake later reads its id. A luck_award other
				// than 1, 2 or 3 still counts but leaves name empty and the item unfilled.
				awardItem=new ExploreAwardItem();
				if(dat.getLuck_award() != 0){
					awardCount++;
					// Type 1 is taken from the memento, 2 from the postcard (which also sets
					// status 1) and 3 from the clue.
					if(dat.getLuck_award() == 1){
						final MementoModel.Memento memento = dat.getMemento_data();
						name = memento.getMemento_name();
						awardItem.img=memento.getImg_url();
						awardItem.id=memento.getMemento_id();
						awardItem.audio=memento.getAudio_url();
						awardItem.name=name;
						awardItem.note=memento.getMemento_note();
						awardItem.type=1;
					}else if(dat.getLuck_award() == 2){
						final ExploreLandModel.PostCard postcard = dat.getPostcard_data();
						name = postcard.getPostcard_name();
						awardItem.img=postcard.getImg_url();
						awardItem.id=postcard.getPostcard_id();
						awardItem.audio=postcard.getAudio_url();
						awardItem.name=name;
						awardItem.note=postcard.getPostcard_note();
						awardItem.type=2;
						awardItem.status=1;
					}else if(dat.getLuck_award() == 3){
						final ExploreAwardModel.Clue clue = dat.getClue_data();
						name = clue.getClue_name();
						awardItem.img=clue.getImg_url();
						awardItem.id=clue.getClue_id();
						awardItem.audio=clue.getAudio_url();
						awardItem.name=name;
						awardItem.note=clue.getClue_note();
						awardItem.type=3;
					}
				}


				// Posting on a view delays the reward sound by 200 ms.
				ivAward1.postDelayed(new Runnable() {
					@Override
					public void run() {
						activityHelper.playSound(R.raw.explore_award);
					}
				},200);

				// Runs before the slots are filled, so its checks of tvAward32Num and tvAward43Num
				// see the text they held before this call.
				layoutAwards();
				// Each block tests one string. With a count of 1 at most one string is non-empty,
				// so at most one block writes to the single slot.
				if(awardCount==1){
					if(!TextUtils.isEmpty(gem)){
						ivAward1.setImageResource(R.mipmap.award_gem);
						tvAward1.setText("踢卡宝石");
						tvAward1Num.setText(gem);
					}
					if(!TextUtils.isEmpty(crystal)){
						ivAward1.setImageResource(R.mipmap.award_sj);
						tvAward1.setText("踢卡水晶");
						tvAward1Num.setText(crystal);
					}
					if(!TextUtils.isEmpty(box)){
						ivAward1.setImageResource(R.mipmap.award_box);
						tvAward1.setText(box);
						tvAward1Num.setText("");
						tvAward1Num.setVisibility(View.GONE);
					}
					if(!TextUtils.isEmpty(name)){
						loadImage(awardItem.img,-1,ivAward1);
						tvAward1.setText(name);
						tvAward1Num.setText("");
						tvAward1Num.setVisibility(View.GONE);
					}
				}else if(awardCount==2){
					if(!TextUtils.isEmpty(gem)){
						ivAward2.setImageResource(R.mipmap.award_gem);
						tvAward2.setText("踢卡宝石");
						tvAward2Num.setText(gem);
						if(!TextUtils.isEmpty(crystal)){
							ivAward22.setImageResource(R.mipmap.award_sj);
							tvAward22.setText("踢卡水晶");
							tvAward22Num.setText(crystal);
						}else if(!TextUtils.isEmpty(box)){
							ivAward22.setImageResource(R.mipmap.award_box);
							tvAward22.setText(box);
							tvAward22Num.setText("");
							tvAward22Num.setVisibility(View.GONE);
						}else{
							loadImage(awardItem.img,-1,ivAward22);
							tvAward22.setText(name);
							tvAward22Num.setText("");
							tvAward22Num.setVisibility(View.GONE);
						}
					}else{
						if(!TextUtils.isEmpty(crystal)){
							ivAward2.setImageResource(R.mipmap.award_sj);
							tvAward2.setText("踢卡水晶");
							tvAward2Num.setText(crystal);
							// The second reward is the luck box or the keepsake.
							if(!TextUtils.isEmpty(box)){
								ivAward22.setImageResource(R.mipmap.award_box);
								tvAward22.setText(box);
							}else{
								loadImage(awardItem.img,-1,ivAward22);
								tvAward22.setText(name);
							}
							tvAward22Num.setText("");
							tvAward22Num.setVisibility(View.GONE);
						}else{
							ivAward2.setImageResource(R.mipmap.award_box);
							tvAward2.setText(box);
							tvAward2Num.setText("");
							tvAward2Num.setVisibility(View.GONE);

							loadImage(awardItem.img,-1,ivAward22);
							tvAward22.setText(name);
							tvAward22Num.setText("");
							tvAward22Num.setVisibility(View.GONE);
						}
					}
				}else if(awardCount==3){
					if(!TextUtils.isEmpty(gem)){
						ivAward3.setImageResource(R.mipmap.award_gem);
						tvAward3.setText("踢卡宝石");
						tvAward3Num.setText(gem);
						if(!TextUtils.isEmpty(crystal)){
							ivAward31.setImageResource(R.mipmap.award_sj);
							tvAward31.setText("踢卡水晶");
							tvAward31Num.setText(crystal);
							if(!TextUtils.isEmpty(box)){
								ivAward32.setImageResource(R.mipmap.award_box);
								tvAward32.setText(box);
								tvAward32Num.setText("");
								tvAward32Num.setVisibility(View.VISIBLE);
							}else{
								loadImage(awardItem.img,-1,ivAward32);
								tvAward32.setText(name);
								tvAward32Num.setText("");
								tvAward32Num.setVisibility(View.VISIBLE);
							}
						}else{//有宝石没有水晶
							ivAward31.setImageResource(R.mipmap.award_box);
							tvAward31.setText(box);
							tvAward31Num.setText("");
							tvAward31Num.setVisibility(View.VISIBLE);

							loadImage(awardItem.img,-1,ivAward32);
							tvAward32.setText(name);
							tvAward32Num.setText("");
							tvAward32Num.setVisibility(View.VISIBLE);
						}
					}else{//没有宝石
						ivAward3.setImageResource(R.mipmap.award_sj);
						tvAward3.setText("踢卡水晶");
						tvAward3Num.setText(crystal);

						ivAward31.setImageResource(R.mipmap.award_box);
						tvAward31.setText(box);
						tvAward31Num.setText("");
						tvAward31Num.setVisibility(View.VISIBLE);

						loadImage(awardItem.img,-1,ivAward32);
						tvAward32.setText(name);
						tvAward32Num.setText("");
						tvAward32Num.setVisibility(View.VISIBLE);
					}
				}else if(awardCount==4){
					ivAward40.setImageResource(R.mipmap.award_gem);
					tvAward40.setText("踢卡宝石");
					tvAward40Num.setText(gem);

					ivAward41.setImageResource(R.mipmap.award_sj);
					tvAward41.setText("踢卡水晶");
					tvAward41Num.setText(crystal);

					ivAward42.setImageResource(R.mipmap.award_box);
					tvAward42.setText(box);
					tvAward42Num.setText("");
					tvAward42Num.setVisibility(View.VISIBLE);

					loadImage(awardItem.img,-1,ivAward43);
					tvAward43.setText(name);
					tvAward43Num.setText("");
					tvAward43Num.setVisibility(View.VISIBLE);
					
				}
				// Reached only if nothing above threw. After 2500 ms, message 1 leads to
				// tryOpenLuckBox.
				handler.sendEmptyMessageDelayed(1,2500);
			}
		}catch (Exception e){}
	}

	/**
	 * Only hides the loading indicator; the activity stays open and no message is scheduled.
	 */
	public void onRequestError(int code, String msg) {
		LoadingManager.getInstance().dismiss();
	}

	private int iconSize=0;
	/**
	 * This only toggles visibility of the four reward layouts and, on
	 * 320-px-wide screens, shrinks icons. It never finishes the activity.
	 */
	private void layoutAwards() {
		// The switch compares exact pixel widths, so only a width of exactly 320 resizes anything.
		int width = ScreenUtil.getScreenWidth(this);
		int height = ScreenUtil.getScreenHeight(this);
		LogUtils.logInfo("width--",width+"");
		LogUtils.logInfo("height--",height+"");

		// Three or four rewards use award3 or award4 and hide the one- and two-slot layouts.
		if(awardCount==3 || awardCount==4){
			award1.setVisibility(View.GONE);
			award2.setVisibility(View.GONE);
			if(awardCount==3){
				award3.setVisibility(View.VISIBLE);
				award4.setVisibility(View.GONE);
			}else if(awardCount==4){
				award3.setVisibility(View.GONE);
				award4.setVisibility(View.VISIBLE);
			}

			switch(width)
			{
				case 240:
					break;
				case 320:
					if(awardCount==3){
						RelativeLayout.LayoutParams ivAward3Params= (RelativeLayout.LayoutParams) ivAward3.getLayoutParams();
						ivAward3Params.height=iconSize;
						ivAward3Params.width=iconSize;
						ivAward3.setLayoutParams(ivAward3Params);

						RelativeLayout.LayoutParams ivAward31Params= (RelativeLayout.LayoutParams) ivAward31.getLayoutParams();
						ivAward31Params.height=iconSize;
						ivAward31Params.width=iconSize;
						ivAward31.setLayoutParams(ivAward31Params);

						RelativeLayout.LayoutParams ivAward32Params= (RelativeLayout.LayoutParams) ivAward32.getLayoutParams();
						ivAward32Params.height=iconSize;
						ivAward32Params.width=iconSize;
						ivAward32.setLayoutParams(ivAward32Params);

						// The last label is also set to iconSize square only when its count text
						// is empty.
						if(TextUtils.isEmpty(tvAward32Num.getText())){
							LinearLayout.LayoutParams tvAward32Params= (LinearLayout.LayoutParams) tvAward32.getLayoutParams();
							tvAward32Params.height=iconSize;
							tvAward32Params.width=iconSize;
							tvAward32.setLayoutParams(tvAward32Params);
						}
					}else{

						RelativeLayout.LayoutParams ivAward40Params= (RelativeLayout.LayoutParams) ivAward40.getLayoutParams();
						ivAward40Params.height=iconSize;
						ivAward40Params.width=iconSize;
						ivAward40.setLayoutParams(ivAward40Params);

						RelativeLayout.LayoutParams ivAward41Params= (RelativeLayout.LayoutParams) ivAward41.getLayoutParams();
						ivAward41Params.height=iconSize;
						ivAward41Params.width=iconSize;
						ivAward41.setLayoutParams(ivAward41Params);

						RelativeLayout.LayoutParams ivAward42Params= (RelativeLayout.LayoutParams) ivAward42.getLayoutParams();
						ivAward42Params.height=iconSize;
						ivAward42Params.width=iconSize;
						ivAward42.setLayoutParams(ivAward42Params);

						RelativeLayout.LayoutParams ivAward43Params= (RelativeLayout.LayoutParams) ivAward43.getLayoutParams();
						ivAward43Params.height=iconSize;
						ivAward43Params.width=iconSize;
						ivAward43.setLayoutParams(ivAward43Params);

						if(TextUtils.isEmpty(tvAward43Num.getText())){
							LinearLayout.LayoutParams tvAward43Params= (LinearLayout.LayoutParams) tvAward43.getLayoutParams();
							tvAward43Params.height=iconSize;
							tvAward43Params.width=iconSize;
							tvAward43.setLayoutParams(tvAward43Params);
						}

					}
					break;
				default:
					break;
			}

		}else if(awardCount==2){
			award1.setVisibility(View.GONE);
			award2.setVisibility(View.VISIBLE);
			award3.setVisibility(View.GONE);
			award4.setVisibility(View.GONE);

		}else if(awardCount==1){
			award1.setVisibility(View.VISIBLE);
			award2.setVisibility(View.GONE);
			award3.setVisibility(View.GONE);
			award4.setVisibility(View.GONE);
		}

	}

	/**
	 * Assigned in showAward before message 1 is sent, so finishWithKeepsake sees it once the
	 * normal path reaches it.
	 */
	private ExploreAwardItem awardItem;
	/**
	 * Runs from MessageHandler message 1.
	 */
	private void tryOpenLuckBox() {
		if(luckBox > 0){
			fetchTreasureBox();
		}else{
			finishWithKeepsake(false);
		}
	}


	private void fetchTreasureBox(){
		// The reply reaches TreasureCallback: data leads to showTreasureDialog, failure to the
		// empty-reward dialog.
		statHelper.requestFreeBox(treasureCallback);
	}


	public static class TreasureCallback implements ResultListener<BoxTreasureModel>{
		private WeakReference<AwardActivity> activityRef;

		public WeakReference<AwardActivity> getActivityRef() {
			return activityRef;
		}
		public TreasureCallback(WeakReference<AwardActivity> activityRef){
			this.activityRef=activityRef;
		}

		@Override
		public void onData(BoxTreasureModel data) {
			// Null box data is ignored, so no dialog opens and the activity stays on screen.
			if(data!=null){
				AwardActivity activity = getActivityRef().get();
				if(activity==null) return;
				try{
					activity.showTreasureDialog(data);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onResult(int code, String msg) {
			AwardActivity activity = getActivityRef().get();
			if(activity==null) return;
			activity.showOpenBoxDialog();
		}
	}

	/**
	 * Shows an empty reward; dismissing it goes through DismissListener and finishes the activity.
	 */
	private void showOpenBoxDialog() {
		final OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();
		dialog.showNothingReward(dismissListener);
		dialog.show(getSupportFragmentManager(), "tagd");
	}

	/**
	 *  显示宝箱开出的奖励
	 */
	private void showTreasureDialog(BoxTreasureModel treasureModel){
		// Type 1 shows a gem count, type 2 shows card ids and type 3 shows the empty reward. A
		// null card list or another type opens no dialog.
		switch(treasureModel.getType()){
			case 1:
				final OpenTreasureBoxDialog dialog = new OpenTreasureBoxDialog();
				dialog.showGemReward(treasureModel.getNum(),dismissListener);
				dialog.show(getSupportFragmentManager(), "tagc");
				break;
			case 2:
				List<Integer> cardIds = treasureModel.getArray();
				if (cardIds == null) return;
				// One id, such as [17], opens the single-card dialog. Any other size, including
				// [3, 9] or an empty list, goes to the card list dialog.
				if(cardIds.size() == 1){
					LogUtils.logInfo("Awardctivity","获取的卡片id："+cardIds);
					final CardPicShowDialog cardPicShowDialog = new CardPicShowDialog();
					cardPicShowDialog.showCard(cardIds.get(0),1,dismissListener);
					cardPicShowDialog.show(getSupportFragmentManager(), "taga");
				}else{
					final OpenTreasureBoxDialog cardRewardDialog = new OpenTreasureBoxDialog();
					cardRewardDialog.showCardReward(cardIds,dismissListener);
					cardRewardDialog.show(getSupportFragmentManager(), "tagb");
				}
				break;
			case 3:
				showOpenBoxDialog();
				break;
			default:break;
		}
	}

	public static class MessageHandler extends Handler{
		private WeakReference<AwardActivity> activityRef;

		public WeakReference<AwardActivity> getActivityRef() {
			return activityRef;
		}
		public MessageHandler(WeakReference<AwardActivity> activityRef){
			this.activityRef=activityRef;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				// What 1 is posted by showAward; what 2 finishes without a box and may open the
				// keepsake screen.
				switch(msg.what){
					case 1:
						if(getActivityRef().get()!=null)
						getActivityRef().get().tryOpenLuckBox();
						break;
					case 2:
						if(getActivityRef().get()!=null)
						getActivityRef().get().finishWithKeepsake(false);
						break;
					default:
						break;
				}
			}catch (Exception e){
				LogUtils.logInfo("Awardctivity",e.getMessage());
			}
		}
	}


	/**
	 * Every dialog in this class gets this listener. Dismissal passes true, so the keepsake screen
	 * is skipped.
	 */
	public class DismissListener implements DialogInterface.OnDismissListener{
		WeakReference<AwardActivity> activityRef;

		public WeakReference<AwardActivity> getActivityRef() {
			return activityRef;
		}

		public DismissListener(WeakReference<AwardActivity> activityRef){
			this.activityRef=activityRef;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			AwardActivity activity = getActivityRef().get();
			if(activity==null) return;
			activity.finishWithKeepsake(true);
		}
	}

	/**
	 * With false, FindKeepsakeActivity opens only when awardItem.id > 0, then the activity
	 * finishes; with true it just finishes. For example, no box and memento id 12 opens the
	 * keepsake screen, while a box dialog's dismissal does not.
	 */
	private void finishWithKeepsake(boolean isTreasureReward){
		if (!isTreasureReward) {
			if (awardItem.id > 0) {
				startActivity(FindKeepsakeActivity.createIntent(this, awardItem));
			}
		}
		finish();
	}

}
