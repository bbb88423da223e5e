package com.dorvarex.velsanor.im.ui.session.holder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.IMBannerData

/** Activity banner row (item type 2): shows the first banner's image; hidden when there is none. */
class BannerItemHolder : SimpleItemHolder<IMBannerData>() {

    override fun itemType(): Int = 2

    override fun layoutId(): Int = R.layout.im_item_session_banner

    override fun bindItem2(item: ItemHelper, data: IMBannerData, action: List<Any>?) {
        val banner = data.bannerList.firstOrNull()
        item.setVisibleOrGone(R.id.im_activities_banner_container) { banner != null }
        item.setImage(R.id.im_activities_banner_iv) { iv: ImageView -> GlideUtilsKt.loadImageSimple(iv, banner?.imageUrl) }
    }
}
