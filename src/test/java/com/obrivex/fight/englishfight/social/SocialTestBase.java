package com.obrivex.fight.englishfight.social;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrivex.fight.englishfight.MainActivity;
import com.obrivex.fight.englishfight.R;
import com.obrivex.fight.englishfight.support.GameTest;
import com.obrivex.fight.englishfight.ui.activity.OriginActivity;

import java.time.Duration;

/** What the social tests share: the way home, row taps, request counts. */
abstract class SocialTestBase extends GameTest {


    /** The row at this adapter position, laid out if it is off screen. */
    protected View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Taps a view after a pause, as the user does (the app drops taps within 500 ms of the last). */
    protected void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int count(String request) {
        int n = 0;
        for (String s : server.log.toArray(new String[0])) {
            n += s.equals(request) ? 1 : 0;
        }
        return n;
    }
}
