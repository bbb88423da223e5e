package com.dorvarex.velsanor.framework.widget.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder for [BaseRecycleAdapter]: the adapter calls [bind] with the adapter position on
 * every bind.
 */
open class BaseViewHolder(itemView: View?) : RecyclerView.ViewHolder(
    itemView ?: throw IllegalArgumentException("BaseViewHolder needs an item view")
) {
    /** Fills the views for the item at [position]; the default does nothing. */
    open fun bind(position: Int) {}
}
