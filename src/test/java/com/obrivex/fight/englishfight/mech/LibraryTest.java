/*
 * Drives the profile and home screens into each collection list and checks counts, names and which
 * item is in use. It then equips items through ImgLibIntroduceActivity and reads the change back
 * from the fake server's user record and the shared GameStateHolder. A screen opened from a list
 * item is started with startParceled, because the app's start request is only recorded, and a
 * detail screen's result goes back to its list through deliverResult. chooseRow bundles the tap,
 * the equip and the returned result for dresses and planes, while models and position read the
 * adapters' data directly.
 */
package com.obrivex.fight.englishfight.mech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.adapters.ImgLibAdapter;
import com.obrivex.fight.englishfight.adapters.ImgLibSuperVipAdapter;
import com.obrivex.fight.englishfight.data2.GameStateHolder;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.model.ImgLibModel;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.ui.activity.AchieveSuccessActivity;
import com.obrivex.fight.englishfight.ui.activity.ChooseSkinOrPlaneActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendDetailActivity;
import com.obrivex.fight.englishfight.ui.activity.ImgLibIntroduceActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterImgLibActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

/** Collections: avatars and frames, achievements, mechs (own and a friend's), dresses and planes, achievement news. */
public class LibraryTest extends MechAreaTest {

    @Test
    public void avatarLibraryEquipsAnAvatarAndAFrame() {
        profile();
        click(R.id.circle_header);
        waitFor(PersonalCenterImgLibActivity.class);
        // The 05 in the counter below matches the five avatar rows; frames have their own counter.
        waitUntil("avatars", () -> rows(R.id.recycleView) == 5);
        assertEquals("(02/05)", text(R.id.tv_lib_num));
        assertEquals("(02/04)", text(R.id.tv_frame_count_num));
        // Row 0 is the avatar in use before the change; after row 1 is equipped the two flags must
        // swap.
        assertTrue(models(R.id.recycleView).get(0).isUse());
        // tapItem clicks the row's ll_content and then starts the recorded intent with parceled
        // extras, so the detail screen works on a copy of the model.
        tapItem(R.id.recycleView, 1);
        waitFor(ImgLibIntroduceActivity.class);
        assertEquals("小卡踢", text(R.id.tv_name));
        click(R.id.btn_confirm);
        waitFor(PersonalCenterImgLibActivity.class);
        assertEquals("装备成功", lastToast());
        // The server's avatar_url must now point at the second avatar's picture.
        assertEquals(server.baseUrl() + "/watch/img/avatar2.png", user().getString("avatar_url"));
        assertTrue(models(R.id.recycleView).get(1).isUse());
        assertFalse(models(R.id.recycleView).get(0).isUse());

        // Frames live in their own list, rv_frame; equipping position 2 must set frame_id 3 on the
        // server.
        assertEquals("S1赛季头像框", itemName(R.id.rv_frame, 2));
        tapItem(R.id.rv_frame, 2);
        waitFor(ImgLibIntroduceActivity.class);
        click(R.id.btn_confirm);
        waitFor(PersonalCenterImgLibActivity.class);
        assertEquals(3, user().getIntValue("frame_id"));
        assertTrue(models(R.id.rv_frame).get(2).isUse());
        back(PersonalCenterActivity.class);
        // With a frame equipped, the profile shows the frame view.
        assertTrue(shown(R.id.iv_super_vip_header_kuang));
    }

    @Test
    public void lockedAndSuperVipItemsCannotBeEquippedByOthers() {
        profile();
        click(R.id.circle_header);
        waitFor(PersonalCenterImgLibActivity.class);
        // The super VIP list loads with two rows even for a player who owns neither, as its
        // counter shows.
        waitUntil("avatars", () -> rows(R.id.rv_super_vip) == 2);
        assertEquals("精英VIP专属头像", text(R.id.tv_super_vip_title));
        assertEquals("(0/02)", text(R.id.tv_super_vip_count_num));
        tapItem(R.id.recycleView, 2);
        waitFor(ImgLibIntroduceActivity.class);
        // For a locked item the confirm button is not clickable, so clicking would do nothing; the
        // note gives the unlock condition.
        assertFalse(host.find(R.id.btn_confirm).isClickable());
        waitUntil("lock note", () -> "探索10次解锁".equals(text(R.id.tv_content)));
        back(PersonalCenterImgLibActivity.class);
        tapItem(R.id.rv_super_vip, 0);
        waitFor(ImgLibIntroduceActivity.class);
        assertFalse(host.find(R.id.btn_confirm).isClickable());
        // Neither tap may reach the server: no set-user request is made.
        assertEquals(0, count("POST /api/fight/set-user"));
    }

