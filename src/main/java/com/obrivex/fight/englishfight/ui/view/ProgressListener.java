package com.obrivex.fight.englishfight.ui.view;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface ProgressListener {

    /** The first page has been laid out. */
    void onFinish();

    /**
     * A page left the screen.
     *
     * @param isNext   true when the list moved forward past it
     * @param position adapter position of the page that left
     */
    void onStateChange(boolean isNext, int position);

    /**
     * A page has settled on screen.
     *
     * @param position adapter position of the page
     * @param isEnd    true for the last page
     */
    void onProgress(int position, boolean isEnd);
}
