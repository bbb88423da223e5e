/*
 * Puts a header item of view type -999 above a paging list for the default Loading and Error
 * states. Its holder calls the paging adapter's retry.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.dorvarex.velsanor.framework.widget.paging.simple.SimplePagingAdapter

class CustomHeaderLoadStateAdapter(private val adapter: SimplePagingAdapter) : LoadStateAdapter<NetworkStateHeaderItemViewHolder>() {

    companion object {
        /**
         * Differs from the footer's -998, so the two kinds of holder are not mixed.
         */
        val HEADER_VIEW_TYPE = -999
    }

    override fun getStateViewType(loadState: LoadState): Int {
        return HEADER_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): NetworkStateHeaderItemViewHolder {
        return NetworkStateHeaderItemViewHolder(parent, retryCallback = adapter::retry)
    }

    override fun onBindViewHolder(holder: NetworkStateHeaderItemViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }
}
