/*
 * Lays out a RecyclerView as a stack of centred cards, with item 0 on top and at most two items
 * showing behind it. Each layout pass scraps every attached view. It then adds items from the back
 * of the stack to the front, so item 0 is added last and draws over the others. Items behind the
 * top one are scaled down, moved down by a fraction of their height and faded, and only the top
 * card gets the touch listener. Items after position 2 are never laid out.
 */
package com.dorvarex.velsanor.voicecard.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SlideLayoutManager : RecyclerView.LayoutManager() {

    /**
     * Used as the size of the default layout params handed to new children.
     */
    var itemWidth: Int = 0
    var itemHeight: Int = 0
    /**
     * Must be assigned before the first layout that has items, or reading it throws; it is set on
     * the top card (position 0).
     */
    lateinit var touchListener: View.OnTouchListener

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(itemWidth, itemHeight)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Needs a non-null recycler. Views are detached to scrap here so the getViewForPosition
        // calls below can reuse them.
        detachAndScrapAttachedViews(recycler!!)

        // With three or more items, only positions 2, 1 and 0 are placed.
        if (itemCount > 2) {
            // 利用循环，从position= 2开始，往上倒推，逐个放置View。
            var position = 2
            while (position >= 0) {
                val view = recycler.getViewForPosition(position)
                addView(view)

                measureChildWithMargins(view, 0, 0)
                // Cards are centred horizontally and placed at a fifth of the free height: with
                // width 1080 and a card 900 wide, widthSpace is 180 and left is 90; with height
                // 1600 and a card 1200 high, top is 80.
                val widthSpace = width - getDecoratedMeasuredWidth(view)
                val heightSapce = height - getDecoratedMeasuredHeight(view)

                layoutDecoratedWithMargins(view, widthSpace / 2, heightSapce / 5,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSapce / 5 + getDecoratedMeasuredHeight(view))

                // 将不处于顶部的item处理成缩小并且具有偏移量
                if (position == 2) { // 第三层
                    // Position 2 gets the same scale (0.9) and offset as position 1, so it sits
                    // exactly behind it; alpha 0 below hides it.
                    view.scaleX = 1 - 0.1f * (position - 1)
                    view.scaleY = 1 - 0.1f * (position - 1)
                    view.translationY = ((position - 1) * view.measuredHeight / 14).toFloat()
                } else if (position > 0) { // 第二层
                    view.scaleX = 1 - 0.1f * position
                    view.scaleY = 1 - 0.1f * position
                    view.translationY = (view.measuredHeight * position / 14).toFloat()
                } else {
                    // 第一层
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.translationY = 0f
                    view.alpha = 1f
                    view.setOnTouchListener(touchListener)
                }

                // 处理alpha
                if (position == 1) {
                    view.alpha = 0.5f
                } else if (position > 1) {
                    view.alpha = 0f
                }
                position--
            }
        } else {
            // Handles one or two items, and zero, where the loop does nothing; position 1 gets
            // scale 0.9 and an offset of 1/14 of its height.
            for (position in itemCount - 1 downTo 0) {
                val view = recycler.getViewForPosition(position)
                addView(view)

                measureChildWithMargins(view, 0, 0)
                val widthSpace = width - getDecoratedMeasuredWidth(view)
                val heightSapce = height - getDecoratedMeasuredHeight(view)

                layoutDecoratedWithMargins(view, widthSpace / 2, heightSapce / 5,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSapce / 5 + getDecoratedMeasuredHeight(view))

                // 将不处于顶部的item处理成缩小并且具有偏移量
                if (position > 0) { // 第二层
                    view.scaleX = 1 - 0.1f * position
                    view.scaleY = 1 - 0.1f * position
                    view.translationY = (position * view.measuredHeight / 14).toFloat()
                } else {
                    // 第一层
                    view.scaleX = 1f
                    view.scaleY = 1f
                    view.translationY = 0f
                    view.alpha = 1f
                    view.setOnTouchListener(touchListener)
                }
            }
        }
    }
}
