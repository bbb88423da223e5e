/*
 * Wraps a FamilySession and an apply count as a list row of item type 8, judging sameness by type
 * and content by the text form.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import family.FamilySession

@DontProguardClass
class FamilySessionData(
    var session: FamilySession,
    var applyNum: Int = 0
) : DifferData {
    override fun getItemType(): Int = 8


    /**
     * Any other row reporting item type 8 counts as the same item, whatever its session.
     */
    override fun areItemsTheSame(data: DifferData): Boolean {
        return data.getItemType() == getItemType()
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is FamilySessionData)
            toString() == data.toString()
        else
            super.areContentsTheSame(data)
    }

    /**
     * Content equality rests on this text, so it sees only what FamilySession's toString includes,
     * plus applyNum.
     */
    override fun toString(): String {
        return "${session.toString()}, applyNum:${applyNum}"
    }
}
