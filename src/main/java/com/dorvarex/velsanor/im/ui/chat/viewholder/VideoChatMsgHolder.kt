/*
 * Renders a call record in the chat as a bubble with a media-type icon and a status line.
 * bindItem2 runs the base binding, picks the status text from videoChatInfo.conclusionTypeType,
 * and forces left-to-right layout on the container. bindSelfExtra and bindOtherExtra then set the
 * sent or received background on the container, the text colour, and a white or black icon chosen
 * by mediaChatType. A missing videoChatInfo sends both choices to their else branches: null text
 * and the audio icon.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class VideoChatMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getContentLayoutId(): Int = com.dorvarex.velsanor.im.R.layout.im_row_send_video_chat

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)

        // 0 shows the call's own text; 1, 2, 4 and 3 map to fixed call-ending hints
        val text = when (data.msg.videoChatInfo?.conclusionTypeType) {
            0 -> {
                data.msg.videoChatInfo?.text
            }
            1 -> {
                AppContextHolder.getStringById(R.string.oneim_cancel)
            }
            2 -> {
                AppContextHolder.getStringById(R.string.oneim_deny)
            }
            4 -> {
                AppContextHolder.getStringById(R.string.others_busy_im_tips)
            }
            3 -> {
                AppContextHolder.getStringById(R.string.oneim_weijielaidian)
            }
            else -> {
                // Unlisted codes fall back to the stored text. If videoChatInfo itself is null,
                // that text is null as well.
                data.msg.videoChatInfo?.text
            }
        }
        val tvChatContent = item.getView<TypeCompatTextView>(com.dorvarex.velsanor.im.R.id.tv_chat_content)
        item.setText(com.dorvarex.velsanor.im.R.id.tv_chat_content, text)
        // Selection is switched off on every bind, after the text has been set.
        tvChatContent.setTextIsSelectable(false)
        // Forcing left-to-right keeps the icon and the text in the same order even when the app
        // runs in a right-to-left locale.
        item.getView<LinearLayout>(com.dorvarex.velsanor.im.R.id.ll_video_chat_container).layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    override fun itemType(): Int = MsgType.VIDEO_CHAT.ordinal

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        // The background goes on the whole container, not on the text view, so the bubble wraps
        // both the icon and the text.
        item.setBackgroundResource(com.dorvarex.velsanor.im.R.id.ll_video_chat_container, com.dorvarex.velsanor.im.R.drawable.im_row_bg_send)
        item.setTextColor(com.dorvarex.velsanor.im.R.id.tv_chat_content, AppContextHolder.getColor(com.dorvarex.velsanor.im.R.color.im_bg_row_send_text))
        val iconView = item.getView<ImageView>(com.dorvarex.velsanor.im.R.id.iv_type_icon)
        // Only 1 picks the video icon. 0, any other value and a null videoChatInfo all show the
        // audio icon.
        when (data.msg.videoChatInfo?.mediaChatType) {
            0 -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_audio_white)
            }
            1 -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_video_white)
            }
            else -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_audio_white)
            }
        }
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        // This mirrors bindSelfExtra with the received background, the shared text colour and
        // black icons. The same rule applies: 1 gives video, anything else gives audio.
        item.setBackgroundResource(com.dorvarex.velsanor.im.R.id.ll_video_chat_container, com.dorvarex.velsanor.im.R.drawable.im_row_bg_received)
        item.setTextColor(com.dorvarex.velsanor.im.R.id.tv_chat_content, AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
        val iconView = item.getView<ImageView>(com.dorvarex.velsanor.im.R.id.iv_type_icon)
        when (data.msg.videoChatInfo?.mediaChatType) {
            0 -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_audio_black)
            }
            1 -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_video_black)
            }
            else -> {
                iconView.setImageResource(com.dorvarex.velsanor.im.R.drawable.im_ic_input_audio_black)
            }
        }
    }
}
