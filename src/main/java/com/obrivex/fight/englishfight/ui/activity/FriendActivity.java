/*
 * Extends the base friend list. It adds a type of 1 to the request, and it may show a one-step
 * guide dialog before the first load. The first page gets a pinned entry with friend id 0 at the
 * top, and recommendations are appended once the last page arrives. A click records the row's
 * position so that a later FriendListRefreshEvent can remove that row from both friendItems and
 * the adapter. The guide dialog handle lives in guideDialog and is cleared by onPause, onDestroy
 * or the dialog's dismiss listener.
 */
package com.obrivex.fight.englishfight.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obrivex.fight.englishfight.data.FriendListRefreshEvent;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.FriendInfoModel;
import com.obrivex.fight.englishfight.model.FriendListModel;
import com.obrivex.fight.englishfight.ui.fragment.GuideDialog;
import com.obrivex.fight.englishfight.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendActivity extends FriendBaseActivity {
    /**
     * Index into friendItems of the last clicked row, or -1 before any click. The pinned entry at
     * index 0 counts in this index.
     */
    private int clickedPosition = -1;
    /**
     * Recommendations from the last response that carried any; each is flagged so that clicking it
     * opens nothing.
     */
    private List<FriendInfoModel> recommendList=new ArrayList<>();
    private GuideDialog guideDialog;
    /**
     * Holds this activity only weakly, so the dialog that keeps the listener does not keep the
     * activity alive.
     */
    private GuideDismissListener dismissListener = new GuideDismissListener(new WeakReference<FriendActivity>(this));

    @Override
    protected void onSetupRefresh() {
        // setupRefresh calls this before autoRefresh, so the first request already carries the
        // type.
        params.put("type", 1);
        // On devices matched by these checks, the title is cleared and the guide is skipped, but
        // the base behavior still runs.
        if (DeviceUtil.isHuaWei() || DeviceUtil.isXtc()) {
            mTvFriendName.setText("");
            super.onSetupRefresh();
            return;
        }

        // When the guide shows, the base onSetupRefresh is not called. setupRefresh still goes on
        // to autoRefresh, so the list loads behind the dialog.
        if (GuideManager.getInstance().shouldShow(4)) {
            GuideManager.GuideItem guide = GuideManager.getInstance().getGuide(4);
            guideDialog = new GuideDialog();
            guideDialog.setSingleStep(guide.imageRes, guide.rawRes, dismissListener);
            guideDialog.show(getSupportFragmentManager(), "");
        } else {
            super.onSetupRefresh();
        }
    }

    @Override
    public void onFriendListLoaded(FriendListModel friendListModel) {
        if (friendListModel != null) {
            List<FriendInfoModel> friendList = friendListModel.getFriendList();
            // Stored before refreshList runs, so refreshAdapter's last flag reflects this
            // response.
            showFort = friendListModel.getShow_fort();
            int total = friendListModel.getTotal();//得到总好友数量
            mTvFriendName.setText("我的好友 ( " + total + " )");

            // Unlike the base, the first page is copied into friendItems instead of replacing the
            // list, and no empty hint is shown.
            if (this.page == 1) {
                mFriendRefreshLayout.finishRefresh();
                if (friendList.size() == 0) {
                    mFriendRefreshLayout.finishRefreshWithNoMoreData();
                }
                friendItems.clear();
                friendItems.addAll(friendList);
                // Inserted after the copy so it always sits at index 0. Its friend id 0 is what
                // onItemClickEventMessage routes to the message list.
                friendItems.add(0, new FriendInfoModel(0, "踢卡守护神", 1002, 50, 0, 0));
            } else {
                friendItems.addAll(friendList);
            }

            // A page shorter than 10 (for example 7) counts as the last one, so recommendations
            // are appended once, after all friends. Exactly 10 keeps load-more open.
            if (friendList.size() != 10) {
                mFriendRefreshLayout.finishLoadMoreWithNoMoreData();//不能获取更多
                if (friendListModel.getRecommends() != null) recommendList = friendListModel.getRecommends();
                for (FriendInfoModel friend : recommendList) {
                    friend.setRecommend(true);
                }
                friendItems.addAll(recommendList);
            } else {
                mFriendRefreshLayout.finishLoadMore();
            }

            refreshList();
        }
    }

    @Override
    protected void refreshAdapter() {
        // Same call as the base, except that the fifth flag is true.
        adapter.updateData(friendItems, false, false, true, true,this.showFort==1);
    }

    @Subscribe
    @Override
    public void onItemClickEventMessage(ItemClickEvent clickEvent) {
        FriendInfoModel clickedItem = clickEvent.model;
        // Recorded before the null check so that deleteFriend can later remove this row.
        clickedPosition = clickEvent.position;
        if (clickedItem == null) {
            return;
        }

        Intent intent = null;
        int friend_id = clickedItem.getFriend_id();
        if (friend_id == 0) {
            intent = new Intent(this, TkMessageListActivity.class);
        } else {
            // Recommended entries are not friends yet, so tapping them does nothing.
            if (clickedItem.isRecommend()) {
                return;
            }
            intent = new Intent(this, FriendDetailActivity.class);
            intent.putExtra("friend_id", friend_id);
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * 删除好友后移除列表中对应的项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFriend(FriendListRefreshEvent reservedSlot) {
        // The bounds check covers the initial -1 and a list that has shrunk since the click, for
        // example after a refresh.
        if (clickedPosition >= 0 && clickedPosition < friendItems.size()) {
            friendItems.remove(clickedPosition);
            adapter.remove(clickedPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the guide from staying up past the pause. guideDialog is nulled inside
        // dismissGuide, so a second call does nothing.
        dismissGuide();
    }

    private void dismissGuide() {
        if (guideDialog != null && guideDialog.isAdded()) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        guideDialog = null;
    }

    public static class GuideDismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<FriendActivity> activityRef;

        public GuideDismissListener(WeakReference<FriendActivity> activityRef) {
            this.activityRef = activityRef;
        }

        public WeakReference<FriendActivity> getActivityRef() {
            return activityRef;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            FriendActivity myScoreActivity = getActivityRef().get();
            // Clears the activity's handle only while the activity still exists; the guide is
            // marked shown either way.
            if (myScoreActivity != null && myScoreActivity.guideDialog != null) {
                myScoreActivity.guideDialog = null;
            }
            GuideManager.getInstance().markShown(4);
        }
    }
}
