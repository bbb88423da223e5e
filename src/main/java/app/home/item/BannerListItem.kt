package app.home.item

import com.velsanor.proto.nano.VelsanorLiveplay

/**
 * The list and each banner in it may be null; consumers must check both.
 */
class BannerListItem(val data: List<VelsanorLiveplay.Banner?>?) : DifferItem() {
    override fun getItemType(): Int {
        return 12
    }
}
