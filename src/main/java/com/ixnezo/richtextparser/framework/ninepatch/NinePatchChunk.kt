package com.ixnezo.richtextparser.framework.ninepatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds a stretchable drawable from a raw ".9.png" bitmap as it comes from a server (not compiled
 * by aapt): the 1-px border holds the markers. Black pixels on the top/left edges mark the
 * stretchable columns/rows, those on the right/bottom edges the content padding.
 */
object NinePatchChunk {

    private const val NO_COLOR = 0x00000001

    /**
     * The drawable for [bitmap]; a bitmap without stretch markers (or too small to have a border)
     * gives a plain BitmapDrawable.
     */
    @JvmStatic
    fun create9PatchDrawable(context: Context, bitmap: Bitmap, srcName: String?): Drawable {
        val resources = context.resources
        if (bitmap.width < 3 || bitmap.height < 3) {
            return BitmapDrawable(resources, bitmap)
        }
        val xDivs = markedRanges(bitmap.width - 2) { bitmap.getPixel(it + 1, 0) }
        val yDivs = markedRanges(bitmap.height - 2) { bitmap.getPixel(0, it + 1) }
        if (xDivs.isEmpty() && yDivs.isEmpty()) {
            return BitmapDrawable(resources, bitmap)
        }
        val content = Bitmap.createBitmap(bitmap, 1, 1, bitmap.width - 2, bitmap.height - 2)
        content.density = bitmap.density
        val padding = padding(bitmap, content.width, content.height)
        val chunk = serialize(xDivs, yDivs, padding, regionCount(xDivs, content.width) * regionCount(yDivs, content.height))
        return NinePatchDrawable(resources, content, chunk, padding, srcName)
    }

    /** Start/end pairs (end exclusive) of the runs of black marker pixels among [count] pixels. */
    private fun markedRanges(count: Int, pixel: (Int) -> Int): IntArray {
        val ranges = ArrayList<Int>()
        var start = -1
        for (i in 0 until count) {
            val marked = isMarker(pixel(i))
            if (marked && start < 0) start = i
            if (!marked && start >= 0) {
                ranges.add(start); ranges.add(i); start = -1
            }
        }
        if (start >= 0) {
            ranges.add(start); ranges.add(count)
        }
        return ranges.toIntArray()
    }

    private fun isMarker(color: Int) =
        Color.alpha(color) == 0xFF && Color.red(color) == 0 && Color.green(color) == 0 && Color.blue(color) == 0

    /** The content padding from the right/bottom markers; none marked means no padding there. */
    private fun padding(bitmap: Bitmap, width: Int, height: Int): Rect {
        val bottom = markedRanges(width) { bitmap.getPixel(it + 1, bitmap.height - 1) }
        val right = markedRanges(height) { bitmap.getPixel(bitmap.width - 1, it + 1) }
        val rect = Rect()
        if (bottom.isNotEmpty()) {
            rect.left = bottom.first()
            rect.right = width - bottom.last()
        }
        if (right.isNotEmpty()) {
            rect.top = right.first()
            rect.bottom = height - right.last()
        }
        return rect
    }

    private fun regionCount(divs: IntArray, size: Int): Int {
        if (divs.isEmpty()) return 1
        var count = divs.size + 1
        if (divs.first() == 0) count--
        if (divs.last() == size) count--
        return count
    }

    /** The chunk in the layout NinePatch reads (Res_png_9patch, native byte order). */
    private fun serialize(xDivs: IntArray, yDivs: IntArray, padding: Rect, colors: Int): ByteArray {
        val size = 32 + 4 * (xDivs.size + yDivs.size + colors)
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())
        buffer.put(1.toByte())
        buffer.put(xDivs.size.toByte())
        buffer.put(yDivs.size.toByte())
        buffer.put(colors.toByte())
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(padding.left)
        buffer.putInt(padding.right)
        buffer.putInt(padding.top)
        buffer.putInt(padding.bottom)
        buffer.putInt(0)
        xDivs.forEach { buffer.putInt(it) }
        yDivs.forEach { buffer.putInt(it) }
        repeat(colors) { buffer.putInt(NO_COLOR) }
        return buffer.array()
    }
}
