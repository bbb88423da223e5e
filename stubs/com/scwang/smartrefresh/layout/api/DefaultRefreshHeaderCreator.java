// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): DefaultRefreshHeaderCreator, written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

/** Makes the header of every SmartRefreshLayout that was not given one. */
public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
