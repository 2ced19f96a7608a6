/*
 * Shows one land of an exploration map, either as a two-column grid of its cities or as a single
 * image that stands for its first city, and turns a tap into the next exploring step. Requests go
 * out through statHelper, and their replies reach handleResponse through ModelCallback. That
 * method opens a details or plane screen, or stores the map in GameStateHolder and checks its
 * cached files. Missing map files come from DownloadManager as EventBus events; after unpacking,
 * loadWords fetches missing words through WordListCallback and then starts the game.
 */
package com.obrivex.fight.englishfight.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.DividerItemDecoration;
import com.obrivex.fight.englishfight.adapters.LandListAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.base.BaseApplication;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data.ExploreEventItem;
import com.obrivex.fight.englishfight.data.IntValue;
import com.obrivex.fight.englishfight.data2.ClueFlowManager;
import com.obrivex.fight.englishfight.data2.DownloadManager;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.presenter.WordDatabase;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.ExploreClockModel;
import com.obrivex.fight.englishfight.model.ExploreEquipModel;
import com.obrivex.fight.englishfight.model.ExploreLandModel;
import com.obrivex.fight.englishfight.model.ExploreMapModel;
import com.obrivex.fight.englishfight.model.WordModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.CrystalMineDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.ExploreByPlaneActivity;
import com.obrivex.fight.englishfight.ui.activity.LandDetailsActivity;
import com.obrivex.fight.englishfight.ui.view.LoadingDialog;
import com.obrivex.fight.englishfight.util.CachePaths;
import com.obrivex.fight.englishfight.util.CommonUtil;
import com.obrivex.fight.englishfight.util.Constants;
import com.obrivex.fight.englishfight.util.EventBusHelper;
import com.obrivex.fight.englishfight.util.LoadingManager;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.obrivex.fight.englishfight.util.ZipUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LandFragment extends BaseFragment {


    /**
     * The whole land list from the "data" argument; this page shows only the entry at position.
     */
    private ExploreLandModel landModel;
    /**
     * Index into landModel.getDat() from the "position" argument. Inside the grid click listener,
     * a parameter of the same name shadows it.
     */
    private int position;
    Unbinder binder;
    private LandListAdapter adapter;
    /**
     * Inflated once and kept across view recreation, so a re-attached page reuses its grid,
     * adapter and image listener.
     */
    private View rootView7;
    /**
     * True when the tap came from the city grid and false when it came from the single image. It
     * picks the details screen and the city_id sent to the plane screen.
     */
    private boolean isLandCity;
    @BindView(R.id.iv_sjkc)
    ImageView ivSjkc;
    /**
     * Non-null and showing only while this page's own download runs; onDownloadMessageEvent
     * ignores events otherwise.
     */
    private LoadingDialog downloadDialog;
    /**
     * Directory of the current download, with a trailing slash, e.g. the cache dir plus "7/" for
     * map 7. Each event's tag is appended to it to form the zip path.
     */
    private String mapDir;
    /**
     * Set on the first progress event and cleared on failure or success; downloadMap returns at
     * once while it is true.
     */
    private boolean downloading;
    /**
     * Both callbacks hold the fragment only through a WeakReference, so they do not keep it
     * reachable, and a reply that arrives after it is collected is dropped.
     */
    private ModelCallback modelCallback = new ModelCallback(new WeakReference<>(this));
    private WordListCallback wordCallback = new WordListCallback(new WeakReference<>(this));
    /**
     * The city chosen by the last tap. The reply handlers, activity starters and EventBus handlers
     * all read it, so they expect a tap to have happened first.
     */
    private ExploreLandModel.CityData cityData;


    /**
     * Callers pass a Bundle with "data" (an ExploreLandModel) and "position" (an int), both read
     * by initView.
     */
    public static LandFragment newInstance(Bundle bundle) {
        LandFragment landFragment = new LandFragment();
        landFragment.setArguments(bundle);
        return landFragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        if (rootView7 == null) {
            rootView7 = inflater.inflate(R.layout.fragment_land, container, false);
        }
        // Views are bound again on every call, because onDestroyView unbinds them even when the
        // root view is reused.
        binder = ButterKnife.bind(this, rootView7);
        return rootView7;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for the download and explore events handled below; unregistered in
        // onDestroyView, because a pager page gets a new view (and comes here again) on re-attach.
        EventBus.getDefault().register(this);
        // The reused root view keeps its grid, adapter and decoration, so they are set up once.
        if (adapter == null) initView();
    }

    private void initView() {
        // Arguments are read only the first time; later calls keep the fields already set.
        if (landModel == null) {
            landModel = (ExploreLandModel) this.getArguments().get("data");
            position = getArguments().getInt("position");
        }

        // Land type 0 shows the city grid; every other type hides it and shows the ivSjkc image
        // instead.
        if (landModel.getDat().get(position).getLand_type() == 0) {
            recycleView.setVisibility(View.VISIBLE);
            ivSjkc.setVisibility(View.GONE);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setItemAnimator(new DefaultItemAnimator());
            recycleView.setHasFixedSize(true);
            adapter = new LandListAdapter((BaseActivity) getActivity());
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    //防快速点击
                    if (CommonUtil.isDoubleClick()) {
                        return;
                    } else {
                        // Here position is the tapped item's adapter index, not the page field.
                        // cityData and isLandCity are set before the request whose reply reads
                        // them.
                        cityData = (ExploreLandModel.CityData) LandFragment.this.adapter.getItem(position);
                        isLandCity = true;
                        // A positive explore_id with status 1 loads the map, and with status 0
                        // asks for the explore clock; other statuses do nothing. An id of 0 or
                        // less opens the details screen at once.
                        if (cityData.getExplore_id() > 0) {
                            if (cityData.getExplore_status() == 1) {
                                //已打开
                                requestMap(cityData.getExplore_id());
                            } else if (cityData.getExplore_status() == 0) {
                                LoadingManager.getInstance().show(getActivity());
                                statHelper.requestExploreClock(cityData.getExplore_id(), modelCallback);
                            }
                        } else startDetailsActivity();
                    }
                }
            });
            recycleView.addItemDecoration(new DividerItemDecoration(BaseApplication.getInstance()));
            adapter.setNewData(landModel.getDat().get(position).getCity_data());
        } else {
            recycleView.setVisibility(View.GONE);
            ivSjkc.setVisibility(View.VISIBLE);
            ivSjkc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image stands for the land's first city, so an empty city list makes
                    // get(0) throw IndexOutOfBoundsException. Unlike the grid, this path loads the
                    // map for any positive explore_id without checking its status.
                    cityData = landModel.getDat().get(position).getCity_data().get(0);
                    isLandCity = false;
                    if (cityData.getExplore_id() > 0) {
                        requestMap(cityData.getExplore_id());
                    } else startDetailsActivity();
                }
            });
        }

    }

    /**
     * Shows the shared loading indicator, which handleResponse or ModelCallback.onResult closes.
     */
    private void requestMap(int id) {
        LoadingManager.getInstance().show(getContext());
        statHelper.processExplore(id, modelCallback);
    }

    /**
     * Passes replies to the map and clock requests on to handleResponse. A null model is ignored
     * without closing the loading indicator, and exceptions from the handler are printed and
     * swallowed.
     */
    public static class ModelCallback implements ResultListener<BaseModel> {
        private WeakReference<LandFragment> fragmentRef;

        public WeakReference<LandFragment> getFragment() {
            return fragmentRef;
        }

        public ModelCallback(WeakReference<LandFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel model) {
            if (model == null) {
                return;
            }
            LandFragment sh = getFragment().get();
            if (sh != null) {
                try {
                    sh.handleResponse(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only closes the loading indicator; the code and message are not used.
         */
        @Override
        public void onResult(int code, String msg) {
            LandFragment sh = getFragment().get();
            if (sh != null) {
                sh.hideLoading();
            }
        }
    }

    /**
     * Both reply types close the loading indicator first. An ExploreClockModel with left_time
     * above 0 opens the plane screen, and otherwise the details screen.
     */
    public void handleResponse(BaseModel model) {
        LoadingManager.getInstance().dismiss();
        if (model == null) {
            return;
        }
        if (model instanceof ExploreClockModel) {
            //探索打卡已开放城市
            if (((ExploreClockModel) model).getDat().getLeft_time() > 0)
                startPlaneActivity();
            else startDetailsActivity();
        } else if (model instanceof ExploreMapModel) {
            //探索地图模块
            ExploreMapModel exploreModel = (ExploreMapModel) model;
            // A map without cells is rejected with a toast and is not stored.
            if (exploreModel.getDat().getCell_data() == null || exploreModel.getDat().getCell_data().size() == 0) {
                CommonUtil.showToast("资源有误，请联系客服");
                return;
            }
            // Stored before loadWords runs, because it reads the map back from GameStateHolder to
            // collect its word ids. The download path reaches loadWords later, through the success
            // event.
            GameStateHolder.getInstance().setExploreMap(exploreModel.getDat());
            // Local path without a trailing slash, e.g. the cache dir plus "7" for map 7. It
            // shadows the mapDir field that downloadMap sets.
            String mapDir = String.format("%s%d", CachePaths.mapGameCacheDir, exploreModel.getDat().getMap_id());
            File file = new File(mapDir);
            boolean fileExists = false;
            //目录中多于3个文件时视为地图资源已存在
            if (file.exists() && file.isDirectory()) {
                // listFiles returns null on an I/O error, which counts as not cached and leads to
                // a download.
                File[] files = file.listFiles();
                if (files != null && files.length > 3) {
                    fileExists = true;
                }
            }
            if (fileExists) {
                //地图资源已存在，请求单词接口
                loadWords();
            } else {
                downloadMap(exploreModel.getDat().getMap_id());
            }
        }
    }

    public void hideLoading() {
        LoadingManager.getInstance().dismiss();
    }


    /**
     * Raw ResultListener, so onData receives an Object and casts it to a list of WordModel.
     */
    public static class WordListCallback implements ResultListener {


        public WeakReference<LandFragment> getFragment() {
            return fragmentRef;
        }

        private WeakReference<LandFragment> fragmentRef;

        public List<Integer> getWords() {
            return words;
        }

        public void setWords(List<Integer> words) {
            this.words = words;
        }

        /**
         * The map's full id list, set by loadWords before the request. handleWords passes it,
         * together with the fetched words, to refreshCache.
         */
        private List<Integer> words;

        public WordListCallback(WeakReference<LandFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        /**
         * The raw interface delivers an Object, which is cast without a check to a list of
         * WordModel.
         */
        @Override
        public void onData(Object data) {
            handleWords((List<WordModel>) data);
        }


        @Override
        public void onResult(int resultCode, String desc) {
            LoadingManager.getInstance().dismiss();
            LandFragment sh = getFragment().get();
            if (sh != null) {
                //这里不处理错误
                try {
                    sh.hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Caches the fetched words along with the full id list, then calls loadWords again, which
         * either asks for words still missing or starts the game.
         */
        public void handleWords(final List<WordModel> words) {
            LoadingManager.getInstance().dismiss();
            WordDatabase.getInstance().refreshCache(false, getWords(), words);
            LandFragment sh = getFragment().get();
            if (sh != null) {
                try {
                    sh.loadWords();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the plane screen's data from the chosen city. city_id is 1 for a grid city and -1 for
     * the image, so a tap on the image gives -1.
     */
    public void startPlaneActivity() {
        ExploreEquipModel.Dat dat = new ExploreEquipModel.Dat();
        dat.setCity_name(cityData.getCity_name());
        dat.setBg_url(cityData.getBg_url());
        dat.setExplore_id(cityData.getExplore_id());
        dat.setUse_mechs(cityData.getUse_mechs());
        if (isLandCity) dat.setCity_id(1);
        else dat.setCity_id(-1);
        startActivity(ExploreByPlaneActivity.createIntent(getActivity(), dat));
    }

    /**
     * A grid city opens LandDetailsActivity with the land's name; the image opens
     * CrystalMineDetailsActivity with the land's id.
     */
    public void startDetailsActivity() {
        if (isLandCity)
            startActivity(LandDetailsActivity.createIntent(getActivity(), cityData, landModel.getDat().get(position).getLand_name()));
        else
            startActivity(CrystalMineDetailsActivity.newIntent(getActivity(), cityData, landModel.getDat().get(position).getLand_id()));
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views while rootView7 is kept; createView binds them again for
        // the next view.
        super.onDestroyView();
        binder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Thread count passed to every DownloadManager.downloadFile call.
     */
    private int threadCount = 4;

    /**
     * Example: if the map uses ids 1, 2 and 3 and only 3 is missing from WordDatabase, only 3 is
     * requested and the full list is kept in wordCallback. With none missing, the cache is
     * refreshed with an empty fetched list and the game starts.
     */
    private void loadWords() {
        List<Integer> lst = ClueFlowManager.getInstance().collectMapWordIds(GameStateHolder.getInstance().getExploreMap());
        List<Integer> missingIds = WordDatabase.getInstance().findMissingIds(lst);
        if (missingIds.size() > 0) {
            LoadingManager.getInstance().show(getActivity());
            wordCallback.setWords(lst);
            statHelper.requestWords(missingIds, wordCallback);
        } else {
            //没有缺失的单词，直接进入
            WordDatabase.getInstance().refreshCache(false, lst, new ArrayList<WordModel>());
            startExploreByPlane();
        }
    }

    private void downloadMap(int mapId) {


        // Only takes effect once a progress event has set downloading.
        if (downloading) {
            return;
        }

        // Paired with EventBusHelper.onTaskEnd in the failure and success branches of
        // onDownloadMessageEvent.
        EventBusHelper.onTaskStart(getActivity());

        //拼接下载网址
        String tag = ("debug".equals("release") ? "debug" : "release");
        String mapUrl = Constants.resourceUrlBase + "/watch/explore_map/" + tag + "/map" + mapId + ".zip";

        mapDir = CachePaths.mapGameCacheDir + mapId + "/";
        LogUtils.logInfo("ActivityFragmentTag", "即将创建DLDialog");
        // The showing dialog also marks the download as this page's, which lets
        // onDownloadMessageEvent accept its events.
        downloadDialog = new LoadingDialog(getActivity());
        downloadDialog.setMessage("下载资源中");
        downloadDialog.show();
        //下载期间屏蔽触摸
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Progress and result come back as posted DownloadEvents, not as a return value.
        DownloadManager.getInstance().downloadFile(mapUrl, mapDir, threadCount, mapId);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMessageEvent(DownloadManager.DownloadEvent event) {
        // Events of downloads this page did not start (no dialog of its own showing) are not its.
        if (downloadDialog == null || !downloadDialog.isShowing()) return;
        // Event types other than the three below are ignored.
        switch (event.getEventType()) {
            case "download_loading":
                if (downloadDialog != null && event != null) {
                    downloadDialog.setProgress(event.getProgress());
                }
                downloading = true;
                break;
            case "download_failed":
                // Closes the dialog, re-enables touches and ends the task, so the user can tap
                // again to retry the download.
                downloadDialog.dismiss();
                downloading = false;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.onTaskEnd(getActivity());

                String zipPath = mapDir + event.getTag();
                String savePath = mapDir;
                CommonUtil.logUserInfo("下载失败：" + zipPath);
                CommonUtil.showToast("资源下载失败，请重新下载");
                ZipUtils.unzipFile(zipPath, savePath, 2);
                break;
            case "download_success":
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                EventBusHelper.onTaskEnd(getActivity());

                // The event tag is appended to the field mapDir, which ends in a slash, to give
                // the zip path.
                zipPath = mapDir + event.getTag();
                savePath = mapDir;
                boolean unzipped = false;
                try {
                    // Unpacking errors are logged. The finally block closes the dialog and goes on
                    // to loadWords only when unpacking succeeded.
                    if (ZipUtils.unzipFile(zipPath, savePath, 1) != 0) throw new java.io.IOException("unzip failed");
                    unzipped = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.logUserInfo("解压" + zipPath + "失败:" + e.getMessage());
                } finally {
                    downloadDialog.dismiss();
                    downloading = false;
                    if (unzipped) loadWords();
                    else CommonUtil.showToast("资源下载失败，请重新下载");
                }
                break;
        }

    }

    /**
     * Takes no city data, unlike startPlaneActivity, which passes the chosen city's fields.
     */
    private void startExploreByPlane() {
        Intent intent = ExploreByPlaneActivity.createGameIntent(getActivity());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreStatusChange(ExploreEventItem stateObj) {
        // Any ExploreEventItem marks the last tapped city as opened, so its next grid tap loads
        // the map instead of asking for the clock. Before any tap, the event is ignored.
        if (cityData != null) cityData.setExplore_status(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExploreCityIdModule(IntValue city_id) {
        // Replaces the last tapped city's explore_id with the posted value, which decides whether
        // the next tap explores or opens details.
        if (cityData != null) cityData.setExplore_id(city_id.getValue());
    }

}
