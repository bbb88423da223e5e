// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): RefreshKernel, written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Handed to a header or footer in onInitialized: access back to the layout that hosts it. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
