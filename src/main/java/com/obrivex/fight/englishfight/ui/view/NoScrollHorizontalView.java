package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that the player cannot drag; only code moves it (scrollTo/smoothScrollTo).
 */
public class NoScrollHorizontalView extends HorizontalScrollView {

    public NoScrollHorizontalView(Context context) {
        super(context);
    }

    public NoScrollHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches go to the children untouched; the view never starts a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
