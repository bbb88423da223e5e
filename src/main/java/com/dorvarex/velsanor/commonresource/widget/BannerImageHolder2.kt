/*
 * Shows one banner as a full-size image that is stretched to fill its view, with a grey
 * placeholder and rounded corners. createView builds the ImageView and keeps it, and updateUI
 * loads the banner's image URL into that stored view through Glide. updateUI only acts on the
 * stored view, so it loads nothing until createView has run.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.banner.Holder

class BannerImageHolder2: Holder<VelsanorLiveplay.Banner> {

    /**
     * Written by createView and read by updateUI; while it is null, the loading step in updateUI
     * is skipped.
     */
    private var imageView: ImageView? = null

    override fun createView(context: Context?): View? {
        imageView = ImageView(context).apply {
            // FIT_XY scales the image to fill the view on both axes, ignoring its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }
        imageView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun updateUI(context: Context?, position: Int, banner: VelsanorLiveplay.Banner?) {
        val requestOption = RequestOptions().apply {
            placeholder(ColorDrawable(Color.parseColor("#E6ECEF")))
            // The 10 dp corner radius is converted to pixels, so the rounding looks the same on
            // screens of any density.
            transform(RoundedCorners(ScreenUtils.dp2px(10)))
        }
        imageView?.apply {
            // Loads with the image view's own context rather than the context parameter.
            GlideImageLoader.with(this.context).load(banner?.imageUrl).apply(requestOption).into(this)
        }
    }
}
