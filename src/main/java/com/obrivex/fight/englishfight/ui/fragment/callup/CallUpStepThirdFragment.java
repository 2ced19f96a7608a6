/*
 * Shows a paged list of players, either for a call-up flow or, when the arguments carry type
 * "missile", for a list tied to a mail id. Pull-to-refresh resets pageNumber to 1 and load-more
 * increments it. Both go through loadPlayers, which writes the page into the shared requestParams
 * and asks statHelper for the list, replying through a callback that holds the fragment only
 * weakly. handlePlayerList turns the users into FriendInfoModel rows, replaces or extends
 * friendList, settles the refresh and load-more states and then runs markMailRead. EventBus
 * registration in createView and unregistration in onDestroyView bracket the item-click and
 * row-removal subscribers.
 */
package com.obrivex.fight.englishfight.ui.fragment.callup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.FriendListAdapter;
import com.obrivex.fight.englishfight.base.BaseFragment;
import com.obrivex.fight.englishfight.data.FriendListRefreshEvent;
import com.obrivex.fight.englishfight.data2.MessageController;
import com.obrivex.fight.englishfight.model.BaseModel;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.model.PlayerListModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.activity.FriendBaseActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendDetailActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendSearchResultActivity;
import com.obrivex.fight.englishfight.ui.activity.TKTeacherMessageActivity;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CallUpStepThirdFragment extends BaseFragment {

    private static final String TAG = "CallUpStepThirdFragment";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_invite_player)
    RecyclerView rvInvitePlayer;

    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_invite_players)
    TextView tvInvitePlayers;

    @BindView(R.id.tv_empty_view)
    TextView tvEmptyView;

    /**
     * handlePlayerList treats a page shorter than this as the last page, while createView sends
     * the page size as a literal 10, so the two values must agree.
     */
    protected final int pageSize = 10;
    /**
     * One-based. Refresh sets it to 1, load-more raises it before requesting, and
     * finishLoadingAfterFailure lowers it again when a later page fails.
     */
    protected int pageNumber = 1;
    /**
     * When true, loadPlayers sends no request and only re-renders the current friendList.
     */
    protected boolean localMode = false;
    /**
     * Shared by every request. Only the "page" entry changes between loads, and the "type" entry
     * also decides the empty-list layout in refreshEmptyState.
     */
    protected Map<String, Object> requestParams;

    // 存放参数好友List
    protected List<FriendInfoModel> friendList = new ArrayList<>();
    protected FriendListAdapter adapter;
    /**
     * Reaches the adapter only as the last flag of updateData, which is true when this is 1.
     */
    protected int inviteMode = 0;

    /**
     * A value of -1 means no row is waiting to be removed by deleteFriend.
     */
    private int selectedIndex = -1;
    Unbinder unbinder;
    private String callType = "callUp";
    /**
     * Stays 0 unless the missile arguments supply it. A non-zero value disables pull-to-refresh
     * after the first response and makes markMailRead send its request.
     */
    private int mailId;

    private MessageController mailSender;

    /**
     * The weak reference means a request still pending does not keep this fragment reachable after
     * it is gone.
     */
    private FragmentCallback responseCallback = new FragmentCallback(new WeakReference<>(this));

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_call_up_step_third, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Paired with EventBus.getDefault().unregister(this) in onDestroyView, so the two must stay in step.
        EventBus.getDefault().register(this);
        mailSender = new MessageController(statHelper);

        requestParams = new ArrayMap<>();
        Bundle bundle = getArguments();
        // With type "missile" the request carries mail_id and no type. With no arguments or any
        // other type, it carries type 0.
        if (bundle != null && "missile".equals(bundle.getString("type"))) {
            tvTitle.setText("玩家列表");
            callType = "missile";
            tvInvitePlayers.setVisibility(View.VISIBLE);
            mailId = bundle.getInt("mail_id");
            requestParams.put("mail_id", mailId);
        } else {
            callType = "callUp";
            requestParams.put("type", 0);
        }

        requestParams.put("page", pageNumber);
        requestParams.put("size", 10);

        // initRefreshLayout ends with autoRefresh, which starts the first load, so requestParams
        // must be filled before this call.
        initRefreshLayout();

        return view;
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                LogUtils.logInfo(TAG, "玩家列表下拉刷新");
                pageNumber = 1;
                loadPlayers();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                LogUtils.logInfo(TAG, "征集令列表记载更多");
                // Raised before the request goes out. A failed page is undone in
                // finishLoadingAfterFailure, so the next load-more asks for the same page again.
                ++pageNumber;
                loadPlayers();
            }
        });

        // autoRefresh fires the onRefresh listener above, so the first page is loaded through the
        // same path as a manual pull.
        refreshLayout.autoRefresh();
    }

    protected void loadPlayers() {
        if (localMode) {
            setupList();
        } else {
            requestParams.put("page", pageNumber);
            statHelper.requestPlayerList(requestParams, responseCallback);
        }
    }

    protected void setupList() {
        // Created once with an empty list. The rows are always supplied afterwards by
        // refreshEmptyState through updateData.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rvInvitePlayer.setLayoutManager(layoutManager);

            adapter = new FriendListAdapter(getContext(), new ArrayList<FriendInfoModel>());
            rvInvitePlayer.setAdapter(adapter);
        }

        refreshEmptyState();
    }

    protected void refreshEmptyState() {
        if (friendList == null || friendList.size() == 0) {
            // Only a "type" of 1 keeps the list visible when empty. With the parameters createView
            // sets (type 0 or no type), an empty list shows tvEmptyView and hides refreshLayout.
            if (Integer.valueOf(1).equals(requestParams.get("type"))) {
                tvEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvEmptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            tvEmptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        adapter.updateData(friendList, false, false, false, false, inviteMode == 1);
    }

    /**
     * Without a thread mode, EventBus delivers this on whichever thread posted the ItemClickEvent.
     */
    @Subscribe
    public void onItemClickEventMessage(FriendBaseActivity.ItemClickEvent event) {
        FriendInfoModel friendInfo = event.model;
        // Stored before the null check so a later FriendListRefreshEvent removes this row.
        selectedIndex = event.position;

        Intent intent;
        if (friendInfo == null) {
            return;
        }

        int friendId = friendInfo.getFriend_id();
        // A friend id of 0 opens the teacher message screen. A player marked as a friend opens the
        // detail screen by id. A recommended player passes the whole model to the search-result
        // screen.
        if (friendId == 0) {
            intent = new Intent(getActivity(), TKTeacherMessageActivity.class);
        } else if (!friendInfo.isRecommend()) {
            intent = new Intent(getActivity(), FriendDetailActivity.class);
            intent.putExtra("friend_id", friendId);
        } else {
            intent = new Intent(getActivity(), FriendSearchResultActivity.class);
            intent.putExtra("friendInfo", friendInfo);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread because it changes both friendList and the adapter. The bounds check
     * ignores -1 or an index left stale by a reload. Resetting to -1 keeps a second event from
     * removing a different row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFriend(FriendListRefreshEvent event) {
        if (selectedIndex >= 0 && selectedIndex < friendList.size()) {
            friendList.remove(selectedIndex);
            adapter.remove(selectedIndex);
            selectedIndex = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Called on each list response through FragmentCallback.onData. Any response that is not a
     * PlayerListModel only reaches the finally block.
     */
    public void handlePlayerList(BaseModel resModel) {
        try {
            // For a mail-linked list, pull-to-refresh is turned off after the first response, but
            // load-more stays active.
            if (mailId != 0 && refreshLayout != null) {
                refreshLayout.setEnableRefresh(false);
            }
            if (resModel instanceof PlayerListModel) {
                PlayerListModel playerListModel = (PlayerListModel) resModel;
                List<FriendInfoModel> friendInfoList = new ArrayList<>();

                tvInvitePlayers.setVisibility(View.VISIBLE);
                // When there are no users, the invite text switches to a prompt and friendInfoList
                // stays empty, which the paging checks below treat as the last page.
                if (playerListModel.getDat().getUsers() == null || playerListModel.getDat().getUsers().size() <= 0) {
                    tvInvitePlayers.setText("如何征集玩家");
                } else {
                    for (PlayerListModel.User item : playerListModel.getDat().getUsers()) {
                        FriendInfoModel playerInfoModel = new FriendInfoModel();
                        playerInfoModel.setFriend_id(item.getUser_id());
                        playerInfoModel.setNick_name(item.getNick_name());
                        playerInfoModel.setAvatar_id(item.getAvatar_id());
                        playerInfoModel.setLevel_id(item.getLevel_id());
                        playerInfoModel.setFort_level(item.getFort_level());
                        playerInfoModel.setAvatar_url(item.getAvatar_url());
                        playerInfoModel.setAchieve_url(item.getAchieve_url());
                        playerInfoModel.setUser_code(item.getUser_code());

                        // Only is_friend equal to 1 counts as an existing friend. Any other value
                        // marks the row as recommended, and a click on it then opens
                        // FriendSearchResultActivity.
                        playerInfoModel.setRecommend(item.getIs_friend() != 1);
                        friendInfoList.add(playerInfoModel);
                    }
                }
                // Page 1 swaps friendList for the new list object, dropping the old rows. Later
                // pages append to the current list.
                if (pageNumber == 1) {
                    // 刷新
                    refreshLayout.finishRefresh();
                    if (friendInfoList.size() == 0) {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }

                    this.friendList = friendInfoList;
                } else {
                    // 记载更多
                    this.friendList.addAll(friendInfoList);
                }
                // For example 7 users means no more pages and calls finishLoadMoreWithNoMoreData(); exactly 10 calls finishLoadMore() so
                // loading more stays possible.
                if (friendInfoList.size() != pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                setupList();
            }
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "玩家列表处理失败: " + e);
            finishLoadingAfterFailure();
        } finally {
            markMailRead();
        }
    }

    private void markMailRead() {
        if (mailId != 0) {
            mailSender.unlockMessage(mailId, 3, null);
        }
    }

    /**
     * For example, a failed load of page 3 sets pageNumber back to 2, so the next load-more asks
     * for page 3 again, while page 1 is never lowered. The null check covers a call made after the
     * views were unbound.
     */
    private void finishLoadingAfterFailure() {
        if (pageNumber > 1) {
            --pageNumber;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment, only the weak one it is given.
     */
    public static class FragmentCallback implements ResultListener<BaseModel> {

        private WeakReference<CallUpStepThirdFragment> fragmentRef;

        public WeakReference<CallUpStepThirdFragment> getFragmentRef() {
            return fragmentRef;
        }

        public FragmentCallback(WeakReference<CallUpStepThirdFragment> fragmentRef) {
            this.fragmentRef = fragmentRef;
        }

        @Override
        public void onData(BaseModel data) {
            // Null data and a fragment that has already been collected are both ignored here.
            if (data != null) {
                CallUpStepThirdFragment fragment = getFragmentRef().get();
                if (fragment != null) {
                    try {
                        fragment.handlePlayerList(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onResult(int code, String msg) {
            // Any onResult call is treated as a failed load: the paging and spinners are rolled
            // back, and the mail is still marked.
            CallUpStepThirdFragment fragment = getFragmentRef().get();
            if (fragment != null) {
                fragment.finishLoadingAfterFailure();
                fragment.markMailRead();
            }
        }
    }
}
