/*
 * Spaces a gift grid of `column` columns: every cell gets start and bottom gaps of `left`,
 * last-column cells also get an end gap, and rows after the first get a top gap of `top`.
 */
package com.dorvarex.velsanor.revenue.giftbar.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.RtlSupport

class GiftItemDecoration(val left: Int, val top: Int, val column: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (RtlSupport.isRtl()) {
            outRect.right = left
        } else {
            outRect.left = left
        }
        outRect.bottom = left
        // With column 4, positions 3 and 7 get the end gap.
        if (parent.getChildLayoutPosition(view) % column == column - 1) {
            if (RtlSupport.isRtl()) {
                outRect.left = left
            } else {
                outRect.right = left
            }
        }
        if (parent.getChildLayoutPosition(view) / column > 0) {
            outRect.top = top
        }
    }
}
