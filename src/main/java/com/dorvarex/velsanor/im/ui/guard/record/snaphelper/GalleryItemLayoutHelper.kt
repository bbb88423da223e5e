/*
 * Sizes and spaces horizontal gallery items so the first and last items sit inset from the
 * RecyclerView edges. Each item gets equal side padding and a width equal to the parent width
 * minus both insets. Extra outer margins go only to the two end items.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import app.log2.Log2

internal class GalleryItemLayoutHelper {
    private var edgePaddingDp = 12
    private var itemSpacingDp = 25

    fun applyItemPadding(itemView: View, position: Int, count: Int) {
        val padding = ScreenUtils.dpToPx(edgePaddingDp)
        val margin = ScreenUtils.dpToPx(itemSpacingDp)
        itemView.setPadding(padding, 0, padding, 0)

        // With 12 and 25 dp, the first item gets a 37 dp left margin, matching half of the 74 dp
        // cut from the width. With count 1, the single item gets both end margins.
        val leftMargin = if (position == 0) padding + margin else 0
        val rightMargin = if (position == count - 1) padding + margin else 0

        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(leftMargin, 0, rightMargin, 0)
            itemView.layoutParams = it
        }
    }

    fun applyItemWidth(parent: ViewGroup, itemView: View) {
        val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams ?: return
        val parentWidth = parent.width
        Log2.info("GalleryAdapterHelper", parentWidth.toString())
        // A parent that is not laid out yet reports a width of 0, so 332 dp is used instead, which
        // gives an item width of 258 dp.
        layoutParams.width = (if (parentWidth <= 0) ScreenUtils.dpToPx(332) else parentWidth) -
                ScreenUtils.dpToPx((edgePaddingDp + itemSpacingDp) * 2)
        itemView.layoutParams = layoutParams
    }
}
