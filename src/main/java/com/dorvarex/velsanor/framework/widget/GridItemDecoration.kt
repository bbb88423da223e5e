package com.dorvarex.velsanor.framework.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid of [column] columns: [space] pixels above each row and between cells,
 * half of it at the grid's outer edges.
 */
open class GridItemDecoration(val space: Int, val column: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || column <= 0) return
        val col = position % column
        outRect.top = space
        outRect.left = space - col * space / column
        outRect.right = (col + 1) * space / column
    }
}
