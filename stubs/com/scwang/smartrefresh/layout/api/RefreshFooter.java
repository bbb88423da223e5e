// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): RefreshFooter, written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while more is loaded. */
public interface RefreshFooter extends RefreshInternal {
    /** Tells the footer whether everything has been loaded; true when it handled that. */
    boolean setNoMoreData(boolean noMoreData);
}
