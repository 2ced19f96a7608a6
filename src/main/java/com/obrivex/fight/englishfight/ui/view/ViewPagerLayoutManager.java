/*
 * When the RecyclerView attaches to the window, this attaches a PagerSnapHelper and a child attach
 * listener, and it removes both on detach. Every scroll call records its delta in drift. When a
 * page view detaches, its position is reported with the direction taken from drift. When scrolling
 * comes to rest, the snapped view's position goes to onProgress.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that moves one full page per swipe (PagerSnapHelper) and reports page
 * changes to a ProgressListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * One snap helper per manager, attached to the RecyclerView this manager is attached to.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ProgressListener progressListener;
    /** Direction of the last scroll: positive forward, negative backward. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Fires when the attached view is the only child, as with the first page of an
                    // empty list. Pages that attach while another page is still on screen do not
                    // fire it.
                    if (progressListener != null && getChildCount() == 1) {
                        progressListener.onFinish();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (progressListener != null) {
                        // Zero counts as forward, including before any scroll. For example,
                        // swiping to the next page of a vertical list gives a positive dy, so the
                        // page leaving reports onStateChange(true, its position).
                        progressListener.onStateChange(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        // Unhooks the snap helper so the same manager can be attached to a RecyclerView again.
        snapHelper.attachToRecyclerView(null);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only once a scroll has settled, not while a drag or fling is still moving.
        if (state != RecyclerView.SCROLL_STATE_IDLE || progressListener == null) return;
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) return;
        int position = getPosition(snapView);
        // For example, with 5 items, settling on position 4 reports isEnd true.
        progressListener.onProgress(position, position == getItemCount() - 1);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta before the super call, not the amount actually scrolled.
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
