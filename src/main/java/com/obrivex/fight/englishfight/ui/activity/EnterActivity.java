/*
 * Runs the transition screen shown before a lesson or a battle, chosen by the "enter_type" extra.
 * Type 0 loads the entry picture, shows the lesson number and fades the prompt text in and out,
 * then opens LearnActivity. Type 1 asks the server to begin an explore or mine session, and the
 * callbacks record progress in the static battleState (0 waiting, 1 ready, 2 failed). Once the
 * image loader reports a picture through EnterPicCallback, checkBattleState polls that state every
 * 100 ms through EnterHandler until it can open ExploreActivity or give up. The paused,
 * learnPending and battlePending flags hold back navigation while the activity is paused and
 * replay it in onResume.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.presenter.ImageLoader;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreBeginModel;
import com.obrivex.fight.englishfight.model.PicModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.view.Loading;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.PreferencesHelper;
import com.obrivex.fight.englishfight.util.TextFormatter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 战前过渡页面
 */

public class EnterActivity extends BaseActivity {

	/**
	 * Both animation handles are kept so onPause can stop them.
	 */
	private YoYo.YoYoString fadeOutAnimation;
	private YoYo.YoYoString fadeInAnimation;
	/**
	 * 0 is the lesson entry and 1 the battle entry; any other value only loads the default
	 * picture.
	 */
	private int enterType=0;
	private int animDuration;
	/**
	 * Static so the static callback classes can write it without an activity. startEnterAnimation
	 * resets it to 0 at the start of each entry.
	 */
	private static int battleState=0;
	private ImageLoader gifController;
	/**
	 * Callbacks hold only weak references, so a slow image or network result does not keep a
	 * finished activity in memory.
	 */
	private EnterPicCallback picCallback =new EnterPicCallback(new WeakReference<>(this));
	private EnterModelCallback modelCallback = new EnterModelCallback(new WeakReference<>(this));

	private boolean isMaxLevel;
	/**
	 * Static; set from the "UnlimitedOperation" extra and read by checkBattleState to choose mode
	 * 2 over mode 1.
	 */
	private static boolean isUnlimited=false;

	/**
	 * Message 1 re-runs checkBattleState and message 2 reveals the ready text. Messages that
	 * arrive after the activity has been collected are dropped.
	 */
	private static class EnterHandler extends Handler{
		WeakReference<EnterActivity> activityRef;
		public WeakReference<EnterActivity> getActivityRef() {
			return activityRef;
		}

		public EnterHandler(WeakReference<EnterActivity> activityRef) {
			this.activityRef = activityRef;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			EnterActivity activity=getActivityRef().get();
			if(activity!=null){
				switch (msg.what){
					case 1:
						activity.checkBattleState();
						break;
					case 2:
						activity.showReadyFightText();
						break;
				}
			}
		}
	}

	private EnterHandler handler=new EnterHandler(new WeakReference<>(this));



