/*
 * Fits text into an SVGA text area: block turns the given size into a text size using the area's
 * scale and sets a shared centered TextPaint. It then shortens the text with a trailing "..." to
 * the area's width.
 */
package com.dorvarex.velsanor.framework.svga

import android.graphics.Paint
import android.text.TextPaint
import android.util.Pair
import com.opensource.svgaplayer.SVGATextArea

object SVGAInit {

    private val textPaint: TextPaint = TextPaint()

    /**
     * Assuming block's values rise with the index, finds the largest index in 0..rightBound whose
     * value is at most compareTo; without an exact match it returns left - 1, which is -1 when
     * even index 0 is too large.
     */
    private fun binarySearch(rightBound: Int, compareTo: Int, block: (Int) -> Int): Int {
        var left = 0
        var right = rightBound
        while (left <= right) {
            // 计算中间位置
            val mid = (left + right) ushr 1
            // 获取中间位置的值
            val midVal = block(mid)

            // 判断中间值和目标值的大小
            when {
                midVal < compareTo -> left = mid + 1
                midVal > compareTo -> right = mid - 1
                else -> return mid
            }
        }
        // 未找到时返回插入位置的前一个下标
        return left - 1
    }

    private fun ellipsize(paint: TextPaint, maxWidth: Int, content: String): String {
        val contentWidth = paint.measureText(content)
        // Text that fits whole is returned without dots.
        if (contentWidth <= maxWidth) {
            return content
        }
        val dot3Len = paint.measureText("...")
        // Tries prefix lengths 0..length-1, each measured with the "..." width added and truncated
        // to Int.
        val res = binarySearch(content.length - 1, maxWidth) {
            (paint.measureText(content.substring(0, it)) + dot3Len).toInt()
        }
        // If only the empty prefix fits, res is 0 and the result is "..."; if none fits, res is -1
        // and the result is empty.
        return if (res > 0) {
            "${content.substring(0, res)}..."
        } else {
            val idx = -res - 1
            if (idx > 0) {
                "${content.substring(0, idx)}..."
            } else {
                if (res == 0) "..." else ""
            }
        }
    }

    /**
     * Divides dm by sizer.scale for the text size and returns the fitted text with that size.
     */
    internal val block: (SVGATextArea, Float, String) -> Pair<String, Float> = { sizer, dm, s ->
        val textHeight = dm / sizer.scale
        textPaint.textSize = textHeight
        textPaint.textAlign = Paint.Align.CENTER
        val text = ellipsize(SVGAInit.textPaint, sizer.width, s)
        Pair(text, textHeight)
    }

}
