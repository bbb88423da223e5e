/*
 * Converts sp and dp values to pixels from the display metrics, with overloads that fall back to
 * the rich text library's application context.
 */
package richtext.util

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import com.ixnezo.richtextparser.richtext.RichTextConfig

object DensityUtils {
    private val points = arrayOfNulls<Point>(2)

    fun spToPx(context: Context, spValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spValue,
            context.resources.displayMetrics
        ).toInt()
    }

    fun spToPx(spValue: Float): Int {
        return spToPx(RichTextConfig.applicationContext, spValue)
    }

    fun dpToPx(dpValue: Float): Int {
        return dpToPx(RichTextConfig.applicationContext, dpValue)
    }

    fun dpToPx(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds the result: density 2.75 and 10dp give 28, whereas
        // spToPx just truncates.
        return (context.resources.displayMetrics.density * dpValue + 0.5f).toInt()
    }
}
