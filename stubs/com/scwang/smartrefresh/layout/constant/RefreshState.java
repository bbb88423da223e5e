// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): RefreshState, written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** States of a SmartRefreshLayout, reported to the header and footer through onStateChanged. */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
