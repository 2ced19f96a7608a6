/*
 * Small stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout, not served by
 * Maven Central), written from this project's callers: only the members they use, real names.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
