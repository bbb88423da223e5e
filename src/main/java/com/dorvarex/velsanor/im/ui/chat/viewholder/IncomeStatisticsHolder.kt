/*
 * Binds the INCOME row, whose only content is a text line built from a string resource and the
 * award number in the message's incomeInfo.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class IncomeStatisticsHolder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int = com.dorvarex.velsanor.im.R.layout.im_row_income_statistics

    override fun itemType(): Int = MsgType.INCOME.ordinal

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        // The label and the number are joined with a literal plus sign, so a label L and awardNum
        // 20 give "L+20".
        item.setText(
            R.id.tv_income_statistics,
            "${ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.im_gift_type_1902)}+${data.msg.incomeInfo?.awardNum}"
        )
    }
}
