package app.home.item

import com.velsanor.proto.nano.VelsanorLiveplay

/**
 * One row of banners of the recommend list (the banners of one show line, in arrival order); the
 * list may be null.
 */
class BannerListItem(val banners: MutableList<VelsanorLiveplay.Banner>?) : DifferItem() {
    override fun getItemType(): Int {
        return 12
    }
}
