/*
 * Walks the pack screen, which is opened from the home menu. The keepsake list is a pager of
 * groups, with found and total counts in each group's title. Elements and postcards share one list
 * screen, told apart by its title, and rows there open the shared details screen. The second test
 * empties the player's mementos and cuts the world down to the mine land with no postcards, so
 * both lists open with nothing in them.
 */
package com.obrivex.fight.englishfight.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeDetailsActivity;
import com.obrivex.fight.englishfight.ui.activity.KeepSakeListActivity;
import com.obrivex.fight.englishfight.ui.activity.MyPackActivity;
import com.obrivex.fight.englishfight.ui.activity.explore.PostCardAndElementActivity;

import org.junit.Test;

/** My pack (job 19): keepsakes (job 20), elements and postcards (job 21), their details (job 22). */
public class PackTest extends ExploreTest {

    private MyPackActivity openPack() {
        home();
        click(R.id.home_menu_page);
        return top(MyPackActivity.class);
    }

    @Test
    public void packShowsKeepsakesElementsAndPostcards() {
        explorer();
        openPack();
        click(R.id.ll_keep_sake);
        top(KeepSakeListActivity.class);
        View antiques = page(R.id.vp_call_up, 0);
        // The group title shows found over total, one of two here; it fills in after loading, so
        // the test waits.
        waitUntil("group", () -> "古董(1/2)".equals(text(antiques, R.id.tv_title)));
        assertEquals("青铜鼎", text(row(antiques, R.id.recycleView, 0), R.id.tv_name));
        assertEquals("书信(0/1)", text(page(R.id.vp_call_up, 1), R.id.tv_title));
        // With a keepsake found, the empty-list placeholder stays hidden.
        assertTrue(!shown(R.id.ll_no_list));
        tap(row(page(R.id.vp_call_up, 0), R.id.recycleView, 0));
        top(KeepSakeDetailsActivity.class);
        assertEquals("纪念品", text(R.id.tv_land_name));
        waitUntil("note", () -> "古老的青铜鼎。".equals(text(R.id.tv_content)));
        back(KeepSakeListActivity.class);
        back(MyPackActivity.class);
        click(R.id.ll_element);
        top(PostCardAndElementActivity.class);
        assertEquals("元素结晶", text(R.id.tv_land_name));
        View elements = page(R.id.viewPager, 0);
        assertEquals("雾之结晶", text(row(elements, R.id.recycleView, 0), R.id.tv_city));
        // The second element row shows a count of 2.
        assertEquals("2", text(row(elements, R.id.recycleView, 1), R.id.tv_city_num));
        tap(row(elements, R.id.recycleView, 1));
        top(KeepSakeDetailsActivity.class);
        waitUntil("element", () -> "沙之结晶".equals(text(R.id.tv_title)));
        back(PostCardAndElementActivity.class);
        back(MyPackActivity.class);
        click(R.id.ll_post_card);
        top(PostCardAndElementActivity.class);
        assertEquals("晨曦大陆", text(R.id.tv_land_name));
        View london = row(page(R.id.viewPager, 0), R.id.recycleView, 0);
        assertEquals("1/2", text(london, R.id.tv_city_num));
        // The postcard list has one page per land, two here.
        assertEquals(2, ((ViewPager) host.find(R.id.viewPager)).getAdapter().getCount());
        tap(london);
        top(KeepSakeDetailsActivity.class);
        assertEquals("伦敦", text(R.id.tv_land_name));
        // London's details hold one page per postcard, and the second page's title loads later.
        assertEquals(2, ((ViewPager) host.find(R.id.viewPager)).getAdapter().getCount());
        waitUntil("second postcard", () -> "伦敦塔桥".equals(text(page(R.id.viewPager, 1), R.id.tv_title)));
    }

    @Test
    public void emptyCollectionsOpenEmpty() {
        explorer();
        player().state.put("mementos", new JSONArray());
        // The world is cut down to one land, the mine, whose only city has no postcards.
        server.world.put("lands", JSONArray.parseArray("[{land_id:3,land_type:1,land_name:'水晶矿场',explore_min:0,"
                + "city_data:[{city_id:301,city_name:'水晶矿场',bg_url:'',use_types:[29],postcards:[],awards:[]}]}]"));
        openPack();
        click(R.id.ll_keep_sake);
        top(KeepSakeListActivity.class);
        // With no mementos, the keepsake list shows its placeholder.
        waitUntil("nothing found yet", () -> shown(R.id.ll_no_list));
        back(MyPackActivity.class);
        click(R.id.ll_post_card);
        top(PostCardAndElementActivity.class);
        // The only land has no postcards and makes no page.
        assertEquals(0, ((ViewPager) host.find(R.id.viewPager)).getAdapter().getCount());
    }
}
