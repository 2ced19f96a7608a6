/*
 * Moves the player from a server request for study or explore data to the study, explore or plane
 * screen, fetching missing words and downloading assets along the way. Server replies come back
 * through ModelLoadCallback into handleModel, which branches on the reply's runtime type. Words
 * missing from WordDatabase are fetched through WordLoadCallback, and the loadAction field then
 * picks the next step: 1 leads to checkMapResource, 2 to enterExploreWithWords. Study images, mech
 * packs and explore maps download through DownloadManager, whose progress events arrive over
 * EventBus and are routed by the downloadType field, so registerEvents must be called before a
 * download can be observed. The shared flags exploreRequested, resourcesReady, downloading and
 * cancelled decide which branch each later callback takes.
 */
package com.obrivex.fight.englishfight.data2;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.WindowManager;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreBeginModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.LearnDataModel;
import com.obrivex.fight.englishfight.model.StudyHomeModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.ExploreActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreByPlaneActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreChooseMechActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploringCityActivity;
import com.obrivex.fight.englishfight.ui.activity.EnterActivity;
import com.obrivex.fight.englishfight.ui.activity.StudyEnterActivity;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.FileUtils;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ZipUtils;
import com.obrivex.fight.englishfight.data.IntValue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the host activity strongly, while both callbacks reach back to this manager through a
 * WeakReference; a reply that arrives after the manager has been collected is dropped.
 */
public class ExplorePreStudyManager {

	/** 所在Activity */
	private BaseActivity activity;
	//学习类型
	private int studyType;

	//是否取消下载
	private boolean cancelled = false;
	//是否正在下载
	private boolean downloading = false;

	//下载跟地址
	private String resourceDir;
	/**
	 * When true, goToStudy opens the explore screen directly instead of first requesting
	 * beginExplore. checkMapResource sets it when the image exists, handleExploreBegin sets it
	 * before fetching words, and startExplore's recharge path clears it.
	 */
	private boolean resourcesReady;
	//是否请求探索数据
	private boolean exploreRequested;

	/**
	 * Receives results of mech downloads (downloadType 2) only; the other download types never
	 * call it.
	 */
	private DownloadListener downloadListener;
	/**
	 * 存储获取学习资源、探索数据的回调
	 */
	private ModelLoadCallback modelCallback = new ModelLoadCallback(new WeakReference<>(this));
	/**
	 * 存储单词获取回调
	 */
	private WordLoadCallback wordCallback = new WordLoadCallback(new WeakReference<>(this));
	/**
	 * 当前下载状态
	 */
	private int downloadType = -1;
	/**
	 * 下载UI
	 */
	private LoadingDialog downloadDialog;
	//加载后执行动作:1->学习资源，2->探索
	private int loadAction;

	/**
	 * Results of a mech download. A failed unzip and a failed transfer both end in onFailure.
	 */
	public interface DownloadListener {
		void onFailure();
		void onDownloaded();
	}
	public void setDownloadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	/**
	 * The activity must expose statHelper, because every server request goes through it. Download
	 * events are not received until registerEvents is called.
	 */
	public ExplorePreStudyManager(BaseActivity activity){
		this.activity = activity;
		cancelled = false;
	}
	
