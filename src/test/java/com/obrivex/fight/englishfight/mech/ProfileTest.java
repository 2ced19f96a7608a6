/*
 * Checks the profile screen against the user fields held by the test server, and tests renaming
 * both through the profile's dialog and, when the name is empty, through the name input screen.
 * User fields are set before profile() opens the screen. A rename is checked on screen and in the
 * server's user record, and the set-user request count shows whether a refusal came before
 * anything was sent. Setting the brand and manufacturer to Huawei makes the screen show the policy
 * links and a rename dialog without a text field.
 */
package com.obrivex.fight.englishfight.mech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.InputNameActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.PersonalCenterActivity;
import com.obrivex.fight.englishfight.ui.activity.UserPrivacyPolicyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** The profile: the player's stats, the tips, renaming and the Huawei policy links. */
public class ProfileTest extends MechAreaTest {

    @Test
    public void profileShowsThePlayersStatsAndTips() {
        // Each field feeds one view below: level_id 7 is padded to 07 with army_rank in brackets,
        // explore_city 3 and explore_mine 4 get a count suffix, and need_points 120 turns up
        // inside the level tip.
        user().put("level_id", 7);
        user().put("army_rank", "上士");
        user().put("point_rate", "35%");
        user().put("need_points", 120);
        user().put("explore_city", 3);
        user().put("trace_num", 2);
        user().put("explore_mine", 4);
        user().put("explore_score", 250);
        user().put("study_num", 88);
        user().put("vip_end", "2025-12-31");
        user().put("achieve_name", "学习达人");
        player().setVip(1);
        profile();
        assertEquals("Ann", text(R.id.tv_name));
        assertEquals("等级：07(上士)", text(R.id.tv_level));
        assertEquals(user().getString("user_code"), text(R.id.tv_ti_ka_num));
        assertEquals("VIP（2025-12-31）", text(R.id.tv_vip));
        assertEquals("35%", text(R.id.tv_level_content));
        assertEquals("3次", text(R.id.tv_attack));
        assertEquals("4次", text(R.id.tv_shui_jin));
        assertEquals("250", text(R.id.tv_explore_score));
        assertEquals("88个", text(R.id.tv_learn_word));
        assertEquals("初号机", text(R.id.tv_mech));
        assertEquals("学习达人", text(R.id.tv_achieve));
        // Off Huawei, the policy links stay hidden.
        assertFalse(shown(R.id.ll_user_privacy));
        click(R.id.iv_level_tips);
        waitUntil("level tips", () -> host.texts().contains("再获得120点学习积分就可以升级啦！"));
        // The level tip's dialog is closed before the score tip opens; the score tip is matched as
        // a substring of all on-screen text, not as one exact view text.
        click(R.id.btn_cancel);
        click(R.id.iv_explore_score_tips);
        waitUntil("score tips", () -> host.texts().toString().contains("强化机甲可以增加机甲的探索评分"));
    }

    @Test
    public void aPlayerWithoutDressBackgroundsSeesTheProfileWithTheName() {
        // A null dress_bgs must not stop the profile from loading and showing the name.
        user().put("dress_bgs", null);
        profile();
        assertEquals("Ann", text(R.id.tv_name));
    }

    @Test
    public void renameCostsANonVipItsGemsOnTheServer() {
        profile();
        click(R.id.rl_user_info);
        // A non-VIP is told the rename costs 50 gems; the server takes them, leaving 70.
        assertEquals("修改昵称需要消耗50宝石", text(R.id.tv_tips));
        type(R.id.et_content, "Bob");
        click(R.id.btn_confirm);
        waitUntil("renamed", () -> "更名成功".equals(lastToast()));
        assertEquals("Bob", text(R.id.tv_name));
        assertEquals("Bob", user().getString("nick_name"));
        assertEquals(70, user().getIntValue("gem_num"));
    }