    @Test
    public void aSuperVipEquipsAnExclusiveAvatar() {
        player().setVip(2);
        profile();
        click(R.id.circle_header);
        waitFor(PersonalCenterImgLibActivity.class);
        // For a super VIP the counter becomes (02/02), which is what the wait watches for.
        waitUntil("avatars", () -> "(02/02)".equals(text(R.id.tv_super_vip_count_num)));
        tapItem(R.id.rv_super_vip, 0);
        waitFor(ImgLibIntroduceActivity.class);
        assertEquals("精英飞行员", text(R.id.tv_name));
        click(R.id.btn_confirm);
        waitFor(PersonalCenterImgLibActivity.class);
        assertEquals(server.baseUrl() + "/watch/img/avatar11.png", user().getString("avatar_url"));
        RecyclerView rv = (RecyclerView) host.find(R.id.rv_super_vip);
        // This list uses ImgLibSuperVipAdapter, so models(), which casts to ImgLibAdapter, cannot
        // read it.
        assertTrue(((ImgLibSuperVipAdapter) rv.getAdapter()).getModels().get(0).isUse());
    }

    @Test
    public void achievementLibraryShowsProgressAndEquipsAnAchievement() {
        home();
        click(R.id.tv_achieve);
        waitFor(PersonalCenterImgLibActivity.class);
        waitUntil("achievements", () -> rows(R.id.recycleView) == 3);
        assertEquals("成就库", text(R.id.tv_lib_name));
        assertEquals("01/03", text(R.id.tv_process));
        tapItem(R.id.recycleView, 1);
        waitFor(ImgLibIntroduceActivity.class);
        // A locked achievement shows its condition and its progress in one text, here 12 of 50.
        waitUntil("progress", () -> "学会50个单词解锁\n完成进度：12/50".equals(text(R.id.tv_content)));
        back(PersonalCenterImgLibActivity.class);
        tapItem(R.id.recycleView, 0);
        waitFor(ImgLibIntroduceActivity.class);
        click(R.id.btn_confirm);
        waitFor(PersonalCenterImgLibActivity.class);
        assertEquals("装备成功", lastToast());
        assertEquals("学习达人", user().getString("achieve_name"));
        // Equipping must update both the server's user record and the in-memory player stat.
        assertEquals("学习达人", GameStateHolder.getInstance().getPlayerStat().getAchieve_name());
        assertTrue(models(R.id.recycleView).get(0).isUse());
    }

    @Test
    public void mechLibraryListsEveryMechAndAFriendsLibrariesAreViewOnly() {
        home();
        click(R.id.tv_mech);
        waitFor(PersonalCenterImgLibActivity.class);
        // All 11 mechs are listed, owned or not, and the counter reads 03/11 for this player.
        waitUntil("mechs", () -> rows(R.id.recycleView) == 11);
        assertEquals("机甲库", text(R.id.tv_lib_name));
        assertEquals("03/11", text(R.id.tv_process));
        assertEquals("闪电骑士", itemName(R.id.recycleView, 2));
        assertTrue(models(R.id.recycleView).get(0).isUse());
        // Row 3 reports show 0, unlike row 0, which is in use.
        assertEquals(0, models(R.id.recycleView).get(3).getShow());
        back(com.obrivex.fight.englishfight.MainActivity.class);

        click(R.id.home_menu_friend);
        waitFor(FriendActivity.class);
        // The friend list must have more than two rows and GuideManager must no longer want guide
        // 4 before row 2 is tapped.
        waitUntil("friends", () -> rows(R.id.friend_rv) > 2 && !GuideManager.getInstance().shouldShow(4));
        row(R.id.friend_rv, 2).performClick();
        waitFor(FriendDetailActivity.class);
        waitUntil("friend", () -> "小红".equals(text(R.id.friend_detail_name_tv)));
        click(R.id.tv_mech_lib);
        waitFor(PersonalCenterImgLibActivity.class);
        // The friend's counter, 02/11, differs from the player's 03/11, showing the friend's data
        // was loaded.
        waitUntil("friend's mechs", () -> "02/11".equals(text(R.id.tv_process)));
        // The library screen is kept so the next wait can check that the tap left it on top.
        Activity library = host.top();
        tapItem(R.id.recycleView, 1);
        // tapItem would start any screen the app asked for, so an unchanged top screen means the
        // tap requested nothing.
        waitUntil("taps ignored", () -> host.top() == library);
        back(FriendDetailActivity.class);
        click(R.id.tv_achieve_lib);
        waitFor(PersonalCenterImgLibActivity.class);
        waitUntil("friend's achievements", () -> "01/03".equals(text(R.id.tv_process)));
        tapItem(R.id.recycleView, 0);
        assertTrue(host.top() instanceof PersonalCenterImgLibActivity);
    }

