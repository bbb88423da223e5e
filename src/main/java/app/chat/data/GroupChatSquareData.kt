/*
 * Represents the group chat square entry as a list item of type 7, with a mutable show flag.
 * Compared with UnresponseData, it matches by toString text. Otherwise it uses the DifferData
 * defaults.
 */
package app.chat.data

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData

class GroupChatSquareData(var show: Boolean) : DifferData {
    override fun getItemType(): Int = 7

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data is UnresponseData) toString() == data.toString() else super.areContentsTheSame(data)
    }

    override fun getChangePayload(data: DifferData): Any? = super.getChangePayload(data)

    /**
     * Includes the show flag, so the text comparison with UnresponseData changes when the flag
     * changes.
     */
    override fun toString(): String {
        return "GroupChatSquareData(show=$show)"
    }
}
