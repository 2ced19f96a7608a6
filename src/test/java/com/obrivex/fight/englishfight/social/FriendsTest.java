/*
 * Drives the friend list, friend search, a friend's profile and the moments list from the home
 * screen. It checks row counts, toasts, intent extras and the player's social record on the
 * server. Paged lists are worked through their SmartRefreshLayout: loadMore waits until the layout
 * is idle and then starts the next page, and autoRefresh reloads page 1. A false return from
 * autoLoadMore marks the last page. rows counts items in either a RecyclerView or a ListView,
 * returning -1 until the list is found with an adapter.
 */
package com.obrivex.fight.englishfight.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.ExploreAwardItem;
import com.obrivex.fight.englishfight.ui.activity.FriendActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendDetailActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendMomentActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendSearchResultActivity;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeListActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterImgLibActivity;
import com.obrivex.fight.englishfight.ui.activity.TkMessageListActivity;
import com.obrivex.fight.englishfight.ui.activity.explore.PostCardAndElementActivity;
import com.obrivex.fight.englishfight.ui.fragment.SearchFriendDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.List;

/** Friends and moments: the list, search and request, a friend's profile, deleting a friend, moments. */
public class FriendsTest extends SocialTestBase {

    @Test
    public void friendListPagesBelowTheGuardianRow() {
        // Guide 4 is still pending, and opening the friend list plays it.
        assertTrue(GuideManager.getInstance().shouldShow(4));
        openFriends();
        waitUntil("guide 4 shown", () -> !GuideManager.getInstance().shouldShow(4));
        // The header counts 12 friends. Row 0 is the guardian, so friends start at row 1.
        assertEquals("我的好友 ( 12 )", text(R.id.tv_friend_name));
        assertEquals("踢卡守护神", rowName(0));
        assertEquals("小明", rowName(1));
        // Page 1 holds 11 rows, the guardian and 10 friends. The next page brings the total to 15.
        loadMore(R.id.friend_refresh_Layout);
        // The last page: 2 more friends, then the 2 players the server recommends, under their header.
        waitUntil("page 2", () -> rows(R.id.friend_rv) == 15);
        assertEquals("星星", rowName(12));
        assertEquals("米米", rowName(13));
        assertTrue(row(R.id.friend_rv, 13).findViewById(R.id.tv_recommend_friend).isShown());
        // autoLoadMore returns false once the last page is in.
        assertFalse(refresh(R.id.friend_refresh_Layout).autoLoadMore());
        waitUntil("refresh", () -> refresh(R.id.friend_refresh_Layout).autoRefresh());
        // A refresh goes back to page 1 alone, 11 rows.
        waitUntil("page 1 again", () -> rows(R.id.friend_rv) == 11);
        // The guardian row opens the message list rather than a profile.
        tap(row(R.id.friend_rv, 0));
        waitFor(TkMessageListActivity.class);
    }

    @Test
    public void searchByCodeSendsAFriendRequest() {
        openFriends();
        // Friend-list requests made so far, so the reload after the request can be detected.
        int lists = count("POST /api/fight/friend-list");
        search("90000014");
        waitFor(FriendSearchResultActivity.class);
        // Code 90000014 finds 安安. Confirming returns to the friend list and adds id 20014 to
        // applies.
        assertEquals("安安", text(R.id.friend_search_name_tv));
        assertEquals("90000014", text(R.id.friend_mech_num));
        click(R.id.friend_search_confirm_btn);
        waitFor(FriendActivity.class);
        assertEquals("等待对方同意", lastToast());
        assertTrue(player().obj("social").getJSONArray("applies").contains(20014));
        // The list below reloads: the player asked no longer shows among the recommended ones.
        waitUntil("list reloaded", () -> count("POST /api/fight/friend-list") > lists);
    }

