/*
 * Banner page holder for a String image URL. createView inflates the item layout and caches its
 * ImageView, and updateUI loads the URL into that cached view. So createView must run before
 * updateUI.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.ImageLoader
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.revenue.R

class BannerHolder : Holder<String>{
    @JvmField
    var bannerImage: ImageView? = null

    override fun createView(context: Context?): View? {
        val view = View.inflate(context, R.layout.layout_member_subscribe_banner_item, null)
        bannerImage = view.findViewById(R.id.iv_banner)
        return view
    }

    override fun updateUI(context: Context?, position: Int, data: String?) {
        // A null URL becomes an empty string, and the rounded image is sized to the full screen
        // width by 205 dp.
        ImageLoader.loadRoundedImage(bannerImage, data.orEmpty(), ScreenUtils.getWidthPixels(), dpToPx(205))
    }

}