    @Test
    public void renameRefusesEmptyIllegalAndUnaffordableNamesBeforeSending() {
        // A VIP 1 player with 30 gems gets three local refusals in turn: an empty field, a name
        // containing #, and a legal name the gems cannot pay for.
        player().setVip(1);
        user().put("gem_num", 30);
        profile();
        click(R.id.rl_user_info);
        click(R.id.btn_confirm);
        assertEquals("请输入昵称", lastToast());
        type(R.id.et_content, "B#b");
        click(R.id.btn_confirm);
        assertEquals("昵称不能包含非法字符", lastToast());
        type(R.id.et_content, "Bob");
        click(R.id.btn_confirm);
        assertEquals("宝石不足", lastToast());
        // None of the three refusals sent a set-user request.
        assertEquals(0, count("POST /api/fight/set-user"));
        assertEquals("Ann", user().getString("nick_name"));
    }

    @Test
    public void theServerRefusesAPoorNonVipsRename() {
        // A non-VIP with the same 30 gems, unlike the VIP above, has the request sent; the server
        // refuses it, and the old name stays on screen and on record.
        user().put("gem_num", 30);
        profile();
        click(R.id.rl_user_info);
        type(R.id.et_content, "Bob");
        click(R.id.btn_confirm);
        waitUntil("refused", () -> "更名失败".equals(lastToast()));
        assertEquals("Ann", text(R.id.tv_name));
        assertEquals("Ann", user().getString("nick_name"));
    }

    @Test
    public void aSuperVipRenamesForFree() {
        // At VIP 2 the dialog shows the free-rename tip, and the rename leaves the 0 gems
        // untouched.
        player().setVip(2);
        user().put("gem_num", 0);
        profile();
        click(R.id.rl_user_info);
        assertEquals("超级会员可免费修改昵称", text(R.id.tv_tips));
        type(R.id.et_content, "Bob");
        click(R.id.btn_confirm);
        waitUntil("renamed", () -> "更名成功".equals(lastToast()));
        assertEquals("Bob", user().getString("nick_name"));
        assertEquals(0, user().getIntValue("gem_num"));
    }

    @Test
    public void anEmptyNameOpensTheNameInputInstead() {
        // With an empty nick_name, the splash tap opens the name input. Cancelling still reaches
        // home, and while the name stays empty the profile's user row opens the same input instead
        // of the rename dialog.
        user().put("nick_name", "");
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(InputNameActivity.class);
        click(R.id.input_name_cancel_btn);
        waitFor(MainActivity.class);
        click(R.id.tv_personal_center);
        waitFor(PersonalCenterActivity.class);
        click(R.id.rl_user_info);
        waitFor(InputNameActivity.class);
        type(R.id.name_et, "Tom");
        click(R.id.input_name_btn);
        waitFor(PersonalCenterActivity.class);
        assertEquals("Tom", text(R.id.tv_name));
        assertEquals("Tom", user().getString("nick_name"));
    }

    @Test
    public void onHuaweiTheProfileOffersThePolicyLinksAndNoRename() {
        // Brand and manufacturer are both set before profile(), so they are in place when the
        // screen is built.
        ShadowBuild.setBrand("HUAWEI");
        ShadowBuild.setManufacturer("HUAWEI");
        profile();
        assertTrue(shown(R.id.ll_user_privacy));
        click(R.id.rl_user_info);
        waitUntil("info dialog", () -> host.texts().contains("昵称修改"));
        // The info dialog opens but has no text field, so no new name can be typed.
        assertFalse(shown(R.id.et_content));
        click(R.id.btn_cancel);
        click(R.id.tv_privacy_policy);
        waitFor(UserPrivacyPolicyActivity.class);
        // One activity serves both links; the start of its content shows which of the two was
        // opened.
        waitUntil("policy", () -> text(R.id.tv_content).startsWith("隐私政策"));
        back(PersonalCenterActivity.class);
        click(R.id.tv_user_agreement);
        waitFor(UserPrivacyPolicyActivity.class);
        waitUntil("agreement", () -> text(R.id.tv_content).startsWith("用户协议"));
    }
}
