package com.obrivex.fight.englishfight.missile;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.MissileActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;
import com.obrivex.fight.englishfight.ui.activity.ReceiveMissileListActivity;
import com.obrivex.fight.englishfight.ui.activity.SecretMissileTest;
import com.obrivex.fight.englishfight.ui.activity.SelectFriendActivity;

/** The way to the missile screens and the user's part in them. */
abstract class MissileTestBase extends GameTest {

    /** The missiles waiting for this player on the server, as its stat counts them (user-info missile_num). */
    protected JSONArray inbox() {
        return player().obj("missile").getJSONArray("inbox");
    }

    /** Home menu's secret missile button, then the rule screen's play button; returns the rule screen. */
    protected Activity openMissiles(Class<? extends Activity> next) {
        click(R.id.home_menu_secret_missile);
        waitFor(MissileActivity.class);
        Activity rules = host.top();
        click(R.id.btn_play);
        waitFor(next);
        return rules;
    }

    /** From the received list, the quiz of the missile in this row. */
    protected void decode(int row) {
        waitFor(ReceiveMissileListActivity.class);
        waitUntil("missiles", () -> rows(R.id.receive_missile_list) == inbox().size());
        tapRow(R.id.receive_missile_list, row, R.id.receive_missile_item_iv);
        waitFor(SecretMissileTest.class);
    }

    /** Reads the word shown, then taps the right (or a wrong) option; returns the option tapped. */
    protected int answer(boolean right) {
        waitUntil("word", () -> shown(R.id.secret_word_zh_tv));
        String en = english(text(R.id.secret_word_zh_tv));
        waitUntil("options", () -> shown(R.id.option_word_1_tv));
        assertNotEquals("one word offered twice", text(R.id.option_word_1_tv), text(R.id.option_word_2_tv));
        int option = en.equals(text(R.id.option_word_1_tv)) == right ? R.id.option_word_1_tv : R.id.option_word_2_tv;
        click(option);
        return option;
    }

    private String english(String cn) {
        for (Object o : server.worldList("words")) {
            if (((JSONObject) o).getString("item_cn").equals(cn)) {
                return ((JSONObject) o).getString("item_en");
            }
        }
        throw new AssertionError("no word " + cn);
    }

    /** In the friend picker, taps the friend in this row. */
    protected void pickFriend(int row) {
        waitFor(SelectFriendActivity.class);
        RecyclerView rv = (RecyclerView) host.find(R.id.friend_rv);
        waitUntil("friends", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > row);
        rv.scrollToPosition(row);
        waitUntil("row " + row, () -> rv.findViewHolderForAdapterPosition(row) != null);
        tap(rv.findViewHolderForAdapterPosition(row).itemView);
    }

    /** The system's part: the picker's result goes back to the screen that asked for it. */
    protected void returnResult(Activity caller, Activity picker) {
        waitUntil("picked", picker::isFinishing);
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected int rows(int id) {
        View v = host.find(id);
        if (v instanceof ListView) {
            return ((ListView) v).getAdapter() == null ? -1 : ((ListView) v).getAdapter().getCount();
        }
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount() : -1;
    }

    /** Taps a view of a ListView row, as bound by the list's adapter. */
    protected void tapRow(int list, int row, int view) {
        ListView lv = (ListView) host.find(list);
        tap(lv.getAdapter().getView(row, null, lv).findViewById(view));
    }

    /** The missiles this player sent (or sent on), as the server keeps them. */
    protected JSONArray sent() {
        return player().obj("missile").getJSONArray("sent");
    }
}
