/*
 * Inflates layout_av_banner into this frame and gives callers its ab_banner child as the
 * ActivityBannerView.
 */
package com.duowan.voice.room.banner.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.duowan.voice.videochat.R
import kotlinx.android.synthetic.main.layout_av_banner.view.*

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_av_banner, this)
    }

    fun getABBannerView(): ActivityBannerView = ab_banner

}