	/**
	 * 注册事件总线
	 */
	public void registerEvents(){
		// Required before onDownloadMessageEvent can be delivered; until then a started download's
		// dialog and touch block are never cleared.
		EventBus.getDefault().register(this);
	}
	/**
	 * 反注册事件总线
	 */
	public void unregisterEvents(){
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Explores city 0 and is used when the player's explore_flag is 2.
	 */
	private void startDefaultExplore() {
		exploreCity(0);
	}
	/**
	 * 开始探索地图
	 */
	public void requestExploreData(int p_index) {
		LoadingManager.getInstance().show(activity);
		// Cleared so the map reply to processExplore costs no life.
		exploreRequested = false;
		activity.statHelper.processExplore(p_index, modelCallback);
	}
	public void exploreCity(int p_cityId){
		Map<String, Object> explore = new ArrayMap<String, Object>();
		// Request body sent to requestExploreMap: the city, the player's current explore_flag and
		// an empty list of mechs.
		explore.put("city_id", p_cityId);
		explore.put("explore_flag", GameStateHolder.getInstance().getPlayerStat().getExplore_flag());
		explore.put("use_mechs", new ArrayList<Integer>());
		exploreWithParams(explore);
	}

	/**
	 * 探索被锁
	 * @param reason	被锁原因；1->机甲不足,2->城市已达到上限
	 */
    public void onExploreBlocked( int reason) {
		// Reason codes other than 1 or 2 show no toast, but the minimal explore request is still
		// sent.
		if (reason == 1){
			CommonUtil.showToast("空闲机甲不足，请先加速返航");
		}else if(reason == 2){
			CommonUtil.showToast("探索城市达到上限，请先加速返航");
		}
		LoadingManager.getInstance().show(activity);
		exploreRequested = false;
		// The reply is routed through handleModel like every other server model.
		activity.statHelper.requestExploreMin(modelCallback);
    }

	public void startExplore(final ExploreLandModel.CityData p_model) {
		cancelled = false;
		// With no lives left, a player whose limit_now is below 1 is sent to study entry.
		// Otherwise explore home is requested, and its StudyHomeModel reply reaches
		// handleStudyHome. resourcesReady is cleared first so goToStudy will request beginExplore.
		if (GameStateHolder.getInstance().getLives() < 1) {
			CommonUtil.showToast("能量不足，需要先进行充能!");
			if(GameStateHolder.getInstance().getPlayerStat().getLimit_now()<1)
			{
				activity.startActivity(StudyEnterActivity.createIntent(activity));
			}else
			{
				resourcesReady = false;
				LoadingManager.getInstance().show(activity);
				exploreRequested = false;
				activity.statHelper.requestExploreHome(modelCallback);
			}
			return;
		}
		// A current index of 0 or below is reported as reason 1, not enough free mechs.
		if(GameStateHolder.getInstance().getCurrentIndex()<=0)
		{
			onExploreBlocked(1);
			return;
		}

		// Flags other than 1 and 2 open the mech chooser with request code 2000. When the city has
		// no use types, the list 27, 28 is filled in first.
		if (GameStateHolder.getInstance().getPlayerStat().getExplore_flag()!=2
				&&GameStateHolder.getInstance().getPlayerStat().getExplore_flag()!=1
				){
			GameStateHolder.getInstance().getImgLibs().clear();
			if(p_model.getUse_types()==null) {
				p_model.setUse_types(new ArrayList<Integer>());
				p_model.getUse_types().add(27);
				p_model.getUse_types().add(28);
			}
			activity.startActivityForResult(ExploreChooseMechActivity.createIntent(activity, p_model.getCity_id(),p_model.getUse_types()), 2000);
		}else {
			// Flag 2 explores city 0, and flag 1 explores the city the player chose.
			if(GameStateHolder.getInstance().getPlayerStat().getExplore_flag()==2)
				startDefaultExplore();
			else
				exploreCity(p_model.getCity_id());

		}

	}
	
	/**
	 * Dispatches on the reply's runtime type; a model of any other type is ignored and the loading
	 * indicator stays as it was.
	 */
	private void handleModel(BaseModel p_model) {
		if (p_model instanceof ExploreEquipModel) {
			LoadingManager.getInstance().dismiss();
			// 检测有无可用机甲
			ExploreEquipModel model = (ExploreEquipModel) p_model;
			// An explore_id above 0 means mechs were assigned, so the exploring screen opens with
			// that data.
			if (model.getDat().getExplore_id() > 0) {
				activity.startActivity(ExploringCityActivity.createIntent(activity,
						model.getDat()));
			} else {
				CommonUtil.showToast("当前无机甲可分配进行探索");
			}
		}
	  else if (p_model instanceof StudyHomeModel) {
			handleStudyHome((StudyHomeModel) p_model);
		} else if (p_model instanceof ExploreBeginModel) {
			handleExploreBegin(p_model);
		} else if (p_model instanceof ExploreMapModel) {
			// Example: with 3 lives, a reply to exploreWithParams sets lives to 2 and the toast
			// shows 2.
			if(exploreRequested){
				//消耗1点探索能量
			int p_now = GameStateHolder.getInstance().getLives() - 1;
			GameStateHolder.getInstance().setLives(p_now);
			CommonUtil.showToast("本次探索消耗1点探索能量，剩余" + p_now + "点");
			}
			LoadingManager.getInstance().dismiss();
			handleExploreMap((ExploreMapModel) p_model);
		}
	}

	/**
	 * 检测当前地图是否已下载，若未下载，则优先下载资源
	 * @param p_model
	 */
	private void handleExploreMap(ExploreMapModel p_model) {
		// Posts the explore id before the cell data is checked, so subscribers are told even when
		// the reply is rejected as empty.
		EventBus.getDefault().post(new IntValue(p_model.getDat().getExplore_id()));
		if (p_model.getDat().getCell_data() == null || p_model.getDat().getCell_data().size() == 0)
		{
			CommonUtil.showToast("资源有误，请联系客服");
			return;
		}
		GameStateHolder.getInstance().setExploreMap(p_model.getDat());
		// Map id appended directly to the cache dir, e.g. map 7 gives "<mapGameCacheDir>7".
		// downloadExploreMap uses the same prefix plus "/" as its unzip folder.
		String path = String.format("%s%d",CachePaths.mapGameCacheDir, p_model.getDat().getMap_id());
		LogUtils.logInfo("ExploreMapPreStudyManager",path);
		File f = new File(path);
		boolean isExist = false;
		if (f.exists()
				&& f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null
					&& files.length > 3) {//文件数量大于3->已下载
				isExist = true;
			}
		}

		// A missing folder, or one with 3 or fewer entries, is deleted and the whole map is
		// downloaded again.
		if (isExist){
			enterExploreWithWords();
		}else {
			FileUtils.deleteFile(path);
			downloadExploreMap(p_model.getDat().getMap_id());
		}
	}

