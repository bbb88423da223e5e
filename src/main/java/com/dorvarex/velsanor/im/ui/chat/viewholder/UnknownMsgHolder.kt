/*
 * Shows any message of type MsgType.UNKNOWN as a text bubble holding a fixed not-supported string
 * instead of the message body. The base AbsMsgHolder binding runs first and then the text is
 * overwritten. bindSelfExtra and bindOtherExtra give the bubble its sent or received background
 * and text colour.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class UnknownMsgHolder : AbsMsgHolder<MsgWithUser>() {
    /**
     * Reuses the sent text row layout, so tv_chat_content is the view that every other method here
     * styles or fills.
     */
    override fun getContentLayoutId(): Int = R.layout.im_row_send_text
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        val tvChatContent = item.getView<TypeCompatTextView>(R.id.tv_chat_content)
        item.setText(
            R.id.tv_chat_content,
            AppContextHolder.getStringById(com.dorvarex.velsanor.framework.R.string.chat_type_not_support)
        )
        // The placeholder is set on every bind, and selection is switched off after it so the
        // fixed string cannot be selected.
        tvChatContent.setTextIsSelectable(false)
    }

    override fun itemType(): Int = MsgType.UNKNOWN.ordinal

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.tv_chat_content, R.drawable.im_row_bg_send)
        item.setTextColor(R.id.tv_chat_content, AppContextHolder.getColor(R.color.im_bg_row_send_text))
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.tv_chat_content, R.drawable.im_row_bg_received)
        item.setTextColor(R.id.tv_chat_content, AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
    }
}
