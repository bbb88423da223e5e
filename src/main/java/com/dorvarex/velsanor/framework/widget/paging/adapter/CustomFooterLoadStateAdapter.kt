/*
 * Puts a footer item of view type -998 under a paging list. The footer shows loading, error or
 * end-of-list states, and its holder retries through the paging adapter.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter

class CustomFooterLoadStateAdapter(private val adapter: SimplePagingAdapter) : LoadStateAdapter<NetworkStateFooterItemViewHolder>() {

    // The footer also stays for NotLoading so the end-of-list hint can be shown
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // The default shows only Loading and Error; adding NotLoading keeps the footer present
        // when idle.
        return super.displayLoadStateAsItem(loadState) || loadState is LoadState.NotLoading
    }

    /**
     * Read only in onCreateViewHolder, so a change affects holders created afterwards.
     */
    var itemSpacing = ScreenUtils.dpToPx(24)

    companion object {
        val FOOTER_VIEW_TYPE = -998
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateFooterItemViewHolder {
        return NetworkStateFooterItemViewHolder(parent, adapter::retry).apply {
            setItemSpacing(itemSpacing)
        }
    }

    override fun getStateViewType(loadState: LoadState): Int {
        return FOOTER_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: NetworkStateFooterItemViewHolder, loadState: LoadState) {
        // The end hint is allowed only above one item; with itemCount 1 it gets false and the "no
        // more" text stays hidden.
        val itemCount = adapter.itemCount > 1
        holder.bindLoadState(loadState, itemCount)
    }
}
