/*
 * Each onDraw paints a grey track over the padded area, then a green rounded rect over its left
 * fraction. The setters store values unchecked and only invalidate, so all clamping happens at
 * draw time. The corner radius is half the inner height, which makes both ends semicircles.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with round ends: a track filled from the left by progress/maxProgress
 * (e.g. 3 of 10 collected mechs fills 30%).
 */
public class RoundedProgressBar extends View {

    private static final int TRACK_COLOR = 0xFF4A4A4A;
    private static final int PROGRESS_COLOR = 0xFF00FF00;

    /**
     * Defaults give an empty bar out of 100 until a caller sets values.
     */
    private int maxProgress = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RoundedProgressBar(Context context) {
        super(context);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Padding that leaves no width or height skips drawing entirely, track included.
        if (right <= left || bottom <= top) return;
        float radius = (bottom - top) / 2f;

        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // A max of 0 or less shows an empty bar; progress is clamped to 0..max.
        if (maxProgress <= 0 || progress <= 0) return;
        // For example, progress 3 of max 10 on a 200 px inner width gives fraction 0.3, so the
        // fill ends 60 px from the left edge. Progress 15 of 10 is capped at 1 and fills the whole
        // track.
        float fraction = Math.min(1f, progress / (float) maxProgress);
        paint.setColor(PROGRESS_COLOR);
        rect.set(left, top, left + (right - left) * fraction, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
