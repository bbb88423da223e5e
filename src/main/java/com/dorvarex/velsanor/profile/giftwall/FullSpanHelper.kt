package com.dorvarex.velsanor.profile.giftwall

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Makes the rows of one view type fill a whole row of the list's grid. */
object FullSpanHelper {

    /**
     * With a [GridLayoutManager] on [recyclerView], rows of [adapter] whose view type is [type]
     * take all spans; the other rows keep the span size they had.
     */
    fun setFullSpanForType(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, type: Int) {
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        val before = grid.spanSizeLookup
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == type) grid.spanCount else before.getSpanSize(position)
        }
    }
}
