/*
 * Shows a paged friend list inside a pull-to-refresh RecyclerView. onCreate binds the views,
 * registers with EventBus and builds the shared params map. setupRefresh then wires the listeners,
 * and its autoRefresh triggers the first load. Refresh resets page to 1 and load-more increments
 * it. loadPage sends the request with a callback that holds the activity weakly, which routes to
 * onFriendListLoaded or onFriendListFailed. Both settle the refresh layout, and a successful load
 * goes on to refreshList, which creates the adapter lazily and pushes friendItems through
 * refreshAdapter. Subclasses hook in through onSetupRefresh, refreshAdapter, onConfirmClick,
 * onItemClickEventMessage and onFriendListLoaded.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.FriendListAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.model.FriendListModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.SearchFriendDialog;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendBaseActivity extends BaseActivity {

    @BindView(R.id.friend_rv)
    protected RecyclerView mFriendRv;
    @BindView(R.id.friend_refresh_Layout)
    protected SmartRefreshLayout mFriendRefreshLayout;
    @BindView(R.id.friend_no_data_hint)
    protected LinearLayout mFriendNoDataHint;
    @BindView(R.id.friend_search_btn)
    protected Button mFriendSearchBtn;
    @BindView(R.id.tv_friend_name)
    protected TextView mTvFriendName;

    protected FriendListAdapter adapter;
    protected List<FriendInfoModel> friendItems = new ArrayList<>();
    
    /**
     * A response exactly this long means more pages may follow; a shorter one ends paging.
     */
    protected final int pageSize = 10;
    /**
     * One-based page index. It is raised before a load-more request and rolled back if that
     * request fails.
     */
    protected int page = 1;
    /**
     * Reused for every request; only "page" is rewritten per call, so entries added by subclasses
     * persist.
     */
    protected Map<String, Object> params;
    private FriendListCallback networkCallback = new FriendListCallback(new WeakReference<FriendBaseActivity>(this));
    /**
     * When true, no request is sent and refreshList appends fixed sample entries on every call, so
     * repeated refreshes add them again.
     */
    protected boolean useDemoData = false;
    /**
     * Set by subclasses from the response; refreshAdapter passes true as its last flag only when
     * this equals 1.
     */
    protected int showFort = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        
        // Built before setupRefresh, because onSetupRefresh, called from it, may write to params
        // in a subclass.
        params = new ArrayMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        setupRefresh();
    }

    protected void onSetupRefresh() {
        activityHelper.playInteractive(18);
    }

    protected void setupRefresh() {
        // Called first so that subclasses can change params or show UI before the first request
        // goes out.
        onSetupRefresh();

        if(DeviceUtil.isHuaWei() || DeviceUtil.isXtc()){
            mFriendSearchBtn.setVisibility(View.GONE);
        }

        // Header height depends on this device check: 45 when it matches, 35 otherwise.
        if (DeviceUtil.isSgtc()) {
            mFriendRefreshLayout.setHeaderHeight(45.0F);
        } else {
            mFriendRefreshLayout.setHeaderHeight(35.0F);
        }
        mFriendRefreshLayout.setHeaderMaxDragRate(10.0F);
        //下拉刷新监听
        mFriendRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.logInfo("FriendBaseActivity", "好友列表下拉刷新");
                // A refresh always restarts from the first page; onFriendListLoaded then replaces
                // the list instead of appending.
                page = 1;
                loadPage();
            }
        });
        //上拉刷新加载
        mFriendRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogUtils.logInfo("FriendBaseActivity", "好友列表记载更多");
                // Raised before the request; onFriendListFailed rolls it back so a retry asks for
                // the same page.
                page++;
                loadPage();
            }
        });
        // Fires the refresh listener above, which sets page to 1 and calls loadPage.
        mFriendRefreshLayout.autoRefresh();
    }

    protected void refreshList() {
        if (useDemoData) {
            friendItems.add(new FriendInfoModel(0, "踢卡守护神", 1, 0, 0, 0));
            friendItems.add(new FriendInfoModel(1, "小明", 1, 11, 1, 0));
            friendItems.add(new FriendInfoModel(GameStateHolder.getInstance().getPlayerStat().getUser_id(), "我", 1, 11, 2, 0));
            friendItems.add(new FriendInfoModel(3, "小蓝", 1, 22, 3, 0));
            friendItems.add(new FriendInfoModel(4, "小只", 1, 12, 4, 0));
            friendItems.add(new FriendInfoModel(2, "小红", 1, 112, 5, 0));
        }

        // The adapter is created on the first result with an empty list; refreshAdapter then fills
        // it with friendItems.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mFriendRv.setLayoutManager(layoutManager);
            adapter = new FriendListAdapter(this, new ArrayList<FriendInfoModel>());
            mFriendRv.setAdapter(adapter);
        }


        refreshAdapter();
    }

    protected void refreshAdapter(){
        adapter.updateData(friendItems, false, false, true, false,showFort==1);
    }

    protected void loadPage() {
        if (useDemoData) {
            refreshList();
        } else {
            // Written just before each request because the map is shared between calls.
            params.put("page", page);
            // The response comes back through networkCallback to onFriendListLoaded or
            // onFriendListFailed.
            statHelper.requestFriendList(params, networkCallback);
        }
    }

    @OnClick({R.id.friend_search_btn, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                onConfirmClick();
                break;
            case R.id.friend_search_btn:
                showSearchDialog();
                break;
        }
    }

    protected void onConfirmClick(){}

    protected void showSearchDialog() {
        SearchFriendDialog searchFriendDialog = new SearchFriendDialog();
        searchFriendDialog.show(getSupportFragmentManager(), "a");
    }

    protected void showEmptyHint() {
        // Also closes load-more, so an empty list cannot page further.
        mFriendRefreshLayout.finishRefreshWithNoMoreData();
        mFriendNoDataHint.setVisibility(View.VISIBLE);
    }

    /**
     * 收到刷新事件时重新加载好友列表
     */
    @Subscribe
    public void onRefreshFriendList(RefreshEvent refreshEvent) {
        // Goes through the refresh listener, so the list reloads from page 1.
        mFriendRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onItemClickEventMessage(ItemClickEvent clickEvent) {
    }



    public void onFriendListLoaded(FriendListModel friendListModel) {
        if (friendListModel != null) {
            List<FriendInfoModel> friendList = friendListModel.getFriendList();
            //后续页情况
            if (page > 1) {
                // For example, 7 items out of 10 ends paging, while exactly 10 keeps load-more
                // open even if the next page turns out empty.
                if (friendList.size() != pageSize) {
                    mFriendRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mFriendRefreshLayout.finishLoadMore();
                }
                friendItems.addAll(friendList);
            }else {
                //第一页情况
                mFriendRefreshLayout.finishRefresh();
                if (friendList.size() == 0) {
                    showEmptyHint();
                } else {
                    mFriendNoDataHint.setVisibility(View.GONE);
                }
                // Replaces friendItems with the response's own list object; later pages add to
                // that list.
                friendItems = friendList;
            }
            refreshList();
        }
    }

    private void onFriendListFailed() {
        // A failed later page undoes the page++ from load-more and stops its spinner. A failed
        // first page only ends the refresh, leaving the current items shown.
        if (page > 1) {
            page--;
            mFriendRefreshLayout.finishLoadMore();
        } else {
            mFriendRefreshLayout.finishRefresh();
        }
    }

    public static class ItemClickEvent {

        public FriendInfoModel model;
        /**
         * The row's position as reported by the adapter; FriendActivity uses it as an index into
         * friendItems.
         */
        public int position;

        public ItemClickEvent(int position, FriendInfoModel model) {
            this.position = position;
            this.model = model;
        }
    }


    /**
     * Empty marker; posting one makes every registered list reload through onRefreshFriendList.
     */
    public static class RefreshEvent {
    }



    /**
     * Static, holding the activity weakly, so a pending request does not keep a destroyed activity
     * alive. Once the activity is gone, results are dropped.
     */
    public static class FriendListCallback implements ResultListener<FriendListModel> {

        private WeakReference<FriendBaseActivity> activityRef;

        public WeakReference<FriendBaseActivity> getActivityRef() {
            return activityRef;
        }

        public FriendListCallback(WeakReference<FriendBaseActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(int code, String message) {
            FriendBaseActivity friendActivity = getActivityRef().get();
            if (friendActivity != null) {
                friendActivity.onFriendListFailed();
            }
        }

        @Override
        public void onData(FriendListModel friendListModel) {
            FriendBaseActivity friendActivity = getActivityRef().get();
            if (friendActivity != null) {
                friendActivity.onFriendListLoaded(friendListModel);
            }
        }
    }

}