	@BindView(R.id.enter_ready_fight_tv)
	TextView mEnterReadyFightTv;
	@BindView(R.id.enter_gif)
	ImageView mEnterGif;
	@BindView(R.id.enter_goto_text_container)
	TextView mEnterGotoTextContainer;
	@BindView(R.id.enter_learn_num)
	TextView mEnterLearnNum;
	@BindView(R.id.tv_content)
	TextView tvContent;
	/**
	 * onResume reads an index from 0 to 4, so this array needs at least five entries.
	 */
	private String[] planTexts;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter_activity);
		planTexts = getResources().getStringArray(R.array.plane_txts);
		ButterKnife.bind(this);

		String vipPlaneUrl = GameStateHolder.getInstance().getPlayerStat().getPlane_in_url();
		// A non-empty plane_in_url selects the alternate background pair for both text views.
		if (TextUtils.isEmpty(vipPlaneUrl)){
			mEnterReadyFightTv.setBackgroundResource(R.mipmap.text_container2);
			mEnterGotoTextContainer.setBackgroundResource(R.mipmap.text_container);
		}else {
			mEnterReadyFightTv.setBackgroundResource(R.mipmap.super_vip_plant_bg2);
			mEnterGotoTextContainer.setBackgroundResource(R.mipmap.super_vip_plant_bg1);
		}


		// Posted so the wrapping runs after the view is attached and laid out, not during
		// onCreate.
		mEnterGotoTextContainer.post(new Runnable() {
			@Override
			public void run() {
				mEnterGotoTextContainer.setText(mEnterGotoTextContainer.getText());
				mEnterGotoTextContainer.setText(TextFormatter.wrapTextToWidth(mEnterGotoTextContainer));
			}
		});


		paused=false;
		enterType=0;
		Intent intent=getIntent();
		if(intent!=null){
			isMaxLevel=getIntent().getBooleanExtra("is_max_level",false);
			enterType=intent.getIntExtra("enter_type",0);
			isUnlimited = intent.getBooleanExtra("UnlimitedOperation", false);
		}
		loading=new Loading(this);
		startEnterAnimation(enterType);

	}


	/**
	 * Chooses the picture, the text and the follow-up work for the entry type, then loads the
	 * picture into mEnterGif.
	 */
	private void startEnterAnimation(int enterType){
		battleState=0;
		gifController=new ImageLoader();
		gifController.addCallback(picCallback);

		String url="";
		int scaleType=1;
		int defaultRes=R.mipmap.qwzc;
		switch (enterType){
			case 0:
				url= GameStateHolder.getInstance().getPlayerStat().getPlane_in_url();
				scaleType=-1;
				mEnterLearnNum.setText(Constants.lessonNum+"课");
				mEnterLearnNum.setVisibility(View.VISIBLE);
				mEnterGotoTextContainer.setVisibility(View.VISIBLE);

				// The chain is a 3000 ms fade-in and then a 1300 ms fade-out, so LearnActivity
				// opens about 4.3 s after start if the activity is not paused.
				animDuration=3000;
				fadeInAnimation=YoYo.with(Techniques.FadeIn).duration(animDuration)
						.onEnd(new YoYo.AnimatorCallback() {
							@Override
							public void call(android.animation.Animator animator) {
								fadeOutAnimation=YoYo.with(Techniques.FadeOut).duration(1300)
										.onEnd(new YoYo.AnimatorCallback() {
											@Override
											public void call(android.animation.Animator animator) {
												// If paused when the fade-out ends, LearnActivity opens on resume.
												// onPause also stops both animations.
												if(paused){
													learnPending=true;
													return;
												}
												Intent intent = new Intent(EnterActivity.this, LearnActivity.class);
												startActivity(intent);
												finish();
											}
										}).playOn(mEnterGotoTextContainer);
							}
						})
						.playOn(mEnterGotoTextContainer);


				break;
			case 1:
				mEnterLearnNum.setVisibility(View.INVISIBLE);
				PreferencesHelper.getInstance(this).putBoolean("isMaxLevel",isMaxLevel);
				// Unlimited mode or the maximum level both start a mine session; otherwise an
				// explore session starts. Either way the result goes to modelCallback.
				if(isUnlimited){
					statHelper.beginMine(modelCallback);
				}else{
					if (isMaxLevel){
						statHelper.beginMine(modelCallback);
					}else {
						statHelper.beginExplore(modelCallback);
					}
				}

				url= GameStateHolder.getInstance().getPlayerStat().getPlane_out_url();
				defaultRes= R.mipmap.zbzd;
				// Reveals the ready text 800 ms after entry, separately from the data request.
				handler.sendEmptyMessageDelayed(2, 800);
				break;
			default:
				break;
		}


		// A null or empty URL falls back to defaultRes, which is qwzc for type 0 and zbzd for type
		// 1.
		if(TextUtils.isEmpty(url)){
			gifController.loadResource(EnterActivity.this,defaultRes, mEnterGif,scaleType);
		}else{
			gifController.loadWithError(EnterActivity.this,url, mEnterGif,scaleType);
		}
	}
	private Loading loading;
	private boolean dismissPending=false;

	/**
	 * dismissPending stays true whenever the dialog was not showing, and is cleared only after an
	 * actual dismiss.
	 */
	private void dismissLoading(){
		dismissPending=true;
		if(loading.isShowing()){
			loading.dismiss();
			dismissPending=false;
		}

	}
	/**
	 * These flags defer navigation that comes due while the activity is paused. onResume clears
	 * them and acts on them.
	 */
	private boolean paused=false;
	private boolean learnPending=false;
	private boolean battlePending=false;
	@Override
	protected void onPause() {
		super.onPause();
		paused=true;
		if (fadeOutAnimation != null) {
			fadeOutAnimation.stop(false);
		}
		if (fadeInAnimation != null) {
			fadeInAnimation.stop(false);
		}
		// Releases the image loader created in startEnterAnimation.
		gifController.release();

		if(tvContent != null){
			tvContent.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// A pending LearnActivity launch wins: it finishes this screen and skips the battle check
		// and the text refresh.
		if(learnPending){
			learnPending=false;
			startActivity(new Intent(EnterActivity.this, LearnActivity.class));
			finish();
			return;
		}
		if(battlePending){
			battlePending=false;
			checkBattleState();
		}

		if(tvContent != null){
			tvContent.setVisibility(View.VISIBLE);
			// nextInt(5) yields 0 to 4, so only the first five plan texts are ever shown.
			int index = new Random().nextInt(5);
			tvContent.setText(planTexts[index]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null) {
			// Drops any queued poll or ready-text message so none runs after destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * Only onPicChanged acts; selection and deletion events are ignored.
	 */
	private class EnterPicCallback implements com.obrivex.fight.englishfight.network.PicListener{
		private WeakReference<EnterActivity> activityRef;
		public EnterPicCallback(WeakReference<EnterActivity> activityRef){
			this.activityRef=activityRef;
		}

		public WeakReference<EnterActivity> getActivityRef() {
			return activityRef;
		}
		@Override
		public void onPicChanged(PicModel picModel) {
			EnterActivity activity=getActivityRef().get();
			if(activity!=null){
				activity.onPicModelLoaded(picModel);
			}
		}

		@Override
		public void onPicSelected(PicModel picModel) {

		}

		@Override
		public void onPicDeleted(PicModel picModel) {

		}
	}

	/**
	 * For the battle entry, the first reported picture starts the polling loop. The lesson entry
	 * needs no data, so it does nothing here.
	 */
	public void onPicModelLoaded(PicModel result){
		switch (enterType){
			case 1:
				checkBattleState();
				break;
			case 0:
				break;
		}
	}

	/**
	 * State 0 shows loading and re-polls every 100 ms. State 1 hides loading and opens
	 * ExploreActivity, but if paused it waits and onResume polls again. State 2 only hides
	 * loading and stays on this screen.
	 */
	private void checkBattleState(){
			LogUtils.logInfo("BattleProgress","onStopeed_process_to_battle : "+battleState);
		switch (battleState){
			case 0:
				if(!loading.isShowing()){
					loading.show();
				}
				// Re-polls until a callback moves the state off 0. For example, data that lands
				// about 350 ms later is picked up on roughly the fourth poll.
				handler.sendEmptyMessageDelayed(1,100);
				break;
			case 1:
				dismissLoading();
				if(paused){
					battlePending=true;
					return;
				}
				// The same padded word list is passed in both cases; only the mode differs, 1 for
				// normal and 2 for unlimited.
				if (!isUnlimited) {
					startActivity(ExploreActivity.createIntent(
							EnterActivity.this, WordDatabase.getInstance().getPaddedWords(), 1, false));
				} else {
					startActivity(ExploreActivity.createIntent(
							EnterActivity.this, WordDatabase.getInstance().getPaddedWords(), 2, false));
				}
				// Finishing removes this screen, so going back skips the transition.
				finish();
				break;
			case 2:
				dismissLoading();
				break;
		}
	}

	private void showReadyFightText() {
		mEnterReadyFightTv.setVisibility(View.VISIBLE);
		YoYo.with(Techniques.FadeIn).duration(1200).playOn(mEnterReadyFightTv);
	}

	private BattleWordsCallback wordsCallback=new BattleWordsCallback(new WeakReference<>(this));

	/**
	 * Stores the session fields, then checks which item_data ids are missing from the local word
	 * store. If none are missing, the battle is ready at once; otherwise the missing words are
	 * fetched first. For example, item_data [3,7,9] with only 7 missing requests [7].
	 */
	private void onExploreBeginLoaded(BaseModel model) {
		ExploreBeginModel result= (ExploreBeginModel) model;
		GameStateHolder.getInstance().setSessionId(result.getDat().getMech_bg());
		GameStateHolder.getInstance().setPlayerName(result.getDat().getMech_mask());
		List<Integer> missingIds=WordDatabase.getInstance().findMissingIds(result.getDat().getItem_data());


		int size=missingIds.size();
		if(size > 0){
			// The full id list is stored before the request so that onWordsLoaded refreshes the
			// cache with every selected id, not only the fetched ones.
			wordsCallback.setSelectedIds(result.getDat().getItem_data());
			statHelper.requestWords(missingIds,wordsCallback);
		}else{
			battleState=1;
			WordDatabase.getInstance().refreshCache(Constants.refreshFlag,result.getDat().getItem_data(),new ArrayList<WordModel>());
		}
	}

	/**
	 * Static, with a weak reference back to the activity. onResult sets state 2 whatever the code,
	 * which ends polling with the loading dialog dismissed and the screen left open.
	 */
	public static class EnterModelCallback implements ResultListener<BaseModel>{
		private WeakReference<EnterActivity> activityRef;
		public EnterModelCallback(WeakReference<EnterActivity> activityRef){
			this.activityRef=activityRef;
		}

		public WeakReference<EnterActivity> getActivityRef() {
			return activityRef;
		}
		@Override
		public void onData(BaseModel result) {
			EnterActivity activity=getActivityRef().get();
			if(activity!=null){
				activity.onExploreBeginLoaded(result);
			}
		}

		@Override
		public void onResult(int code, String message) {
			EnterActivity activity=getActivityRef().get();
			battleState=2;
		}

	}
	/**
	 * Sets battleState directly and does not use its activity reference.
	 */
	public static class BattleWordsCallback implements ResultListener<List<WordModel>>{
		private List<Integer> selectedIds;
		public List<Integer> getSelectedIds() {
			return selectedIds;
		}

		public void setSelectedIds(List<Integer> selectedIds) {
			this.selectedIds = selectedIds;
		}

		private WeakReference<EnterActivity> activityRef;
		public BattleWordsCallback(WeakReference<EnterActivity> activityRef){
			this.activityRef=activityRef;
		}

		@Override
		public void onData(List<WordModel> result) {
			onWordsLoaded(result);
		}

		public void onWordsLoaded(List<WordModel> result){
			// Merges the fetched words into the cache for the whole selection before marking the
			// battle ready.
			WordDatabase.getInstance().refreshCache(true,getSelectedIds(),result);
			LogUtils.logInfo("BattleProgress","请求开始战斗数据成功~");
			battleState=1;
		}

		@Override
		public void onResult(int code, String message) {
			battleState=2;
			CommonUtil.logUserInfo("请求战斗数据错误："+code+"-"+message);
		}
	}

}
