/*
 * Binds one identify-banner item for the banner widget. createView inflates the item layout and
 * keeps its image and text views in fields, and updateUI fills them from a
 * VelsanorUser.IdentifyBanner, so createView has to run first on the same holder.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.showAliOssImage
import com.dorvarex.velsanor.framework.widget.banner.Holder

/**
 * Description: 轮播图
 */
class IdentifyBannerHolder : Holder<VelsanorUser.IdentifyBanner> {
    var bannerImage: ImageView? = null
    var bannerText: TextView? = null

    override fun createView(context: Context?): View? {
        val itemView: View = View.inflate(context, R.layout.layout_caldetor_banner, null)
        bannerImage = itemView.findViewById(R.id.iv_banner) as ImageView?
        bannerText = itemView.findViewById(R.id.tv_banner)
        return itemView
    }

    override fun updateUI(context: Context?, position: Int, banner: VelsanorUser.IdentifyBanner?) {
        showAliOssImage(imageLoader, bannerImage, banner?.banner)
        // A null banner or null text shows an empty string instead of leaving the previous item's
        // text.
        bannerText?.text = banner?.text ?: ""
    }
}
