/*
 * Small stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served by
 * Maven Central), written from this project's callers: only the members they use, real names.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What a header or footer shows for the layout.
 */
public interface RefreshInternal {

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /** colors[0] is the background, colors[1] (if given) the text colour. */
    void setPrimaryColors(@ColorInt int... colors);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * @return how long (ms) the finish text stays before the layout goes back to rest
     */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
