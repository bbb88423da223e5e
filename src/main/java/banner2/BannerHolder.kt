/*
 * Creates the image view for a banner page and fills it with an image. createView builds a
 * center-cropped ImageView as wide as the screen and 330dp tall, and keeps it in imageView.
 * updateUI then loads the string into that stored view through GlideUtilsKt. createView must
 * therefore run before updateUI.
 */
package banner2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.banner.Holder

@Suppress("SpellCheckingInspection")
class BannerHolder : Holder<String> {

    var imageView:ImageView? = null

    override fun createView(context: Context?): View? {
        imageView = ImageView(context)
        val width = ScreenUtils.widthPixels
        val height = ScreenUtils.dipToPx(330F)
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView?.minimumWidth = width
        imageView?.minimumHeight = height
        imageView?.layoutParams = ViewGroup.LayoutParams(width, height)
        return imageView
    }

    override fun updateUI(context: Context?, position: Int, s: String?) {
        // The load asks for the same width and height as the view, so the fetched image matches
        // the size that createView set.
        GlideUtilsKt.loadImage(imageView, s, ScreenUtils.widthPixels, ScreenUtils.dipToPx(330F))
    }
}
