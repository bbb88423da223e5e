// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): OnRefreshLoadMoreListener, written from the app's callers.
package com.scwang.smartrefresh.layout.listener;

/** One listener for both pull-down refresh and pull-up load-more. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
