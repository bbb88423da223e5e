package com.dorvarex.velsanor.im.ui.session.holder

import app.chat.data.GroupChatSquareData
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R

/** Group-chat square entry row (item type 7), shown while [GroupChatSquareData.show] is on. */
class GroupChatSquareHolder : SimpleItemHolder<GroupChatSquareData>() {

    override fun itemType(): Int = 7

    override fun layoutId(): Int = R.layout.im_item_seesion_group_chat_square

    override fun bindItem2(item: ItemHelper, data: GroupChatSquareData, action: List<Any>?) {
        item.itemView.visibility = if (data.show) android.view.View.VISIBLE else android.view.View.GONE
    }
}
