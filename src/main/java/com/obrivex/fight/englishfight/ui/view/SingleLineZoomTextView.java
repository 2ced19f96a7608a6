/*
 * maxTextSize holds the size asked for. fitText measures the text at that size against the width
 * left inside the compound padding and, if it is too wide, applies a smaller pixel size through
 * super.setTextSize. Fitting runs on every text change, on each width change and after each
 * setTextSize call. When the text fits again, the size returns to maxTextSize, so the text grows
 * back after shrinking. The fitting flag separates sizes that fitText sets itself from sizes a
 * caller asks for.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line TextView that shrinks its text size until the text fits the width. The size given in
 * XML (or by setTextSize) is the largest size used.
 */
public class SingleLineZoomTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    private float maxTextSize;
    /**
     * True only while fitText applies its own size, so that size is never recorded as the new
     * maximum.
     */
    private boolean fitting;

    public SingleLineZoomTextView(Context context) {
        super(context);
        init();
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        // Runs after the super constructor has applied any XML textSize, so that size becomes the
        // maximum.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            fitText(getWidth());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone does not affect the fit.
        if (w != oldw) {
            fitText(w);
        }
    }

    private void fitText(int viewWidth) {
        // maxTextSize is 0 while the super constructor is still running.
        if (maxTextSize <= 0 || viewWidth <= 0) return;
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) return;
        String text = getText().toString();

        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(maxTextSize);
        float size = maxTextSize;
        float textWidth = paint.measureText(text);
        if (textWidth > available) {
            // The first guess scales the size by the width ratio. For example, max 40 px, text 500
            // px wide and 300 px available give 40 * 300 / 500 = 24 px. The guess is never below 8
            // px.
            size = Math.max(MIN_TEXT_SIZE_PX, maxTextSize * available / textWidth);
            paint.setTextSize(size);
            // Text width does not scale exactly with size, so step down until it fits.
            while (size > MIN_TEXT_SIZE_PX && paint.measureText(text) > available) {
                size -= 1f;
                paint.setTextSize(size);
            }
        }
        // The size is only applied when it changes, which avoids needless relayouts.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
