/*
 * Wraps a banner list as one paging row of item type 2, matching DynamicBannerHolder.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class DynamicBannerInfo(var list: List<VelsanorLiveplay.Banner>) : DifferData {

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is DynamicBannerInfo) {
            // Contents match when the toString texts match, and that text embeds the list's own
            // toString; other data types fall back to the DifferData default.
            return this.toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun getItemType(): Int  = 2

    override fun toString(): String {
        return "DynamicBannerInfo(list=$list)"
    }

}
