package com.dorvarex.velsanor.framework.widget.paging.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A paging list adapter whose rows are bound through an [ItemHelper]: each [ViewHolder] inflates
 * its layout, keeps one helper, and [convert] binds the row's item (null for a placeholder).
 */
abstract class PagingAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /** A diff callback made of the three comparisons. */
        fun <T : Any> createConfig(
            areItemsTheSame: (T, T) -> Boolean,
            areContentsTheSame: (T, T) -> Boolean,
            getChangePayload: (T, T) -> Any?
        ): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = areContentsTheSame(oldItem, newItem)

            override fun getChangePayload(oldItem: T, newItem: T): Any? = getChangePayload(oldItem, newItem)
        }
    }

    private var onItemClickListener: ((adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit)? = null

    /** Binds row [position]'s item; [payloads] are the partial-change payloads, null for a full bind. */
    abstract fun convert(item: ItemHelper, data: T?, list: List<Any>?)

    private var refreshEnabled = true
    private var loadMoreEnabled = true
    private var submitted = false

    /** Whether data submitted after the first (a reload of the list) replaces the rows; on by default. */
    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    /** Whether reaching the rows near the end loads the next page; on by default (off: rows are only peeked). */
    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    /** The item at [position] (null for a placeholder); loads more when it is near the end. */
    fun getItemAt(position: Int): T? = if (loadMoreEnabled) getItem(position) else peek(position)

    fun getItemData(position: Int): T? = getItem(position)

    /** Tapping a row calls [listener] with this adapter, the row view and its position. */
    fun setOnItemClickListener(listener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    private var onItemChildClickListener: ((adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit)? = null

    /** Tapping a child view a row registered ([ItemHelper.addOnClickListener]) calls [listener]. */
    fun setOnItemChildClickListener(listener: (adapter: PagingAdapter<out Any>, view: View, position: Int) -> Unit) {
        onItemChildClickListener = listener
    }

    /** Tells [listener] how each (re)load of the list stands. */
    fun addOnRefreshStateListener(listener: (PagingLoadState) -> Unit) {
        addLoadStateListener { states ->
            listener(
                when (val refresh = states.refresh) {
                    is androidx.paging.LoadState.Loading -> PagingLoadState.Loading
                    is androidx.paging.LoadState.Error -> PagingLoadState.Error(refresh.error)
                    is androidx.paging.LoadState.NotLoading -> PagingLoadState.Loaded(states.append.endOfPaginationReached)
                }
            )
        }
    }

    /** Shows [pagingData] (when [submit]), in [scope]. */
    fun submitData(scope: CoroutineScope, pagingData: PagingData<T>, submit: Boolean) {
        if (!submit || (submitted && !refreshEnabled)) return
        submitted = true
        scope.launch { submitData(pagingData) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? PagingAdapter<*>.ViewHolder)?.bind(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            (holder as? PagingAdapter<*>.ViewHolder)?.bind(position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? PagingAdapter<*>.ViewHolder)?.helper?.let { it.itemHolder?.onViewDetached(it) }
    }

    /** One row: [layoutId] inflated into [parent], bound through its [ItemHelper]. */
    open inner class ViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

        val helper: ItemHelper = ItemHelper(this).also {
            it.adapter = this@PagingAdapter
            it.layoutRes = layoutId
        }

        init {
            itemView.setOnClickListener { v ->
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(this@PagingAdapter, v, position)
            }
        }

        fun bind(position: Int, payloads: List<Any>? = null) {
            onItemChildClickListener?.let { helper.setOnItemChildClickListener(it) }
            convert(helper, getItemAt(position), payloads)
        }
    }
}

/** The item at [position] of this adapter, for callers outside it; see [PagingAdapter.getItemAt]. */
fun <T : Any> PagingAdapter<T>.getItem(position: Int): T? = getItemAt(position)
