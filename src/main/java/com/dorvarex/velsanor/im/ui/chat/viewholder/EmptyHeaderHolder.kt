/*
 * Supplies the list row for the EMPTYHEADER type: it inflates a fixed layout and its bind step
 * does nothing, so the row looks the same whatever message data it receives.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class EmptyHeaderHolder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int = com.dorvarex.velsanor.im.R.layout.im_row_empty_header

    override fun itemType(): Int = MsgType.EMPTYHEADER.ordinal

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
    }
}
