package imaging

import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.framework.util.ScreenUtils

/**
 * Sizes of the pictures and video in a moment card: a single picture or a video keeps its aspect
 * ratio inside the card's width, never taller than that width nor narrower than a third of it.
 */
object ImageSizeUtil {
    /** Gap between pictures of a row, in px. */
    val margin: Int get() = ScreenUtils.dpToPx(4)

    /** Corner radius of a picture, in px. */
    val padding: Int get() = ScreenUtils.dpToPx(8)

    /** Sets [lp] to the size of a picture of [width] x [height] shown at most [maxWidth] wide. */
    fun applyPicSize(lp: ViewGroup.LayoutParams, maxWidth: Int, width: Int, height: Int, isVideo: Boolean) {
        val size = fit(maxWidth, width, height, if (isVideo) maxWidth * 3 / 4 else maxWidth)
        lp.width = size.first
        lp.height = size.second
    }

    fun applyVideoSize(view: View, maxWidth: Int, width: Int, height: Int) {
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(0, 0)
        applyPicSize(lp, maxWidth, width, height, true)
        view.layoutParams = lp
    }

    private fun fit(maxWidth: Int, width: Int, height: Int, maxHeight: Int): Pair<Int, Int> {
        if (width <= 0 || height <= 0) return maxWidth * 2 / 3 to maxWidth * 2 / 3
        var w = maxWidth * 2 / 3
        var h = w * height / width
        if (h > maxHeight) {
            h = maxHeight
            w = (h * width / height).coerceAtLeast(maxWidth / 3)
        }
        return w to h
    }
}
