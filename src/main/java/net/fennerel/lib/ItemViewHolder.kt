package net.fennerel.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of [MultipleViewTypeAdapter] that shows items of type [T].
 */
open class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The view of this row with [id]; the row must hold it. */
    fun <V : View> getView(id: Int): V = itemView.findViewById(id)
}

/**
 * The empty row shown for items that no binder matches.
 */
class UnknownItemViewHolder(itemView: View) : ItemViewHolder<Any>(itemView)