    @Test
    public void searchRefusesShortAndUnknownCodes() {
        openFriends();
        // A 7-digit code is refused by the app with a toast, and no friend-find request is sent.
        search("9000001");
        assertEquals("踢卡编号错误", lastToast());
        assertFalse(server.log.contains("POST /api/fight/friend-find"));
        // The search dialog is still open, so the code is typed straight into its field. An
        // unknown 8-digit code closes the dialog, shows a toast and stays on the friend list.
        type(R.id.input_tk_num_et, "12345678");
        click(R.id.ll_friend_search_btn);
        waitUntil("dialog closed", () -> !(((FriendActivity) host.top()).getSupportFragmentManager().findFragmentByTag("a") instanceof SearchFriendDialog));
        assertEquals("没有找到这个踢卡编号", lastToast());
        assertTrue(host.top() instanceof FriendActivity);
    }

    /**
     * The first social player gets memento_num 2 before the list loads; the keepsake check later
     * expects 古董(2/2).
     */
    @Test
    public void friendProfileLinksToTheFriendsCollections() {
        ((JSONObject) server.worldList("social_players").get(0)).put("memento_num", "2");
        openFriends();
        // Row 1 is 小明, whose id is 20001.
        tap(row(R.id.friend_rv, 1));
        waitFor(FriendDetailActivity.class);
        waitUntil("profile", () -> "小明".equals(text(R.id.friend_detail_name_tv)));
        assertEquals("90000001", text(R.id.friend_mech_num));
        click(R.id.tv_element);
        waitFor(PostCardAndElementActivity.class);
        // The collection screen gets its groups as the parcelable list extra data. The element
        // items carry the friend's own notes.
        List<ExploreAwardItem> groups = host.top().getIntent().getParcelableArrayListExtra("data");
        assertEquals("小明的元素结晶1", groups.get(0).mList.get(0).note);
        back(FriendDetailActivity.class);
        click(R.id.tv_post_card);
        waitFor(PostCardAndElementActivity.class);
        groups = host.top().getIntent().getParcelableArrayListExtra("data");
        assertEquals(0, groups.get(0).mList.get(0).hasNum); // 小明's London postcards: none (the player holds one)
        back(FriendDetailActivity.class);
        click(R.id.tv_ji_nian_pin);
        waitFor(KeepSakeListActivity.class);
        // The keepsake list is opened with the friend's id, and it shows the friend's keepsakes.
        assertEquals(20001, host.top().getIntent().getIntExtra("friendId", 0));
        waitUntil("the friend's keepsakes", () -> host.texts().contains("古董(2/2)"));
        back(FriendDetailActivity.class);
        click(R.id.tv_mech_lib);
        waitFor(PersonalCenterImgLibActivity.class);
        Intent lib = host.top().getIntent();
        // The image library is opened with type 3 and the friend's id.
        assertEquals(3, lib.getIntExtra("type", 0));
        assertEquals(20001, lib.getIntExtra("friendId", 0));
    }

    @Test
    public void deletingAFriendAsksFirstThenRemovesTheRow() {
        openFriends();
        // Row 2 is 小红, id 20002.
        tap(row(R.id.friend_rv, 2));
        waitFor(FriendDetailActivity.class);
        waitUntil("profile", () -> "小红".equals(text(R.id.friend_detail_name_tv)));
        click(R.id.tv_more);
        assertEquals("取消", text(R.id.btn_cancel));
        // Cancelling the confirmation sends no friend-del request.
        click(R.id.btn_cancel);
        assertFalse(server.log.contains("POST /api/fight/friend-del"));
        click(R.id.tv_more);
        assertEquals("确定", text(R.id.btn_confirm));
        // Confirming deletes the friend and returns to the list. The rows drop from 11 to 10 and
        // 小蓝 moves up into row 2.
        click(R.id.btn_confirm);
        waitFor(FriendActivity.class);
        assertEquals("操作成功", lastToast());
        assertFalse(player().obj("social").getJSONArray("friends").contains(20002));
        assertEquals(10, rows(R.id.friend_rv));
        assertEquals("小明", rowName(1));
        assertEquals("小蓝", rowName(2));
    }

