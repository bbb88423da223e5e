package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils
import com.dorvarex.velsanor.im.ui.session.data.CommonTopItemData

/**
 * A top entry of the list (item type 10): the official team or the online notices, with the
 * entry's unread count.
 */
class CommonTopItemHolder : SimpleItemHolder<CommonTopItemData>() {

    override fun itemType(): Int = 10

    override fun layoutId(): Int = R.layout.im_item_common_top

    override fun bindItem2(item: ItemHelper, data: CommonTopItemData, action: List<Any>?) {
        // The type's desc is the developers' note: the row shows the entry's name.
        item.setText(R.id.tv_online_session, getStringById(
            if (data.type == FlavorDiffConfigUtils.ImCommonListItemType.TYPE_OFFICIAL) com.dorvarex.velsanor.framework.R.string.im_entry_official_team
            else com.dorvarex.velsanor.framework.R.string.im_online_notice_title))
        item.setVisibleOrGone(R.id.tv_unread_num) { data.unReadSum > 0 }
        item.setText(R.id.tv_unread_num, unreadBadgeText(data.unReadSum))
    }
}
