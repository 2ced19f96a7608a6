package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * Setters return RefreshLayout so calls can be chained; getLayout must never return null.
 */
public interface RefreshLayout {

    /**
     * @return 布局视图
     */
    @NonNull
    ViewGroup getLayout();

    /**
     * 设置颜色资源 ids
     * @param colorIds 颜色 ids
     * @return 当前对象
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... colorIds);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * @param rate 比率，范围 1 到 10
     * @return 当前对象
     */
    RefreshLayout setHeaderMaxDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

}
