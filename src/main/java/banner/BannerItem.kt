/*
 * Wraps a protobuf Banner as a paging list item of view type 3. Its content equality is judged by
 * comparing toString output.
 */
package banner

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class BannerItem(val info: VelsanorLiveplay.Banner) : DifferData {

    override fun getItemType(): Int {
        return 3
    }

    /**
     * Against a DynamicBannerInfo, the two toString strings must match. Any other DifferData falls
     * back to the interface's default check.
     */
    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is DynamicBannerInfo) {
            toString() == data.toString()
        } else {
            super.areContentsTheSame(data)
        }
    }

    override fun toString(): String {
        return "PositiveEnergyInfo(info=$info)"
    }


}
