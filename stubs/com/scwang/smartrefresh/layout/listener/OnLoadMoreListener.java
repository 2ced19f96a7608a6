/*
 * Small stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served by
 * Maven Central), written from this project's callers: only the members they use, real names.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
