/*
 * Scrolls a RecyclerView on its own by posting a task that moves it 2 px on each axis every 24 ms.
 * startPolling sets both flags and posts the first run. Each run posts itself again while polling
 * and started are both true, so stopPolling ends the loop by clearing polling and removing any
 * queued run. A touch down pauses the loop, and lifting or cancelling the touch resumes it, but
 * only after startPolling has been called once, because started is never cleared.
 */
package com.obrivex.fight.englishfight.marquee_lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * RecyclerView 自动滚动
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * A single task instance is shared, so removeCallbacks in stopPolling can find and drop the
     * queued run.
     */
    private PollTask pollTask;
    private boolean polling;
    private boolean started;

    public boolean isPolling() {
        return polling;
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new PollTask(this);
    }

    /**
     * Calling this while already polling first removes the queued run, so repeated calls do not
     * stack a second loop.
     */
    public void startPolling() {
        if (polling) {
            stopPolling();
        }
        polling = true;
        started = true;
        // 2*12 gives a 24 ms delay before the first step, the same delay used between later steps.
        postDelayed(pollTask, 2*12);

    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // started guards the resume, so touches made before the first startPolling do not
                // begin scrolling.
                if (started) {
                    startPolling();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (polling) {
                    stopPolling();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Holds the view weakly so a queued run does not keep the view reachable; once the view is
     * gone, the loop ends.
     */
    static class PollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollTask(AutoPollRecyclerView ref) {
            viewRef = new WeakReference<>(ref);
        }

        @Override
        public void run() {
            try {
                AutoPollRecyclerView view = viewRef.get();
                if (view != null && view.polling && view.started) {
                    // RecyclerView ignores the axis its layout manager cannot scroll, so with a
                    // horizontal-only manager only the 2 px of x takes effect.
                    view.scrollBy(2, 2);
                    view.postDelayed(view.pollTask, 2*12);
                }
            } catch (IllegalStateException e) {
                Log.i("IllegalStateException", " IllegalStateException " + e);
            }

        }
    }

}
