package com.obrivex.fight.englishfight.ui.view.looprecycleview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Scroll listener of RExLoopRecyclerView: when a scroll settles it reads the snapped page and, if
 * it differs from the last one, tells the OnPageChangedListener.
 */
public class LoopRecyclerPageListener extends RecyclerView.OnScrollListener {

    private final SnapHelper snapHelper;
    private final OnPageChangedListener listener;
    private int currentPage = 0;

    public LoopRecyclerPageListener(SnapHelper snapHelper, OnPageChangedListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) return;
        int page = layoutManager.getPosition(snapView);
        if (page == RecyclerView.NO_POSITION || page == currentPage) return;
        int lastPage = currentPage;
        currentPage = page;
        listener.onPageChanged(lastPage, page);
    }

    /**
     * Receives page changes. Subclasses override onPageChanged; the base implementation does
     * nothing, so overriding methods may call super.
     */
    public static class OnPageChangedListener {
        public void onPageChanged(int lastPage, int currentPage) {
        }
    }
}
