package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.VisitRecordData

/** Recent-visitors entry row (item type 4): the visitor text and the unread visit count. */
class VisitRecordItemHolder : SimpleItemHolder<VisitRecordData>() {

    override fun itemType(): Int = 4

    override fun layoutId(): Int = R.layout.im_item_session_visit_record

    override fun bindItem2(item: ItemHelper, data: VisitRecordData, action: List<Any>?) {
        // Until someone visits, the row is named for what it opens.
        item.setText(R.id.tv_content, data.visiter.ifEmpty { getStringById(com.dorvarex.velsanor.framework.R.string.im_entry_recent_visitors) })
        item.setVisibleOrGone(R.id.tv_unread_num) { data.unReadSum > 0 }
        item.setText(R.id.tv_unread_num, unreadBadgeText(data.unReadSum))
    }
}
