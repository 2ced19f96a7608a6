/*
 * Shows a paged list of friend moments in a pull-to-refresh ListView. Refreshing resets pageIndex
 * to 1 and load-more increments it. loadMoments then requests that page of pageSize items, or adds
 * sample entries when mockMode is set. MomentCallback passes the response to handleMoments, which
 * replaces the list for page 1 or appends to it for later pages, ends the refresh or load
 * indicator, and hands the list to the adapter through refreshList. On failure, onMomentsFailed
 * ends the indicator and, for later pages, rolls pageIndex back.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.FriendMomentAdapter;
import com.obrivex.fight.englishfight.base.BaseActivity;
import com.obrivex.fight.englishfight.model.FriendMomentListModel;
import com.obrivex.fight.englishfight.network.ResultListener;
import com.obrivex.fight.englishfight.ui.fragment.CustomDialog;
import com.obrivex.fight.englishfight.util.DeviceUtil;
import com.obrivex.fight.englishfight.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendMomentActivity extends BaseActivity {
    @BindView(R.id.iv_help)
    ImageView mBtnHelp;
    @BindView(R.id.tv_list_title)
    TextView mTitleTv;
    @BindView(R.id.message_refresh_Layout)
    SmartRefreshLayout mMessageRefreshLayout;
    @BindView(R.id.message_no_data_hint)
    LinearLayout mMessageNoDataHint;
    @BindView(R.id.message_lv)
    ListView mMessageLv;
    private List<FriendMomentListModel.FriendMomentModel> momentList = new ArrayList<>();
    private MomentCallback momentCallback = new MomentCallback(new WeakReference<>(this));
    private FriendMomentAdapter messageAdapter;
    /**
     * Also the full-page size: a later page with any other count is taken as the last one.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;
    // when set, the list is filled with local sample entries instead of a server request
    private boolean mockMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // This call sets the title, hides the help button and registers the
        // refresh and load-more listeners.
        initRefreshLayout();
        this.activityHelper.playInteractive(19);
    }

    private void initRefreshLayout() {
        mTitleTv.setText("好友动态");
        mBtnHelp.setVisibility(View.GONE);
        // A taller refresh header is used when DeviceUtil.isSgtc() returns true.
        if (DeviceUtil.isSgtc()) {
            mMessageRefreshLayout.setHeaderHeight(45f);
        } else {
            mMessageRefreshLayout.setHeaderHeight(35f);
        }
        mMessageRefreshLayout.setHeaderMaxDragRate(10f);
        mMessageRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.logInfo("FriendMomentActivity", "好友动态下拉刷新");
                // Pulling down restarts paging from the first page.
                pageIndex = 1;
                loadMoments();
            }
        });
        mMessageRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.logInfo("FriendMomentActivity", "好友动态记载更多");
                pageIndex++;
                loadMoments();
            }
        });
        // autoRefresh starts a refresh that runs the listener above, so the first page loads
        // without a pull.
        mMessageRefreshLayout.autoRefresh();
    }

    private void loadMoments() {
        if (mockMode) {
            refreshList();
        } else {
            statHelper.requestMomentList(pageIndex, pageSize, momentCallback);
        }
    }

    /**
     * Creates the adapter on first use and afterwards passes it the current list. setMoments is
     * needed because handleMoments can replace momentList with a list object the adapter was not
     * constructed with.
     */
    private void refreshList() {
        if (mockMode) {
            LogUtils.logDebug("FriendMomentActivity", "TODO 测试用的测试用的 =====》》》》》");
            // Each call adds the three samples again, so in mock mode every refresh or load-more
            // grows the list by three.
            momentList.add(new FriendMomentListModel.FriendMomentModel(1, "昵称1", 1, "描述什么的"));
            momentList.add(new FriendMomentListModel.FriendMomentModel(2, "昵称2", 2, "描述什22么的"));
            momentList.add(new FriendMomentListModel.FriendMomentModel(3, "昵称3", 0, "描述什33333么的"));
        }
        if (messageAdapter == null) {
            messageAdapter = new FriendMomentAdapter(this, momentList);
            mMessageLv.setAdapter(messageAdapter);
        } else {
            messageAdapter.setMoments(momentList);
        }
    }

    public void handleMoments(FriendMomentListModel data) {
        if (data != null) {
            List<FriendMomentListModel.FriendMomentModel> list = data.getArray();
            // Only a later page of exactly 10 items keeps load-more open. For example, 7 items on
            // page 2 marks the end, while 10 items lets page 3 be requested.
            if (pageIndex > 1) { //分页加载
                if (list.size() != pageSize) {
                    mMessageRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mMessageRefreshLayout.finishLoadMore();
                }
                momentList.addAll(list);
            } else { //首页刷新
                // An empty first page also turns off load-more and shows the no-data hint.
                mMessageRefreshLayout.finishRefresh();
                if (list.size() == 0) {
                    mMessageRefreshLayout.finishRefreshWithNoMoreData();
                    mMessageNoDataHint.setVisibility(View.VISIBLE);
                } else {
                    mMessageNoDataHint.setVisibility(View.GONE);
                }
                // The first page replaces the list object rather than its contents.
                momentList = list;
            }
            refreshList();
        }
    }

    private void onMomentsFailed() {
        // Rolling pageIndex back makes the next load-more ask for the same page again; for
        // example, a failing page 3 leaves pageIndex at 2.
        if (pageIndex > 1) {
            pageIndex--;
            mMessageRefreshLayout.finishLoadMore();
        } else {
            mMessageRefreshLayout.finishRefresh();
        }
    }

    @OnClick(R.id.iv_help)
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_help) {
            // The dialog shows the help text with only the cancel-side button, so tapping it just
            // closes the dialog.
            CustomDialog dialog = new CustomDialog();
            dialog.setTexts("消息介绍", "1、好友的消息只能存在1天,要及时处理哦~\n" +
                    "2、如果对方没有同意添加好友，可能是消息过期了，别灰心！再试一次吧！\n" +
                    "3、申请和好友交换的卡片会被锁定哦！不过别担心，卡片锁定只会持续1天。");
            dialog.setUseHtml(false);
            dialog.setSubTextColor(Color.WHITE);
            dialog.setSubTextSize(10);
            dialog.setCancelButton(true, "确定");
            dialog.setConfirmButton(false, "");
            dialog.show(getSupportFragmentManager(), "dlg");
        }
    }

    /**
     * Reaches the activity only through a WeakReference. onResult is handled as a failure, and
     * non-null data goes to handleMoments, with any exception printed rather than thrown.
     */
    public static class MomentCallback implements ResultListener<FriendMomentListModel> {
        private WeakReference<FriendMomentActivity> activityRef;

        public WeakReference<FriendMomentActivity> getActivityRef() {
            return activityRef;
        }

        public MomentCallback(WeakReference<FriendMomentActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void onResult(final int code, final String msg) {
            FriendMomentActivity activity = getActivityRef().get();
            if (activity != null) {
                activity.onMomentsFailed();
            }
        }

        @Override
        public void onData(final FriendMomentListModel data) {
            if (data != null) {
                FriendMomentActivity activity = getActivityRef().get();
                if (activity != null) {
                    try {
                        activity.handleMoments(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
