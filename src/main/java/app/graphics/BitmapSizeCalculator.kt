/*
 * Reports a bitmap's memory size in bytes, returning 0 once it is recycled.
 */
package app.graphics

import android.graphics.Bitmap

internal object BitmapSizeCalculator {

    /**
     * Bitmap in bytes.
     */
    fun getBitmapByteCount(bitmap: Bitmap): Int {
        if (bitmap.isRecycled) {
            return 0
        }

        // If allocationByteCount throws NullPointerException, the size falls back to rowBytes
        // times height.
        return try {
            bitmap.allocationByteCount
        } catch (e: NullPointerException) {
            bitmap.rowBytes * bitmap.height
        }
    }
}