	/**
	 * 处理学习类型选择返回
	 * @param p_model
	 */
	public void handleStudyHome(StudyHomeModel p_model) {
		studyType = p_model.getDat().getStudy_type();
		// A study type of -1 sends the player to the study entry screen instead of continuing.
		if (studyType == -1) {
			LoadingManager.getInstance().dismiss();
			activity.startActivity(StudyEnterActivity.createIntent(activity));
			return;
		}
		GameStateHolder.getInstance().setLevel(studyType);

		if (studyType == 0 || studyType == 1) {
			// Integer.parseInt throws NumberFormatException if lesson_num is not a decimal
			// integer.
			Constants.lessonNum = Integer.parseInt(p_model.getDat().getLesson_num());
			LearnDataModel learnData = new LearnDataModel();
			learnData.setLesson_ids(p_model.getDat().getItem_data());
			learnData.setTest_ids(new ArrayList<Integer>());
			WordDatabase.getInstance().setLearnData(learnData);
			List<Integer> lessonIds = new ArrayList<>();
			lessonIds.addAll(WordDatabase.getInstance().getLearnData().getLesson_ids());
			// Missing words are fetched with loadAction 1, so onWordsLoaded continues with
			// checkMapResource. When nothing is missing, the cache is refreshed with no new words
			// and the flow goes straight to goToStudy.
			List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(lessonIds);
			if(missingIds.size()>0) {
				wordCallback.setLessonIds(lessonIds);
				loadAction = 1;
				activity.statHelper.requestWords(missingIds,wordCallback);
			}else {
				WordDatabase.getInstance().refreshCache(false, lessonIds,new ArrayList<WordModel>());
				goToStudy();
			}
		} else if (studyType == 2) {
			// Type 2 skips word loading entirely; study types other than 0, 1 and 2 do nothing.
			goToStudy();
		}

	}

	/**
	 * 检测用户当前最近背完的一个background 是否存在，若不存在，则优先下载
	 */
	private void checkMapResource() {
		LoadingManager.getInstance().dismiss();
		int wordId = WordDatabase.getInstance().getLastLessonId();
		LogUtils.logInfo("ExploreMapPreStudyManager","最大的单词id：" + wordId);
		// Example: lesson id 1234 gives learnCacheDir + "150/1234.png". When it is missing,
		// startDownload type 1 fetches the zip, and its success path calls goToStudy after
		// unzipping.
		String selectFileName = CachePaths.learnCacheDir + "150/" + wordId + ".png";
		LogUtils.logInfo("ExploreMapPreStudyManager","查询该id单词本地地址：" + selectFileName);
		boolean isExist = FileUtils.isFileExists(selectFileName);
		if (isExist){
			resourcesReady = true;
			goToStudy();
		}else {
			startDownload(1,wordId, -1);
		}
	}

