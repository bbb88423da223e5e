package com.dorvarex.velsanor.ktv.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal line of [height] px between the rows of a vertical list, drawn in [color] and inset by
 * the start/end paddings. [includeFirst] adds one above the first row, [includeLast] one below the last.
 */
class HorizontalDiv private constructor(
    private val height: Int,
    color: Int,
    private val startPadding: Int,
    private val endPadding: Int,
    private val includeFirst: Boolean,
    private val includeLast: Boolean,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val top = if (position == 0 && includeFirst) height else 0
        val bottom = if (position < count - 1 || includeLast) height else 0
        outRect.set(0, top, 0, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val left = parent.paddingLeft + if (rtl) endPadding else startPadding
        val right = parent.width - parent.paddingRight - if (rtl) startPadding else endPadding
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (position == 0 && includeFirst) {
                val bottom = child.top - params.topMargin
                c.drawRect(left.toFloat(), (bottom - height).toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
            if (position < count - 1 || includeLast) {
                val top = child.bottom + params.bottomMargin
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), paint)
            }
        }
    }

    class DividerBuilder {
        private var height = 1
        private var color = 0
        private var startPadding = 0
        private var endPadding = 0
        private var includeFirst = false
        private var includeLast = false

        fun setHeight(height: Int) = apply { this.height = height }
        fun setColor(color: Int) = apply { this.color = color }
        fun setStartPadding(padding: Int) = apply { this.startPadding = padding }
        fun setEndPadding(padding: Int) = apply { this.endPadding = padding }
        fun setIncludeFirst(include: Boolean) = apply { this.includeFirst = include }
        fun setIncludeLast(include: Boolean) = apply { this.includeLast = include }

        fun build(): HorizontalDiv = HorizontalDiv(height, color, startPadding, endPadding, includeFirst, includeLast)
    }
}
