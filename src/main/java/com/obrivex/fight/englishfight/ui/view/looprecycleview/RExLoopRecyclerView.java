package com.obrivex.fight.englishfight.ui.view.looprecycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Horizontal RecyclerView carousel that moves one page per swipe. When infinite (the default), a
 * fling forward on the last page wraps to the first and a fling backward on the first page wraps
 * to the last, so adapter positions stay the real page indices.
 */
public class RExLoopRecyclerView extends RecyclerView {

    private boolean infinite = true;
    private LoopRecyclerPageListener pageListener;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            int itemCount = layoutManager.getItemCount();
            if (!infinite || target == NO_POSITION || itemCount == 0) {
                return target;
            }
            boolean horizontal = layoutManager.canScrollHorizontally();
            boolean forward = horizontal ? velocityX > 0 : velocityY > 0;
            if (forward && target >= itemCount) {
                // Flung forward on the last page.
                return 0;
            }
            boolean atStart = horizontal ? !canScrollHorizontally(-1) : !canScrollVertically(-1);
            if (!forward && target == 0 && atStart) {
                // Flung backward on the first page.
                return itemCount - 1;
            }
            return target;
        }
    };

    public RExLoopRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RExLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RExLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A layoutManager given in XML is kept.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        snapHelper.attachToRecyclerView(this);
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setOnPageListener(LoopRecyclerPageListener.OnPageChangedListener listener) {
        if (pageListener != null) {
            removeOnScrollListener(pageListener);
        }
        pageListener = new LoopRecyclerPageListener(snapHelper, listener);
        addOnScrollListener(pageListener);
    }
}
