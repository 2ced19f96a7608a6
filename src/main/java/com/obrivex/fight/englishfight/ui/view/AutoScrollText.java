package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Single-line TextView that scrolls text too long for its width as an endless marquee. The
 * marquee runs without the view having focus.
 */
public class AutoScrollText extends AppCompatTextView {

    public AutoScrollText(Context context) {
        super(context);
        init();
    }

    public AutoScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // TextView only runs its marquee for a focused (or selected) view.
        return true;
    }
}
