package com.dorvarex.velsanor.framework.widget.paging.adapter

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Merges the load states of a paged list that has a remote source (a RemoteMediator) with those
 * of its local source: while the remote side loads or failed its state is shown, otherwise the
 * local one. So a list reads "loaded" only when both sides are done.
 */
class RemoteStateSync {
    private var refresh: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
    private var prepend: LoadState = LoadState.NotLoading(endOfPaginationReached = false)
    private var append: LoadState = LoadState.NotLoading(endOfPaginationReached = false)

    fun currentStates(): LoadStates = LoadStates(refresh, prepend, append)

    fun sync(combined: CombinedLoadStates) {
        val remote = combined.mediator
        refresh = merge(remote?.refresh, combined.source.refresh)
        prepend = merge(remote?.prepend, combined.source.prepend)
        append = merge(remote?.append, combined.source.append)
    }

    private fun merge(remote: LoadState?, source: LoadState): LoadState = when (remote) {
        is LoadState.Loading, is LoadState.Error -> remote
        else -> source
    }
}
