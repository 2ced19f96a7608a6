/*
 * Lays out items in one horizontal row and, while looping is on, wraps around, so scrolling past
 * the last item shows the first again and the reverse. onLayoutChildren places items left to right
 * from position 0 until the row passes the view width. Each scroll then goes through
 * scrollHorizontallyBy: fillHorizontal attaches at most one item at the edge being revealed, all
 * children shift, and recycleOffscreenViews drops children lying past the opposite edge. With
 * looping off, once the end item's edge is inside the view, the scroll reports zero and stops
 * there.
 */
package com.obrivex.fight.englishfight.marquee_lib.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class LooperLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Defaults to true. When false, fillHorizontal refuses to wrap and returns 0 at either end.
     */
    private boolean looping = true;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }


    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {


        // An empty adapter has nothing to place, so there is no work to do.
        if (getItemCount() <= 0) {
            return;
        }
        // No separate pre-layout pass is built, so there are no predictive item animations.
        if (state.isPreLayout()) {
            return;
        }

        // Existing children are scrapped and the row is rebuilt from position 0 at x 0, so any
        // scroll offset is lost on each full layout.
        detachAndScrapAttachedViews(recycler);

        int offsetX = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);

            measureChildWithMargins(view, 0, 0);

            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);

            layoutDecorated(view, offsetX, 0, offsetX + w, h);
            offsetX += w;
            // The loop stops once the row passes the width. For example, a width of 1000 with 300
            // px items attaches 4 items, with right edges at 300, 600, 900 and 1200.
            if (offsetX > getWidth()) {
                break;
            }
        }

    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // realAvailableDx is either dx or 0; fillHorizontal adds at most one view per call.
        int realAvailableDx = fillHorizontal(dx, recycler, state);

        // 0 means there are no children, dx was 0, or looping is off and an end item is already
        // inside the view. Returning 0 tells RecyclerView nothing moved.
        if (realAvailableDx == 0) {
            return 0;
        }

        // Content moves opposite to dx: a positive dx moves children left.
        offsetChildrenHorizontal(realAvailableDx * -1);

        // Recycling runs after the shift, so it judges children at their new positions.
        recycleOffscreenViews(dx, recycler, state);

        return realAvailableDx;

    }

    /**
     * Returns dx, or 0 when there are no children or when looping is off and the end item already
     * lies inside the view. For dx > 0, a last child whose right edge is inside the width gets the
     * next position (0 when wrapping) attached to its right. Otherwise, a first child whose left
     * edge is at or after 0 gets the previous position (the last one when wrapping) attached to
     * its left.
     */
    private int fillHorizontal(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int realAvailableDx = dx;

        if (dx > 0) {

            View lastView = getChildAt(getChildCount() - 1);

            if (lastView == null) {
                return 0;
            }

            int lastItemPos = getPosition(lastView);
            // For example, with width 1000 and the last child's right edge at 980, the new item is
            // laid out from 980 before the shift moves it into view.
            if (lastView.getRight() < getWidth()) {

                View scrap;
                // Wrapping: position 0 follows position n-1, so the row repeats without end.
                if (lastItemPos == getItemCount() - 1) {
                    if(looping){
                    scrap = recycler.getViewForPosition(0);
                    }else{
                        realAvailableDx = 0;
                        scrap = null;
                    }
                } else {
                    scrap = recycler.getViewForPosition(lastItemPos + 1);
                }

                if (scrap == null) {
                    return realAvailableDx;
                }

                addView(scrap);
                measureChildWithMargins(scrap, 0, 0);

                int w = getDecoratedMeasuredWidth(scrap);
                int h = getDecoratedMeasuredHeight(scrap);

                layoutDecorated(scrap, lastView.getRight(), 0, lastView.getRight() + w, h);

            }
        } else {

            View firstView = getChildAt(0);

            if (firstView == null) {
                return 0;
            }

            int firstItemPos = getPosition(firstView);
            // >= 0 means a first child that exactly touches the left edge already gets a neighbour
            // before content moves right.
            if (firstView.getLeft() >= 0) {

                View scrap;
                if (firstItemPos == 0) {
                    if (looping) {
                        scrap = recycler.getViewForPosition(getItemCount() - 1);
                    }else{
                        scrap = null;
                        realAvailableDx=0;
                    }
                } else {
                    scrap = recycler.getViewForPosition(firstItemPos - 1);
                }

                if (scrap == null) {
                    return 0;
                }

                // Inserting at index 0 keeps child order equal to screen order, which
                // getChildAt(0) and the last child lookups rely on.
                addView(scrap, 0);
                measureChildWithMargins(scrap, 0, 0);

                int w = getDecoratedMeasuredWidth(scrap);
                int h = getDecoratedMeasuredHeight(scrap);

                // The new child's right edge meets the old first child's left edge. For example, a
                // left of 0 and a width of 300 give a span from -300 to 0.
                layoutDecorated(scrap, firstView.getLeft() - w, 0, firstView.getLeft(), h);
            }


        }
        return realAvailableDx;

    }

    /**
     * Removes children that lie wholly past the edge content is moving away from: right edge below
     * 0 when dx > 0, otherwise left edge beyond the width.
     */
    private void recycleOffscreenViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            if (view == null) {
                continue;
            }
            if (dx > 0) {
                if (view.getRight() < 0) {
                    removeAndRecycleView(view, recycler);
                    Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
                }
            } else if (view.getLeft() > getWidth()) {
                removeAndRecycleView(view, recycler);
                Log.d("LooperLayoutManager", "循环: 移除 一个view  childCount=" + getChildCount());
            }
        }
    }


}