	/**
	 * 选择学习类型进入学习流程
	 */
	private void goToStudy() {
		// While a map download runs (downloadType 4), this path only hides the loading
		// indicator and does not navigate.
		if (downloadType == 4) {
			LoadingManager.getInstance().dismiss();
			return;
		}
		// Type 0 opens the study entry screen at level 1.
		if (studyType == 0) {
			LoadingManager.getInstance().dismiss();
			GameStateHolder.getInstance().setCurrentLevel(1);
			Intent intent = new Intent(activity, EnterActivity.class);
			activity.startActivity(intent);
		} else if (studyType == 1 || studyType == 2) {
			// Types 1 and 2 request beginExplore until resources are ready; the ExploreBeginModel
			// reply reaches handleExploreBegin.
			if (!resourcesReady) {
				exploreRequested = false;
				activity.statHelper.beginExplore(modelCallback);
			} else {
				goToExplore();
			}
		}
	}

	/**
	 * 确保学习资源已就位，直接进入探索流程
	 */
	private void goToExplore() {
		LoadingManager.getInstance().dismiss();
		GameStateHolder.getInstance().setCurrentLevel(1);

		// The study type is passed on as the explore screen's mode, 1 or 2, together with
		// WordDatabase's padded word list.
		if (studyType == 1) {
			activity.startActivity(ExploreActivity.createIntent(activity,
					WordDatabase.getInstance().getPaddedWords(), 1,false));
		} else if (studyType == 2) {
			activity.startActivity(ExploreActivity.createIntent(activity,
					WordDatabase.getInstance().getPaddedWords(), 2,false));
		}
	}

	/**
	 * 处理探索权限开始
	 * @param p_model
	 */
	private void handleExploreBegin(BaseModel p_model) {
		if (p_model == null) {
			LoadingManager.getInstance().dismiss();
		} else {
			ExploreBeginModel model = (ExploreBeginModel) p_model;
			// Copies mech_bg into the session id and mech_mask into the player name in
			// GameStateHolder.
			GameStateHolder.getInstance().setSessionId(model.getDat().getMech_bg());
			GameStateHolder.getInstance().setPlayerName(model.getDat().getMech_mask());
			// These words (a battle's or the mine's) are the ones checkMapResource looks at once
			// they are loaded.
			LearnDataModel learnData = new LearnDataModel();
			learnData.setLesson_ids(model.getDat().getItem_data());
			learnData.setTest_ids(new ArrayList<Integer>());
			WordDatabase.getInstance().setLearnData(learnData);
			List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(model.getDat().getItem_data());
			if (missingIds.size()>0) {
				wordCallback.setLessonIds(model.getDat().getItem_data());
				// Set before the word fetch so that the later goToStudy, whether reached directly
				// from checkMapResource or after an image download, enters goToExplore instead of
				// requesting beginExplore again.
				resourcesReady = true;
				loadAction = 1;
                activity.statHelper.requestWords(missingIds,wordCallback);
			} else {
				WordDatabase.getInstance().refreshCache(false, model.getDat().getItem_data(),new ArrayList<WordModel>());
				goToExplore();
			}
		}
	}

	/**
	 * 下载学习资源
	 */
	public void startDownload(int p_downloadType, int p_id, int p_subId) {
		// downloading becomes true only once a download_loading event arrives, and every success
		// or failure branch clears it.
		if (downloading) {
			return;
		}
		EventBusHelper.lockScreen(activity);
		String fileUrl = "";
		String saveDir = "";
		// Stored before the request starts, because onDownloadEvent uses this value to route every
		// event for this download.
		downloadType = p_downloadType;
		String msg = "";
		switch (p_downloadType) {
		case 1:// 学习资源
			// The zip is named by DownloadManager.formatRange applied to the id and 50, and it
			// unzips into learnCacheDir.
			fileUrl = Constants.resourceUrlBase + "/watch/" + DownloadManager.formatRange(p_id, 50) + ".zip";
			saveDir = CachePaths.learnCacheDir;
			break;
		case 2:// 机甲
			fileUrl = Constants.resourceUrlBase + "/watch/level/level" + p_subId + ".zip";
			saveDir = CachePaths.mechCacheDir;
			// For mechs, the level number p_subId replaces p_id as the id handed to
			// DownloadManager.
			p_id = p_subId;
			msg = "正在下载机甲";
			break;
		default:
			p_id = 0;
			break;
		}
		LogUtils.logInfo("ActivityFragmentTag","即将创建DLDialog");

		// Each call creates a new dialog, and the event handler dismisses whichever one this field
		// holds at that time.
		downloadDialog = new LoadingDialog(activity);
		downloadDialog.setMessage(msg);
		downloadDialog.show();
		// Blocks touches on the window while the dialog is shown. The flag is cleared when the
		// download succeeds or fails.
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		

		LogUtils.logInfo("ExploreMapPreStudyManager","下载地址： " + fileUrl);
		DownloadManager.getInstance().downloadFile(fileUrl, saveDir, downloadType, p_id);
	}
	
