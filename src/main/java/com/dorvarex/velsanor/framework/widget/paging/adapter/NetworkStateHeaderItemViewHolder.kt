package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.R

/**
 * The row above a paged list while it refreshes: a spinner while loading, the error row (tap to
 * retry through [retryCallback]) after a failure, nothing otherwise.
 */
class NetworkStateHeaderItemViewHolder(
    parent: ViewGroup,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_adapter_footer, parent, false)) {

    private val progressView: ImageView? = itemView.findViewById(R.id.progress)
    private val errorLayout: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.ll_error)?.apply {
        setOnClickListener { retryCallback.invoke() }
    }
    private val noMoreText: View? = itemView.findViewById(R.id.tv_no_more)

    fun bindLoadState(loadState: LoadState) {
        progressView?.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        errorLayout?.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        noMoreText?.visibility = View.GONE
    }
}
