/*
 * Inflates one profile dynamic item into this FrameLayout; setSrc loads src into iv_image at 78dp
 * square, and showAllTip shows or hides tv_all.
 */
package com.dorvarex.velsanor.profile.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.personal.R
import kotlinx.android.synthetic.main.layout_profile_dynamic_item.view.*

class DynamicView : FrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_profile_dynamic_item, this, true)
    }

    fun setSrc(src: String) {
        ImageLoader.loadImage(iv_image, src, dpToPx(78), dpToPx(78))
    }

    // False makes tv_all GONE rather than INVISIBLE, so it also gives up its space.
    fun showAllTip(showAll: Boolean) {
        tv_all.isVisible = showAll
    }
}