	/**
	 * 下载进度回调
	 * @param p_event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDownloadMessageEvent(DownloadManager.DownloadEvent p_event) {
		// ThreadMode.MAIN makes EventBus deliver on the Android main thread, where the dialog and
		// window calls in onDownloadEvent have to run.
		onDownloadEvent(p_event);
	}

	public void onDownloadEvent(DownloadManager.DownloadEvent p_event){
        // Events are ignored while idle (-1) or while cancelled is true; startExplore or
        // setCancelled resets cancelled.
        if (downloadType == -1) {
            return;
        }
		if(cancelled)
			return;
		if (downloadType == 1) { // 下载学习资源
			switch (p_event.getEventType()) {
				case "download_success":
					LogUtils.logInfo("ExploreMapPreStudyManager","下载成功回调");
					// The event tag is the zip's file name, so appending it to the save directory
					// gives the downloaded file.
					String filePath = CachePaths.learnCacheDir + p_event.getTag();
					String unzipPath = CachePaths.learnCacheDir;
					try {
						// Any nonzero return from unzipFile is turned into an exception, so the
						// failure is only logged and no navigation happens.
						if (ZipUtils.unzipFile(filePath,unzipPath,1) != 0) throw new java.io.IOException("unzip failed");
						// downloadType is still 1 here, so goToStudy does not take its early
						// return for type 4.
						goToStudy();
						downloading = false;
					} catch (Exception e) {
						downloading = false;
						e.printStackTrace();
						CommonUtil.logUserInfo("解压" + filePath + "失败:" + e.getMessage());
					}finally {
						downloadDialog.dismiss();
						downloading = false;
					}
					downloadType = -1;
					activity.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
					activity.getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					EventBusHelper.unlockScreen(activity);
					break;
				case "download_failed":
					downloadDialog.dismiss();
					downloading = false;
					downloadType = -1;
					LogUtils.logInfo("ExploreMapPreStudyManager","下载失败回调");
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					EventBusHelper.unlockScreen(activity);

					CommonUtil.showToast("下载学习资源失败");
					break;

				case "download_loading":
					// Progress text replaces the dialog message on each loading event.
					downloadDialog.setMessage(p_event.getProgress());
					downloading = true;
					break;

				default:
					break;
			}
		}else if (downloadType == 4) {//下载探索资源
			switch (p_event.getEventType()) {
				case "download_success":
					LogUtils.logInfo("ExploreMapPreStudyManager","下载成功回调");
					activity.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
					activity.getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					EventBusHelper.unlockScreen(activity);
					// resourceDir was set by downloadExploreMap to the map's own folder.
					String filePath = resourceDir + p_event.getTag();
					String path = resourceDir;
					// The finally block enters explore only if unzipping succeeded.
					boolean mapUnzipped = false;
					try {
						if (ZipUtils.unzipFile(filePath,path,1) != 0) throw new java.io.IOException("unzip failed");
						mapUnzipped = true;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.logUserInfo("解压" + filePath + "失败:" + e.getMessage());
						CommonUtil.showToast("资源下载失败，请重新下载");
					}finally {
						downloadDialog.dismiss();
						downloading = false;
						// Reset before enterExploreWithWords runs, so a later goToStudy does not
						// take the type-4 early return.
						downloadType = -1;
						if (mapUnzipped) {
							enterExploreWithWords();
						}
					}
					break;
				case "download_failed":
					downloadDialog.dismiss();
					downloading = false;
					downloadType = -1;
					LogUtils.logInfo("ExploreMapPreStudyManager","下载失败回调");
					activity.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
					activity.getWindow()
							.clearFlags(
									WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					EventBusHelper.unlockScreen(activity);
					String filePath1 = resourceDir + p_event.getTag();
					String path1 = resourceDir;
					CommonUtil.logUserInfo("下载失败："+ filePath1);
					CommonUtil.showToast("资源下载失败，请重新下载");
					ZipUtils.unzipFile(filePath1, path1, 2);
					break;

				case "download_loading":
					downloadDialog.setMessage(p_event.getProgress());
					downloading = true;
					break;

				default:
					break;
			}
		} else if (downloadType == 2) {// 下载机甲资源
			switch (p_event.getEventType()) {
				case "download_success":
					LogUtils.logInfo("ExploreMapPreStudyManager","下载成功回调");
					String filePath = CachePaths.mechCacheDir + p_event.getTag();
					String path = CachePaths.mechCacheDir;
					LogUtils.logInfo("ExploreMapPreStudyManager","解压机甲目录");
					boolean mechUnzipped = false;
					try {
						// A nonzero return from unzipFile counts as failure, so mechUnzipped stays
						// false and the listener gets onFailure.
						if (ZipUtils.unzipFile(filePath,path,2) != 0) throw new java.io.IOException("unzip failed");
						mechUnzipped = true;
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.logUserInfo("解压" + filePath + "失败:" + e.getMessage());
					}finally {
						downloading = false;
						downloadDialog.dismiss();
						downloadType = -1;
						activity.getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
						activity.getWindow()
								.clearFlags(
										WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

						EventBusHelper.unlockScreen(activity);
						// Window flags and the screen lock are cleared before the listener runs,
						// whatever the unzip result was.
						if(downloadListener!=null){
							// A successful mech download reports through onDownloaded.
							if (mechUnzipped) {
								downloadListener.onDownloaded();
							} else {
								downloadListener.onFailure();
							}
						}
					}
					break;
				case "download_failed":
					downloadDialog.dismiss();
					downloading = false;
					LogUtils.logInfo("ExploreMapPreStudyManager","下载失败回调");
					CommonUtil.logUserInfo("下载失败：" + (downloadType == 1 ? (CachePaths.learnCacheDir + p_event.getTag()) : (CachePaths.mechCacheDir + p_event.getTag())));
					downloadType = -1;
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
					EventBusHelper.unlockScreen(activity);
					if (downloadListener != null) {
						// A transfer failure reports to the listener the same way a failed unzip
						// does.
						downloadListener.onFailure();
					}
					break;

				case "download_loading":
					downloadDialog.setMessage(p_event.getProgress());
					downloading = true;
					break;

				default:
					break;
			}
		}
	}

	/**
	 * While true, onDownloadEvent ignores every event, including success and failure.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * setLessonIds must be called before requestWords, because onWordsLoaded refreshes the cache
	 * with those ids.
	 */
	public static class WordLoadCallback implements ResultListener {
		private List<Integer> lessonIds;
		private WeakReference<ExplorePreStudyManager> managerRef;

