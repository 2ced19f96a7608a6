/*
 * Opens the magic box screen from home and presses its open button until the stored boxes run out.
 * The results seen are a gem reward, one card, three cards and an empty box. Each result shows in
 * a fragment under its own tag: tagc for gems, taga for one card, tagb for three cards. dialog
 * finds a fragment by tag, and the tests wait for it to be gone and the count label to drop before
 * they press again. Guides 2 and 3 are tracked through GuideManager, and gem and card totals are
 * read from the player record on the server.
 */
package com.obrivex.fight.englishfight.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.GuideManager;
import com.obrivex.fight.englishfight.ui.activity.TreasureBoxActivity;
import com.obrivex.fight.englishfight.ui.fragment.CardPicShowDialog;
import com.obrivex.fight.englishfight.ui.fragment.OpenTreasureBoxDialog;

import org.junit.Test;

/** The magic box: the stored boxes, opening them one by one, the limits and VIP texts, guides 2 and 3. */
public class TreasureBoxTest extends RewardTestBase {

    @Test
    public void opensTheStoredBoxesOneByOne() {
        // Gem total and the number of card 9 held before any box is opened, so each gain is
        // checked as a difference.
        int gems = player().user().getIntValue("gem_num"), card9 = cardNum(9);
        // Both guides must still be pending, or the later checks that they were played would prove
        // nothing.
        assertTrue(GuideManager.getInstance().shouldShow(2) && GuideManager.getInstance().shouldShow(3));
        home();
        click(R.id.main_mh_ib);
        waitFor(TreasureBoxActivity.class);
        waitUntil("guide 2 played", () -> !GuideManager.getInstance().shouldShow(2));
        // The player starts with 3 stored boxes.
        waitUntil("box info", () -> "X3".equals(text(R.id.box_num)));
        assertFalse(shown(R.id.gem_expend_tv)); // no VIP: no extra boxes by studying
        assertEquals("开通会员，每天可以领取更多宝箱", text(R.id.tv_vip_tips));
        click(R.id.get_box_btn);
        // The first box holds 20 gems. They show in the gem counter and are added to gem_num.
        waitUntil("gems", () -> "X20".equals(text(R.id.tv_gem_count)));
        assertEquals(gems + 20, player().user().getIntValue("gem_num"));
        waitUntil("dialog closed, count again", () -> dialog("tagc") == null && "X2".equals(text(R.id.box_num)));
        click(R.id.get_box_btn);
        // The second box holds one card, a ninth-kind card, so card_num for id 9 goes up by one.
        waitUntil("one card", () -> dialog("taga") instanceof CardPicShowDialog);
        assertFalse(GuideManager.getInstance().shouldShow(3)); // the first card plays guide 3, once
        assertEquals(card9 + 1, cardNum(9));
        waitUntil("card closed, count again", () -> dialog("taga") == null && "X1".equals(text(R.id.box_num)));
        click(R.id.get_box_btn);
        // The third box holds three cards. Once it closes, no box is left and the button is
        // disabled.
        waitUntil("three cards", () -> dialog("tagb") instanceof OpenTreasureBoxDialog && shown(R.id.iv_card_3));
        waitUntil("no box left", () -> dialog("tagb") == null && "X0".equals(text(R.id.box_num)));
        assertFalse(host.find(R.id.get_box_btn).isEnabled());
        // One box-free request was sent for each of the three boxes.
        assertEquals(3, count("POST /api/fight/box-free"));
    }

    @Test
    public void superVipAtTheDailyLimitWithAFullStoreOpensABoxWithNothing() {
        // VIP level 2 with fight_num 0 and 99 stored boxes puts the player at the daily limit with
        // a full store.
        player().setVip(2);
        box().put("fight_num", 0);
        box().put("box_count", 99);
        box().put("opened", 3); // the next box holds nothing
        home();
        click(R.id.main_mh_ib);
        waitFor(TreasureBoxActivity.class);
        waitUntil("box info", () -> "X99".equals(text(R.id.box_num)));
        assertEquals("今天获得魔盒数量已达上限", text(R.id.gem_expend_tv));
        assertEquals("超级会员特权：每天领取更多宝箱", text(R.id.tv_vip_tips));
        // On opening, the screen warns with a toast that the store is full.
        assertEquals("宝箱积累达到上限了，快开启吧", lastToast());
        click(R.id.get_box_btn);
        waitUntil("nothing", () -> shown(R.id.area_gain_nothing));
        // An empty box still uses up a box, so 99 becomes 98.
        waitUntil("count again", () -> "X98".equals(text(R.id.box_num)));
    }

    @Test
    public void vipSeesWhatStudyingEarnsAndCannotOpenWithoutBoxes() {
        player().setVip(1);
        box().put("box_count", 0);
        home();
        click(R.id.main_mh_ib);
        waitFor(TreasureBoxActivity.class);
        waitUntil("box info", () -> "X0".equals(text(R.id.box_num)));
        // At VIP level 1 with no boxes, the screen shows what more study earns and how many boxes
        // are left today, and the open button stays disabled.
        assertEquals("再学习2次额外获得1个魔盒", text(R.id.gem_expend_tv));
        assertEquals("超级会员今天还可领取2个宝箱", text(R.id.tv_vip_tips));
        assertFalse(host.find(R.id.get_box_btn).isEnabled());
    }

    /**
     * Looks up a fragment by tag in the top activity, which must be a TreasureBoxActivity. It
     * returns null once that fragment is gone.
     */
    private Fragment dialog(String tag) {
        return ((TreasureBoxActivity) host.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
