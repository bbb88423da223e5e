package com.dorvarex.velsanor.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt

/** One picture of the home page's ad bar (see [HomeBarAdAdapter]). */
class HomeAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the picture at [url]. */
    fun setSrc(url: String) {
        GlideUtilsKt.loadImage(image, url)
    }
}
