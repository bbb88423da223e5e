/*
 * Carries a status, a pop description and a PopInfo list as a list row of item type 11.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
data class IMAiAutoChatData(
    var status: Int,
    var popDesc: String,
    var popInfo: List<VelsanorNotice.PopInfo>
) : DifferData {

    override fun getItemType() = 11

    /**
     * popInfo is left out, so two rows with equal status and popDesc count as equal content even
     * when their popInfo lists differ.
     */
    override fun toString(): String {
        return "IMAiAutoChatData(status=$status,popDesc=$popDesc)"
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is IMAiAutoChatData) {
            return toString() == data.toString()
        } else {
            return super.areContentsTheSame(data)
        }
    }

}
