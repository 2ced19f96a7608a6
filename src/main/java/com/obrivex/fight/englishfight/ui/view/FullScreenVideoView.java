/*
 * Measures the VideoView to the parent-given size, ignoring the video's own dimensions.
 */
package com.obrivex.fight.englishfight.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

// 不按视频宽高比测量，直接铺满父布局给出的尺寸
public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing 0 as the minimum means an EXACTLY or AT_MOST spec yields its full size, for
        // example 1080, while an UNSPECIFIED spec yields 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
