package com.obrivex.fight.englishfight.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obrivex.fight.englishfight.support.GameTest;

/** What the social tests share: the rows of their lists. */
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
}
