/*
 * Holds a visitor string, an unread count and a UserInfo array as a list row of item type 4.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class VisitRecordData(
    var visiter: String,
    var unReadSum: Int,
    var users: Array<VelsanorUser.UserInfo>
): DifferData {
    override fun getItemType(): Int = 4

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is UnresponseData) {
            toString() == data.toString()
        } else {
            super.areContentsTheSame(data)
        }
    }

    /**
     * users is left out of this text, so it has no part in any comparison built on toString.
     */
    override fun toString(): String {
        return "VisitRecordData(visiter=$visiter,unReadSum=$unReadSum)"
    }
}
