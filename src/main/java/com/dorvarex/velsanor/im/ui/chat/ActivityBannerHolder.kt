/*
 * Supplies the banner widget with one view per item. createView inflates the banner layout and
 * keeps its image view in bannerImage, and updateUI later sizes that view and loads the item's
 * imageUrl into it. createView must run first, since updateUI reaches the image only through that
 * field.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.view.View
import com.velsanor.proto.nano.VelsanorLiveplay.GameplayAndActivityDetail
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.banner.Holder
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.im.R

class ActivityBannerHolder : Holder<GameplayAndActivityDetail>{

    var bannerImage: RoundCornerImageView? = null

    override fun createView(context: Context?): View {
        val view = View.inflate(context, R.layout.im_activity_banner_layout, null)
        bannerImage = view.findViewById(R.id.im_activities_banner_iv)
        return view
    }

    override fun updateUI(context: Context?, position: Int, data: GameplayAndActivityDetail?) {
        // Reassigning the edited params is what makes the view request a new layout at the 50 dp
        // square.
        bannerImage?.layoutParams= bannerImage?.layoutParams?.apply {
            width = ScreenUtils.dpToPx(50)
            height = ScreenUtils.dpToPx(50)
        }

        bannerImage.loadImage(
            data?.imageUrl, ScreenUtils.dpToPx(50), ScreenUtils.dpToPx(50),
        )
    }

}
