package com.dorvarex.velsanor.framework.widget

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [container] showing the last row of type [headerType] at or above the list's first
 * visible row; the next such row, when it reaches the container's bottom, pushes it up.
 */
class StickyItemDecoration(
    private val container: StickyHeadContainer,
    private val headerType: Int
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val adapter = parent.adapter ?: return
        val first = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION
        if (first == RecyclerView.NO_POSITION) return
        var header = first
        while (header >= 0 && adapter.getItemViewType(header) != headerType) header--
        if (header < 0) {
            container.reset()
            container.visibility = View.INVISIBLE
            return
        }
        container.visibility = View.VISIBLE
        container.onDataChange(header)
        var push = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > first && adapter.getItemViewType(position) == headerType) {
                if (child.top in 1 until container.height) push = child.top - container.height
                break
            }
        }
        container.scrollChild(push)
    }
}