    @Test
    public void dressAndPlaneAreChosenFromTheProfile() {
        profile();
        click(R.id.rl_skin);
        waitFor(ChooseSkinOrPlaneActivity.class);
        waitUntil("dresses", () -> rows(R.id.recycleView) == 3);
        assertEquals("选择装扮", text(R.id.tv_title));
        // chooseRow equips the dress at row 1 and returns the result to the list, which then
        // closes back to the profile.
        chooseRow(1, "星空装扮");
        waitFor(PersonalCenterActivity.class);
        assertEquals("换肤成功", lastToast());
        assertEquals(2, user().getIntValue("dress_id"));
        // Dress 2 paints the name's background with the colour 0xff3366cc.
        assertEquals(0xff3366cc, ((ColorDrawable) host.find(R.id.tv_name).getBackground()).getColor());

        click(R.id.rl_plane);
        waitFor(ChooseSkinOrPlaneActivity.class);
        waitUntil("planes", () -> rows(R.id.recycleView) == 3);
        assertEquals("选择运输机", text(R.id.tv_title));
        // The help icon belongs to the dress list only; the plane list hides it.
        assertFalse(shown(R.id.iv_help));
        chooseRow(1, "银翼运输机");
        waitFor(PersonalCenterActivity.class);
        assertEquals("换运输机成功", lastToast());
        assertEquals(2, user().getIntValue("plane_id"));
        // The in-memory stat takes the new plane's entry animation address.
        assertEquals(server.baseUrl() + "/watch/img/plane2_in.gif", GameStateHolder.getInstance().getPlayerStat().getPlane_in_url());
    }

    /** The dress help is still open when the user leaves the app and the system ends the screen. */
    @Test
    public void dressHelpLeftOpenWhenTheScreenEnds() {
        // The test passes as long as ending every screen with the help dialog still open throws
        // nothing; it makes no assertion afterwards.
        profile();
        click(R.id.rl_skin);
        waitFor(ChooseSkinOrPlaneActivity.class);
        click(R.id.iv_help);
        // The help dialog's button text on btn_cancel shows that the help is what is open.
        assertEquals("确定", text(R.id.btn_cancel));
        // background() puts the app behind before finishAll() ends its screens, in the order the
        // system does it.
        host.background();
        host.finishAll();
    }

    @Test
    public void achievementNewsShowsTheMailsAchievementOrPlaceholders() {
        home();
        click(R.id.notify_iv);
        waitFor(MessageActivity.class);
        ListView lv = (ListView) host.find(R.id.message_lv);
        // Mail 113 is not on the first page, so each poll that does not find it asks the refresh
        // layout for the next page.
        waitUntil("mail 113 listed", () -> {
            if (lv.getAdapter() != null && position(lv, 113) >= 0) {
                return true;
            }
            ((SmartRefreshLayout) host.find(R.id.message_refresh_Layout)).autoLoadMore(); // the user pulls the list up
            return false;
        });
        // Builds the row's view through the adapter and clicks it, since the ListView row itself
        // may not be laid out.
        lv.getAdapter().getView(position(lv, 113), null, lv).performClick();
        waitFor(AchieveSuccessActivity.class);
        waitUntil("achievement", () -> "学习达人".equals(text(R.id.tv_achieve_name)));
        assertEquals("连续学习7天", text(R.id.tv_content));
        // Opened from a mail, the achievement screen has no share button.
        assertFalse(shown(R.id.iv_share));
        back(MessageActivity.class);
        back(com.obrivex.fight.englishfight.MainActivity.class);

        // The share menu opens the same screen without a mail, so name and content fall back to
        // --.
        click(R.id.home_menu_share);
        waitFor(AchieveSuccessActivity.class);
        assertEquals("--", text(R.id.tv_achieve_name));
        assertEquals("--", text(R.id.tv_content));
    }

    /** Taps a dress or plane row, equips it on the detail screen, and hands the result back to the list. */
    private void chooseRow(int position, String name) {
        // The list is kept before the row is tapped because the result must be delivered to it
        // after the detail screen ends.
        Activity list = host.top();
        row(R.id.recycleView, position).performClick();
        // The row click only records a start request; startParceled then starts the detail screen
        // with a parceled copy of its extras.
        startParceled();
        waitFor(ImgLibIntroduceActivity.class);
        Activity detail = host.top();
        assertEquals(name, text(R.id.tv_name));
        click(R.id.btn_confirm);
        // deliverResult waits until the detail screen has finished and then hands its result code
        // and data to the list; the caller's next waitFor expects the list to close back to the
        // profile.
        deliverResult(list, detail);
    }

    /**
     * Only for lists backed by ImgLibAdapter; the cast fails for the super VIP list.
     */
    private List<ImgLibModel> models(int list) {
        return ((ImgLibAdapter) ((RecyclerView) host.find(list)).getAdapter()).getModels();
    }

    /**
     * Scans the ListView's adapter by mail_id and returns -1 when the mail is not loaded yet,
     * which the wait above treats as a reason to load more.
     */
    private static int position(ListView lv, int mailId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MsgListModel.MsgModel) lv.getAdapter().getItem(i)).mail_id == mailId) {
                return i;
            }
        }
        return -1;
    }
}
