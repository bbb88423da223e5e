/*
 * Wraps one DynamicShowInfo as a paging row of item type 1, matching DynamicInfoHolder, with item
 * identity keyed on dynamicId.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

@DontProguardClass
class DynamicInfo(var info: SpfAsyncdynamic.DynamicShowInfo) : DifferData {

    override fun getItemType(): Int = 1

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data is DynamicInfo) {
            // Two rows whose dynamicInfo are both null count as the same item, since null == null.
            return info.dynamicInfo?.dynamicId == data.info.dynamicInfo?.dynamicId
        }
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Any DifferData is compared by toString, so even a different type matches if its string
        // agrees.
        return this.toString() == data.toString()
    }

    override fun toString(): String {
        return "DynamicInfo(info=$info)"
    }


}
