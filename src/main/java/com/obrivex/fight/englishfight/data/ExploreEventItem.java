/*
 * Pairs an ExploreEventModel with an integer index; both are set once in the constructor and only
 * read afterwards, as no setters exist.
 */
package com.obrivex.fight.englishfight.data;

import com.obrivex.fight.englishfight.model.ExploreEventModel;

public class ExploreEventItem {

    private ExploreEventModel exploreEvent;

    public ExploreEventModel getExploreEvent() {
        return exploreEvent;
    }

    private int index;

    public ExploreEventItem(final ExploreEventModel exploreEvent, final int index) {
        this.exploreEvent = exploreEvent;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
