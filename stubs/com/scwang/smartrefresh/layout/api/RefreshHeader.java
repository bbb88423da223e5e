// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): RefreshHeader, written from the app's callers.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while it is pulled down. */
public interface RefreshHeader extends RefreshInternal {
}
