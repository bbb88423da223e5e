package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.UnresponseData

/** Entry row of the "not replied yet" sessions (item type 3) with their unread count. */
class UnResponseItemHolder : SimpleItemHolder<UnresponseData>() {

    override fun itemType(): Int = 3

    override fun layoutId(): Int = R.layout.im_item_unread

    override fun bindItem2(item: ItemHelper, data: UnresponseData, action: List<Any>?) {
        item.setVisibleOrGone(R.id.tv_unread_num) { data.unreadNum > 0 }
        item.setText(R.id.tv_unread_num, unreadBadgeText(data.unreadNum))
    }
}
