/*
 * Shows an integer progress as "N%" text and serves as a SmoothTarget, so a SmoothHandler can
 * animate it. setSmoothPercent creates the handler lazily and asks it to move toward a fraction.
 * The handler drives setPercent, which maps the fraction onto max and passes the result through
 * setProgress, and setProgress in turn syncs the handler's percent.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import smooth.percent.handler.SmoothHandler;
import smooth.percent.handler.SmoothTarget;

public class AnimTextView extends AppCompatTextView implements SmoothTarget {

    private int max = 100;
    private int progress;

    private SmoothHandler smoothHandler;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        if (smoothHandler != null) {
            // Keeps the handler's notion of the current fraction in step with direct progress
            // updates. For example, 30 of a max of 100 reports 0.3.
            smoothHandler.syncPercent(1f * progress / getMax());
        }

        this.progress = progress;
        setText(progress + "%");
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public float getPercent() {
        return 1f * getProgress() / getMax();
    }

    @Override
    public void setPercent(float percent) {
        // The result is rounded up, so with a max of 100, a fraction of 0.423 gives 42.3, which
        // becomes 43 and displays as "43%".
        float progressPercent = percent * getMax();
        setProgress((int) Math.ceil(progressPercent));
    }

    public void setSmoothPercent(float percent) {
        getSmoothHandler().smoothTo(percent);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The handler receives only a weak reference to this view.
            smoothHandler = new SmoothHandler(new WeakReference<SmoothTarget>(this));
        }
        return smoothHandler;
    }
}
