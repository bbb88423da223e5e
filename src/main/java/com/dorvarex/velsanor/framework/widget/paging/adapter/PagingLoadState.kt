package com.dorvarex.velsanor.framework.widget.paging.adapter

/** Where a paged list's (re)load stands, as [PagingAdapter.addOnRefreshStateListener] reports it. */
sealed class PagingLoadState {
    object Loading : PagingLoadState()

    /** The load finished; [endReached] when there is nothing more to load. */
    data class Loaded(val endReached: Boolean) : PagingLoadState()

    data class Error(val error: Throwable) : PagingLoadState()
}
