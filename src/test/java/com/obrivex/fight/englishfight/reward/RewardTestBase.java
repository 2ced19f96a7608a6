package com.obrivex.fight.englishfight.reward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import java.time.Duration;

/** The way to the reward screens and the user's part in them. */
abstract class RewardTestBase extends GameTest {


    protected JSONObject box() {
        return player().obj("box");
    }

    protected JSONObject star() {
        return player().obj("star");
    }

    /** The row at this adapter position of a shown RecyclerView, laid out. */
    protected View row(int list, int position) {
        RecyclerView rv = (RecyclerView) host.find(list);
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String rowText(int list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected int rows(int list) {
        View v = host.find(list);
        return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount() : -1;
    }

    /** Taps a view of a row, as the user does (the app drops taps within 500 ms of the last). */
    protected void tapRow(int list, int position, int id) {
        View v = row(list, position).findViewById(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app take in what is on its way (a reply that changes nothing on screen). */
    protected void settle() {
        int[] n = {0};
        waitUntil("a second", () -> ++n[0] >= 20);
    }

    protected int cardNum(int cardId) {
        for (Object o : player().list("cards")) {
            if (((JSONObject) o).getIntValue("card_id") == cardId) {
                return ((JSONObject) o).getIntValue("card_num");
            }
        }
        return 0;
    }
}
