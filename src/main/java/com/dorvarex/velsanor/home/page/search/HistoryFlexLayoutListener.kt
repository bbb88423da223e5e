/*
 * Keeps a FlexboxLayout of search-history items from growing past three item heights. On every
 * global layout pass it estimates the line count as the layout height divided by itemHeight. When
 * that estimate changes and is above 3, it schedules removal of as many trailing children as the
 * last flex line holds. Removals are posted so they run after the current pass, and the relayout
 * they cause calls the listener again, so a layout that is still too tall is trimmed again.
 */
package com.dorvarex.velsanor.home.page.search

import android.view.ViewTreeObserver
import app.log2.Log2
import com.google.android.flexbox.FlexboxLayout

/**
 * onGlobalListener, 监听FlexboxLayout 改变，一旦大于预期的3行后。
 * 删除最后一行数据
 */
class HistoryFlexLayoutListener(val flexboxLayout: FlexboxLayout, val itemHeight: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    // 当前flexboxLayout的高度
    var parentHeight = 0
    /**
     * Number of items in the last flex line at the most recent count change; this is how many
     * children get removed.
     */
    var lastLineItemCount = 0
    // 行数
    var columnCount = 0

    companion object HistoryFlexLayoutListenerCompanion {
        const val TAG = "SearchHistoryOnGlobalLayoutListener"

        /**
         * 在 post 中移除，避免在布局遍历过程中修改
         */
        private fun HistoryFlexLayoutListener.removeViewIfPresent(index: Int) {
            // The index was computed before earlier posted removals ran, so the child may already
            // be gone and is skipped if so.
            if (flexboxLayout.getChildAt(index) != null) {
                flexboxLayout.removeViewAt(index)
            }
        }
    }

    override fun onGlobalLayout() {
        val newHeight = flexboxLayout.height
        val flexLinesCount = flexboxLayout.flexLines
        // flexLines is empty before the first measurement, so the last line falls back to null and
        // its item count to 0.
        val flexLine = if (flexLinesCount.isNotEmpty()) {
            flexboxLayout.flexLines[flexboxLayout.flexLines.size - 1]
        } else {
            null
        }
        val itemCount = flexLine?.itemCount ?: 0
        // Rounds height / itemHeight down: a height of 400 with an itemHeight of 90 gives 4.44, so
        // newCount is 4.
        val newCount = Math.floor((newHeight * 1.0f / itemHeight * 1.0f).toDouble()).toFloat().toInt()
        // Work happens only when the estimate changes, so repeated passes at the same height queue
        // no duplicate removals.
        if (newCount != this@HistoryFlexLayoutListener.columnCount) {
            this@HistoryFlexLayoutListener.columnCount = newCount
            this@HistoryFlexLayoutListener.parentHeight = newHeight
            this@HistoryFlexLayoutListener.lastLineItemCount = itemCount

            Log2.info(
                TAG,
                "parent height = " + this@HistoryFlexLayoutListener.parentHeight + ", column count = " + this@HistoryFlexLayoutListener.columnCount
                    + " flexLine itemCount = " + this@HistoryFlexLayoutListener.lastLineItemCount
            )
            // With an estimate of 4 and a last line holding 2 items, the two highest child indices
            // are scheduled for removal.
            if (this@HistoryFlexLayoutListener.columnCount > 3 && this@HistoryFlexLayoutListener.lastLineItemCount >= 0) {
                for (i in 0 until this@HistoryFlexLayoutListener.lastLineItemCount) {
                    // Indices use the child count before any removal, while removals run later one
                    // by one, from the last child down, so earlier removals do not shift later
                    // targets.
                    val targetIndex = flexboxLayout.childCount - 1 - i
                    Log2.info(
                        TAG,
                        "target index = " + targetIndex + ", childCount = " + flexboxLayout.childCount + "."
                    )
                    try {
                        flexboxLayout.post {
                            this@HistoryFlexLayoutListener.removeViewIfPresent(targetIndex)
                        }
                    } catch (e: Exception) {
                        Log2.info(
                            TAG,
                            "onGlobalLayout get child at " + targetIndex + " crashed. error = " + e + ". "
                        )
                    }
                }
            }
        }

    }
}