    /**
     * The cast in remove((Object) 20012) picks List.remove(Object), so the value 20012 is removed
     * and not the element at index 20012.
     */
    @Test
    public void momentsPageWithRefreshAndMore() {
        // 星星 (20012) is no friend any more: the last moment is not listed.
        player().obj("social").getJSONArray("friends").remove((Object) 20012);
        home();
        click(R.id.home_menu_message);
        waitFor(FriendMomentActivity.class);
        // Page 1 of the moments holds 10 rows.
        waitUntil("page 1", () -> rows(R.id.message_lv) == 10);
        assertEquals("好友动态", text(R.id.tv_list_title));
        assertFalse(shown(R.id.iv_help));
        assertTrue(host.texts().contains("小明升到了1级"));
        loadMore(R.id.message_refresh_Layout);
        // The second page adds the one moment left. A refresh then brings the list back to 10.
        waitUntil("page 2", () -> rows(R.id.message_lv) == 11);
        assertFalse(refresh(R.id.message_refresh_Layout).autoLoadMore());
        waitUntil("refresh", () -> refresh(R.id.message_refresh_Layout).autoRefresh());
        waitUntil("page 1 again", () -> rows(R.id.message_lv) == 10);
        assertFalse(shown(R.id.message_no_data_hint));
    }

    @Test
    public void withoutFriendsTheRecommendedPlayersOpenNothing() {
        // With no friends, the list holds 3 rows: the guardian and the 2 recommended players, and
        // the first of these carries the header.
        player().obj("social").put("friends", new JSONArray());
        openFriends();
        waitUntil("recommended", () -> rows(R.id.friend_rv) == 3);
        assertEquals("我的好友 ( 0 )", text(R.id.tv_friend_name));
        assertEquals("小明", rowName(1));
        assertTrue(row(R.id.friend_rv, 1).findViewById(R.id.tv_recommend_friend).isShown());
        // Tapping a recommended row stays on the friend list and sends no friend-info request.
        tap(row(R.id.friend_rv, 1));
        waitUntil("a moment", () -> true);
        assertTrue(host.top() instanceof FriendActivity);
        assertFalse(server.log.contains("POST /api/fight/friend-info"));
    }


    private void openFriends() {
        home();
        click(R.id.home_menu_friend);
        waitFor(FriendActivity.class);
        // Waits for at least one row and a non-empty header title, so counts and names read
        // afterwards come from a loaded page.
        waitUntil("page 1", () -> rows(R.id.friend_rv) >= 1 && shown(R.id.tv_friend_name) && !text(R.id.tv_friend_name).isEmpty());
    }

    private void search(String code) {
        // The search button opens the dialog holding the code field, and the dialog's own button
        // submits the code.
        click(R.id.friend_search_btn);
        type(R.id.input_tk_num_et, code);
        click(R.id.ll_friend_search_btn);
    }

    private void back(Class<?> to) {
        // Finishes the top activity and waits until an instance of the given class is on top. The
        // class's simple name labels the wait.
        host.top().finish();
        waitUntil(to.getSimpleName(), () -> to.isInstance(host.top()));
    }

    /** Starts loading the next page once the layout is at rest, as scrolling to the list's end does. */
    private void loadMore(int id) {
        // Waits for the idle state first, then asserts that autoLoadMore started a load. Elsewhere
        // in this file a false return from autoLoadMore marks the last page.
        waitUntil("load more", () -> refresh(id).getState() == RefreshState.None);
        assertTrue(refresh(id).autoLoadMore());
    }

    private SmartRefreshLayout refresh(int id) {
        return (SmartRefreshLayout) host.find(id);
    }

    private int rows(int list) {
        View v = host.find(list);
        if (v instanceof RecyclerView) {
            return ((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount();
        }
        // Any view that is not a RecyclerView is cast to ListView. The method returns -1 while the
        // view is missing or has no adapter.
        return v == null || ((android.widget.ListView) v).getAdapter() == null ? -1 : ((android.widget.ListView) v).getAdapter().getCount();
    }


    /**
     * Passes the list found by id to the row helper that takes a RecyclerView, which returns the
     * laid-out row.
     */
    private View row(int list, int position) {
        return row((RecyclerView) host.find(list), position);
    }

    private String rowName(int position) {
        // Reads a friend's name from a row of the friend list.
        return rowText((RecyclerView) host.find(R.id.friend_rv), position, R.id.friend_list_name_tv);
    }

}
