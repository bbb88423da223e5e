package net.fennerel.lib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Creates and fills the rows of one item type in a [MultipleViewTypeAdapter]. The adapter picks the
 * first binder whose [matches] accepts an item.
 */
abstract class ItemViewBinder<T : Any, VH : ItemViewHolder<*>> {

    /** The adapter this binder was registered with; null until the adapter is built. */
    var adapter: MultipleViewTypeAdapter? = null
        private set

    internal fun attachAdapter(adapter: MultipleViewTypeAdapter) {
        this.adapter = adapter
    }

    /** Whether this binder shows [anyData]. */
    abstract fun matches(anyData: Any): Boolean

    abstract fun createViewHolder(parent: ViewGroup): ItemViewHolder<out T>

    /** Inflates [layoutId] for a row of [parent], not yet attached to it. */
    protected fun inflate(parent: ViewGroup, layoutId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    abstract fun bind(holder: VH, data: T, position: Int)

    /**
     * Applies a partial change named by [payload]; returns false when it could not, and the row is then
     * bound in full.
     */
    open fun bindPayload(holder: VH, data: T, position: Int, payload: PayloadKey): Boolean = false

    open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    open fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    /**
     * Names the fields whose change can be shown by [bindPayload]; null means any change rebinds the row.
     */
    open val payloadItem: ValueWatcher<T>? get() = null

    /** Whether this binder compares the two items of a diff: it must show both. */
    fun canHandle(oldItem: Any, newItem: Any): Boolean = matches(oldItem) && matches(newItem)

    /**
     * The keys that [payloadItem] reports for this change, or null when there is no watcher or no key,
     * which makes the list rebind the whole row.
     */
    fun getChangePayload(oldItem: T, newItem: T): Any? {
        val watcher = payloadItem ?: return null
        val key = PayloadKey()
        watcher.oldValue = oldItem
        watcher.newValue = newItem
        watcher.errorListener = { if (!key.contains(it)) key.add(it) }
        watcher.block.invoke(watcher)
        watcher.errorListener = null
        return if (key.isEmpty()) null else key
    }
}
