/*
 * Holds one list row with a type and an unread count, reporting item type 10 and a text form built
 * from the type's type field and the count.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils

@DontProguardClass
class CommonTopItemData(
    var type: FlavorDiffConfigUtils.ImCommonListItemType,
    var unReadSum: Int
): DifferData {
    /**
     * Fixed at 10 whatever the values of type and unReadSum.
     */
    override fun getItemType(): Int = 10

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is UnresponseData) {
            toString() == data.toString()
        } else {
            super.areContentsTheSame(data)
        }
    }

    override fun toString(): String {
        return "CommonTopItemData(type=${type.type},unReadSum=$unReadSum)"
    }

}
