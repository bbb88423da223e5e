/*
 * Follows the horizontal scroll of a RecyclerView to work out the current page and to scale items
 * vertically, giving a card-gallery look. Call attachToRecyclerView first. It registers a scroll
 * listener, attaches a CardLinearSnapHelper, and posts the page-width setup to run after layout.
 * Scroll deltas are added up in scrollOffset and divided by the page width to pick the current
 * page. The page listener is told when the page changes, and the current item and its two
 * neighbours are rescaled. When scrolling stops, the snap helper is told whether the offset sits
 * on the first or the last page.
 */
package com.dorvarex.velsanor.im.ui.guard.record.snaphelper

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import kotlin.math.abs
import kotlin.math.max

internal class GalleryScaleHelper {
    private var recyclerView: RecyclerView? = null
    private var itemWidth = 0
    private var currentPosition = 0
    private var pageSize = 0
    private val minScale = 0.9f
    private val paddingDp = 12
    private val spacingDp = 25
    private val snapHelper = CardLinearSnapHelper()
    private var lastPosition = -1
    /**
     * Starts at 0 and changes only by the dx values from onScrolled, so it assumes the list starts
     * scrolled to the first item.
     */
    private var scrollOffset: Int = 0
    private var pageListener: ((Int) -> Unit)? = null


    private fun initPageWidth() {
        val currentWidth = recyclerView?.width ?: 0
        val pageWidth = if (currentWidth <= 0) ScreenUtils.dpToPx(332) else currentWidth
        itemWidth = pageWidth - ScreenUtils.dpToPx((paddingDp + spacingDp) * 2)
        pageSize = itemWidth
        // Moves from offset 0 to the page set through setCurrentPosition. For example, page 2
        // scrolls by 2 * pageSize pixels.
        recyclerView?.smoothScrollBy(currentPosition * pageSize, 0)
        updateItemScales()
    }

    fun attachToRecyclerView(view: RecyclerView) {
        recyclerView = view
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val itemCount = this@GalleryScaleHelper.recyclerView?.adapter?.itemCount ?: 0
                    // isEdge is true only when scrolling stops exactly at offset 0 or at the last
                    // page's offset. Any other state clears it.
                    snapHelper.isEdge = scrollOffset == 0 || scrollOffset == computeOffset(itemCount - 1)
                } else {
                    snapHelper.isEdge = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx != 0) {
                    scrollOffset += dx
                    updateCurrentPage()
                    updateItemScales()
                }
            }
        })

        postInitPageWidth()
        snapHelper.attachToRecyclerView(recyclerView)
    }

    private fun updateCurrentPage() {
        if (pageSize <= 0) return
        currentPosition = scrollOffset / pageSize
        // Rounds to the nearest page. With pageSize 300 and offset 470, 470 / 300 gives 1, and the
        // remainder 170 is more than 150, so the page becomes 2.
        if (scrollOffset % pageSize > pageSize / 2) {
            currentPosition++
        }
        if (lastPosition != currentPosition) {
            lastPosition = currentPosition
            pageListener?.invoke(currentPosition)
        }
    }

    private fun updateItemScales() {
        // percentage is 0 when the view is centred on the current page and reaches 0.5 halfway to
        // the next one. The current item shrinks from 1 toward minScale while its neighbours grow
        // from minScale toward 1, so at 0.5 all three scale to 0.95.
        val percentage = abs(scrollOffset - currentPosition * pageSize) * 1.0 / pageSize
        val result = max(percentage, 0.0001).toFloat()
        val itemCount = recyclerView?.adapter?.itemCount ?: -1
        if (currentPosition > 0 && currentPosition <= itemCount) {
            val leftView = recyclerView?.layoutManager?.findViewByPosition(currentPosition - 1)
            leftView?.scaleY = result * (1 - minScale) + minScale
        }
        if (currentPosition in 0 until itemCount) {
            recyclerView?.layoutManager?.findViewByPosition(currentPosition)?.scaleY = result * (minScale - 1) + 1
        }
        if (currentPosition in 0 until (itemCount - 1)) {
            val rightView = recyclerView?.layoutManager?.findViewByPosition(currentPosition + 1)
            rightView?.scaleY = result * (1 - minScale) + minScale
        }
    }


    private fun postInitPageWidth() {
        recyclerView?.post {
            initPageWidth()
        }
    }

    fun setPageListener(callback: ((Int) -> Unit)?) {
        pageListener = callback
    }

    private fun computeOffset(destPos: Int): Int {
        return destPos * pageSize
    }

    fun setCurrentPosition(index: Int) {
        this.currentPosition = index
    }
}
