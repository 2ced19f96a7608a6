package com.obrivex.fight.englishfight.card;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.data2.MechConfig;
import com.obrivex.fight.englishfight.model.MsgListModel;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.FriendActivity;
import com.obrivex.fight.englishfight.ui.activity.FriendDetailActivity;
import com.obrivex.fight.englishfight.ui.activity.MessageActivity;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cards area's tests: the home screen of a returning player, and the card rows the screens show. */
abstract class CardTestBase extends GameTest {

    /** A returning player (trial, named) on the home screen, once the config pack has been applied. */
    protected void home() {
        player().user().put("is_try", 1);
        player().user().put("nick_name", "Ann");
        launch(OriginActivity.class);
        click(R.id.vv_container);
        waitFor(MainActivity.class);
        waitUntil("home", () -> shown(R.id.home_vp));
        waitUntil("config pack applied", () -> MechConfig.getInstance().get(11) != null);
    }

    /** Swipes home to the menu page and taps one of its entries. */
    void menu(int id) {
        ((ViewPager) host.find(R.id.home_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(id);
    }

    /** Home, the mailbox by the bell, then the row of this mail. */
    void openMail(int mailId) {
        home();
        click(R.id.notify_iv);
        openMailRow(mailId);
    }

    /** Taps the mailbox row of this mail. */
    void openMailRow(int mailId) {
        waitFor(MessageActivity.class);
        waitUntil("mail " + mailId, () -> position(mailId) >= 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView lv = (ListView) host.find(R.id.message_lv);
        lv.getAdapter().getView(position(mailId), null, lv).performClick();
        host.step();
    }

    private int position(int mailId) {
        ListView lv = (ListView) host.find(R.id.message_lv);
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (((MsgListModel.MsgModel) lv.getAdapter().getItem(i)).mail_id == mailId) {
                return i;
            }
        }
        return -1;
    }

    /** Home, the friend list from the menu page, and the profile of the friend in the first row (小明, 20001). */
    void friendProfile() {
        home();
        menu(R.id.home_menu_friend);
        waitFor(FriendActivity.class);
        RecyclerView rv = (RecyclerView) host.find(R.id.friend_rv);
        waitUntil("friend rows", () -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(FriendDetailActivity.class);
        waitUntil("profile", () -> "小明".equals(text(R.id.friend_detail_name_tv)));
    }

    /** The player's card record on the server (card_num, lock_num), or null. */
    JSONObject serverCard(int cardId) {
        for (Object o : player().list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == cardId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The card rows (card_common_list_item) under the list or container with this id: "name count" each. */
    List<String> rows(int listId) {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(listId)) {
            TextView count = row.findViewById(R.id.tv_card_count);
            out.add((((TextView) row.findViewById(R.id.tv_card_name)).getText() + " "
                    + (count.isShown() ? count.getText() : "")).trim());
        }
        return out;
    }

    /** Taps the view with this id in the row of the card with this name. */
    void tapInRow(int listId, String name, int id) {
        rowView(listId, name).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of the card with this name. */
    View rowView(int listId, String name) {
        for (View row : rowViews(listId)) {
            if (name.equals(((TextView) row.findViewById(R.id.tv_card_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(listId));
    }

    /** The rows, all of them laid out (a recycler list is given room for every row). */
    private List<View> rowViews(int listId) {
        waitUntil("list " + name(listId), () -> host.find(listId) != null);
        View list = host.find(listId);
        if (list instanceof RecyclerView) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 20000);
        }
        List<View> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 && ((ViewGroup) v).getChildAt(0).getId() == R.id.fl_content) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
