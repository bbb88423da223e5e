package net.fennerel.lib

import androidx.recyclerview.widget.RecyclerView

/**
 * View types are cached by position, so any change of the list drops the cache.
 */
internal class MultipleAdapterDataObserver(private val adapter: MultipleViewTypeAdapter) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() = adapter.缓存ViewType.clear()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = adapter.缓存ViewType.clear()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = adapter.缓存ViewType.clear()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = adapter.缓存ViewType.clear()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = adapter.缓存ViewType.clear()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = adapter.缓存ViewType.clear()
}
