/*
 * Fallback binder for items that no registered binder matches. It always matches, shows an empty
 * plain View and binds nothing. Because it refuses every payload, a full bind always follows. It
 * also reports every pair of items as different.
 */
package net.fennerel.lib

import android.view.View
import android.view.ViewGroup

class UnknownItemBinder : ItemViewBinder<Any, UnknownItemViewHolder>() {
    override fun matches(anyData: Any): Boolean {
        return true
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Any> {
        return UnknownItemViewHolder(View(parent.context))
    }

    override fun bind(holder: UnknownItemViewHolder, data: Any, position: Int) {
    }

    override fun bindPayload(holder: UnknownItemViewHolder, data: Any, position: Int, payload: PayloadKey): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
