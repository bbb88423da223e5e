/*
 * Supplies the header row (item type 4) from im_guard_me_list_header; binding is empty, so the
 * header looks the same whatever record it receives.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardMeHeaderViewHolder : SimpleItemHolder<GuardRecordItem>() {

    override fun itemType() = 4

    override fun layoutId() = R.layout.im_guard_me_list_header

    override fun bindItem2(item: ItemHelper, data: GuardRecordItem, payloads: List<Any>?) {

    }

}
