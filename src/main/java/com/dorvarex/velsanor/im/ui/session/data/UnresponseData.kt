/*
 * Holds whether an entrance shows and an unread count as a list row of item type 3.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
data class UnresponseData(
    var showEntrance: Boolean,
    var unreadNum: Int
): DifferData {
    override fun getItemType(): Int = 3

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Two rows have equal content only when showEntrance and unreadNum both match, as both go
        // into the text form.
        return if (data is UnresponseData) {
            toString() == data.toString()
        } else {
            super.areContentsTheSame(data)
        }
    }

    override fun toString(): String {
        return "IMRecommendUserData(showEntrance=$showEntrance, unreadNum=$unreadNum)"
    }
}
