/*
 * Binds a session-list row of item type 11 from IMAiAutoChatData, using the
 * im_item_session_ai_auto_chat layout, and shows whether the status is on or off.
 */
package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.IMAiAutoChatData

class AiAutoChatItemBinder: SimpleItemHolder<IMAiAutoChatData>() {

    override fun bindItem2(item: ItemHelper, data: IMAiAutoChatData, action: List<Any>?) {
        item.itemView?.findViewById<TypeCompatTextView>(R.id.tv_state)?.apply {
            // Only status 3 shows the on string; every other status value, including 0, shows off.
            text = getStringById(if (data.status == 3) com.dorvarex.velsanor.framework.R.string.on else com.dorvarex.velsanor.framework.R.string.off)
        }
        item.itemView?.findViewById<TypeCompatTextView>(R.id.tv_state)?.apply {
            // Uses the same status test as the text above, so the enabled look and the on/off
            // label stay in step; change both together.
            isEnabled = data.status == 3
        }
    }

    override fun layoutId(): Int {
        return R.layout.im_item_session_ai_auto_chat
    }

    override fun itemType(): Int {
        return 11
    }
}
