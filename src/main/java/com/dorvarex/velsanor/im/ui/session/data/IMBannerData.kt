/*
 * Carries a Banner list as a list row of item type 2, comparing content by the text form of that
 * list.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
data class IMBannerData(
    var bannerList: List<VelsanorLiveplay.Banner>
) : DifferData {

    override fun getItemType() = 2

    override fun toString(): String {
        return "IMRecommendUserData(showEntrance=$bannerList)"
    }

    /**
     * Equal content here depends on each Banner's own toString, since the list text is built from
     * it.
     */
    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is IMBannerData) {
            return toString() == data.toString()
        } else {
            return super.areContentsTheSame(data)
        }
    }

}
