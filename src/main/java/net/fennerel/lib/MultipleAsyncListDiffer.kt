package net.fennerel.lib

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import net.fennerel.lib.policy.RefreshPolicy

/**
 * Holds the adapter's list and tells the adapter what changed. Every change goes through the
 * [RefreshPolicy], which decides whether it is applied now.
 */
internal class MultipleAsyncListDiffer<T : Any>(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemCallback: DiffUtil.ItemCallback<T>,
    private val refreshPolicy: RefreshPolicy,
) {
    private var list: MutableList<T> = mutableListOf()

    fun currentList(): MutableList<T> = list

    /** Replaces the list and redraws every row. */
    fun setItems(items: List<T>, done: (() -> Unit)? = null) {
        refreshPolicy.refresh {
            list = items.toMutableList()
            adapter.notifyDataSetChanged()
            done?.invoke()
        }
    }

    /** Appends the items after the current ones. */
    fun addItems(items: List<T>, done: (() -> Unit)? = null) {
        refreshPolicy.refresh {
            val start = list.size
            list.addAll(items)
            adapter.notifyItemRangeInserted(start, items.size)
            done?.invoke()
        }
    }

    /** Replaces the list and redraws only the rows the binders report as changed. */
    fun updateItems(items: List<T>, done: (() -> Unit)? = null) {
        refreshPolicy.refresh {
            val old = list
            val new = items.toMutableList()
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    itemCallback.areItemsTheSame(old[oldItemPosition], new[newItemPosition])

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    itemCallback.areContentsTheSame(old[oldItemPosition], new[newItemPosition])

                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
                    itemCallback.getChangePayload(old[oldItemPosition], new[newItemPosition])
            })
            list = new
            result.dispatchUpdatesTo(adapter)
            done?.invoke()
        }
    }
}