		public WeakReference<ExplorePreStudyManager> getManagerRef() {
			return managerRef;
		}

		public List<Integer> getLessonIds() {
			return lessonIds;
		}

		public void setLessonIds(List<Integer> lessonIds) {
			this.lessonIds = lessonIds;
		}

		public WordLoadCallback(WeakReference<ExplorePreStudyManager> managerRef) {
			this.managerRef = managerRef;
		}
		/**
		 * Merges the fetched words into the cache, then continues according to the manager's
		 * loadAction: 2 runs enterExploreWithWords and 1 runs checkMapResource. Any other value
		 * stops here, and exceptions from the next step are only printed.
		 */
		public void onWordsLoaded(List<WordModel> p_data) {
			WordDatabase.getInstance().refreshCache(
					false, getLessonIds(),p_data);
			ExplorePreStudyManager manager = getManagerRef().get();
			if (manager != null) {
				try{
					if(manager.loadAction==2){
						manager.enterExploreWithWords();
					}else if(manager.loadAction==1){
						manager.checkMapResource();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onData(Object data) {
			// Unchecked cast: the reply data is taken to be a List of WordModel.
			onWordsLoaded((List<WordModel>) data);
		}

		@Override
		public void onResult(int returnCode, String error) {
			// On an error reply the loading indicator is hidden and the word cache is rebuilt.
			LoadingManager.getInstance().dismiss();
			WordDatabase.getInstance().rebuildCache();///单词本加载应当出错时，重新加载单词本
		}
	}

	/**
	 * Forwards every successful reply to handleModel while the manager is still reachable.
	 */
	public static class ModelLoadCallback implements ResultListener<BaseModel> {

		private WeakReference<ExplorePreStudyManager> managerRef;

		public WeakReference<ExplorePreStudyManager> getManagerRef() {
			return managerRef;
		}

		public ModelLoadCallback(WeakReference<ExplorePreStudyManager> managerRef) {
			this.managerRef = managerRef;
		}

		@Override
		public void onData(BaseModel data) {
			if (getManagerRef().get() != null) {
				getManagerRef().get().handleModel(data);
			}
		}

		@Override
		public void onResult(int returnCode, String error) {
			// An error only hides the loading indicator; no toast is shown and no state is
			// changed.
			LoadingManager.getInstance().dismiss();
		}

	}

	/**
	 * 开始探索地图
	 * @param map
	 */
	public void exploreWithParams(Map<String, Object> map) {
		LoadingManager.getInstance().show(activity);
		// This is the only request path that sets exploreRequested, so its map reply costs the
		// player one life in handleModel.
		exploreRequested = true;
		activity.statHelper.requestExploreMap(map, modelCallback);
	}

	private void enterExploreWithWords(){
		// Reads the map stored by handleExploreMap's setExploreMap, so that call must have run
		// before this one.
		ArrayList<Integer> lessonIds = ClueFlowManager.getInstance().collectMapWordIds(GameStateHolder.getInstance().getExploreMap());
		List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(lessonIds);
		// With loadAction 2, onWordsLoaded calls this method again after refreshing the cache, and
		// it takes the else branch once the words are cached.
		if (missingIds.size()>0) {
			LoadingManager.getInstance().show(activity);
			wordCallback.setLessonIds(lessonIds);
			loadAction = 2;
			activity.statHelper.requestWords(missingIds,wordCallback);
		} else {
			WordDatabase.getInstance().refreshCache(false, lessonIds,new ArrayList<WordModel>());
			finishAndReturnToPlane(null);
		}
	}

	private void finishAndReturnToPlane(ExploreEquipModel.Dat map) {
		Intent intent = new Intent();
		// Returns result code 1000 and finishes the host unless it is MainActivity or
		// StudyEnterActivity, then opens the plane screen.
		activity.setResult(1000, intent);
		if(!(activity instanceof MainActivity) && !(activity instanceof StudyEnterActivity)) {
			activity.finish();
		}
		activity.startActivity(ExploreByPlaneActivity.createGameIntent(activity));
	}
	private void downloadExploreMap(int mapId) {
		// Skipped while another download is reporting progress; the map reply then leads nowhere
		// until it is requested again.
		if (downloading) {
			return;
		}
		downloadType = 4;
		EventBusHelper.lockScreen(activity);
		String fileUrl = "";
		if ("debug".equals("release")) {
			fileUrl = Constants.resourceUrlBase + "/watch/explore_map/debug/map" + mapId + ".zip";
		} else {
			fileUrl = Constants.resourceUrlBase + "/watch/explore_map/release/map" + mapId + ".zip";
		}

		// The folder ends with "/", e.g. map 7 gives "<mapGameCacheDir>7/". The zip saved here is
		// unzipped in place, and handleExploreMap later counts the files in this folder.
		resourceDir = CachePaths.mapGameCacheDir + mapId + "/";
		LogUtils.logInfo("ActivityFragmentTag","即将创建DLDialog");
		downloadDialog = new LoadingDialog(activity);
		downloadDialog.setMessage("下载资源中");
		downloadDialog.show();
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


		LogUtils.logInfo("ExploreMapPreStudyManager","下载地址： " + fileUrl);
		// downloadType 4 is passed as the event type, so the handler's explore-map branch
		// processes the result.
		DownloadManager.getInstance().downloadFile(fileUrl, resourceDir, downloadType, mapId);
	}
}
