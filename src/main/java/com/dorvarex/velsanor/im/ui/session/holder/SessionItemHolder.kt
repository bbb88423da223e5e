package com.dorvarex.velsanor.im.ui.session.holder

import android.os.Bundle
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.util.AppInnerIMFloatMessage.SenderMessageType

/**
 * One conversation row (item type 1, [SessionWithUsers]): avatar, nickname, a preview of the last
 * message, its time, the unread badge, the top mark, the intimacy value and the closable
 * "delete long-idle session" tip (its close button is a child click, R.id.im_close_delete_tips).
 */
class SessionItemHolder : SimpleItemHolder<SessionWithUsers>() {

    override fun itemType(): Int = 1

    override fun layoutId(): Int = R.layout.im_item_session_msg

    override fun bindItem2(item: ItemHelper, data: SessionWithUsers, action: List<Any>?) {
        // A payload bundle carries only a changed intimacy value (see SessionWithUsers.getChangePayload).
        val bundle = action?.firstOrNull { it is Bundle } as? Bundle
        if (bundle != null && bundle.containsKey(SessionWithUsers.PL_INTIMATE_VALUE)) {
            bindIntimate(item, bundle.getInt(SessionWithUsers.PL_INTIMATE_VALUE))
            return
        }
        val session = data.session
        val user = data.user
        item.setImage(R.id.civ_avatar) { iv: ImageView -> GlideUtilsKt.loadAvatar(iv, user?.avatarUrl) }
        item.setText(R.id.tv_nickname, user?.nickname?.takeIf { it.isNotEmpty() } ?: session.sessionUid.toString())
        item.setText(R.id.tv_content, preview(data.lastMsg))
        item.setText(R.id.tv_time, if (session.updateTime > 0) TimeUtils.formatRelativeTime(session.updateTime) else "")
        item.setVisibleOrGone(R.id.tv_unread_num) { session.unReadNum > 0 }
        item.setText(R.id.tv_unread_num, unreadBadgeText(session.unReadNum))
        item.setVisibleOrGone(R.id.iv_top) { session.isTop == 1 }
        item.setVisibleOrGone(R.id.layout_delete_session_tips) { data.showDeleteSessionTips == true }
        item.addOnClickListener(R.id.im_close_delete_tips)
        bindIntimate(item, session.intimateValue)
    }

    /** Intimacy is unknown (-1) until synced; the value is shown only once known. */
    private fun bindIntimate(item: ItemHelper, value: Int) {
        item.setVisibleOrGone(R.id.tv_intimate_value) { value >= 0 }
        item.setText(R.id.tv_intimate_value, value.toString())
    }

    companion object {
        /** Preview of a message in the list: text as is, other kinds by their label, else empty. */
        fun preview(msg: Msg?): String = when (msg?.msgType) {
            MsgType.TEXT -> msg.textInfo?.content ?: ""
            MsgType.IMAGE -> getStringById(SenderMessageType.IMAGE.resId)
            MsgType.VIDEO -> getStringById(SenderMessageType.VIDEO.resId)
            MsgType.AUDIO -> getStringById(SenderMessageType.AUDIO.resId)
            MsgType.GIFT -> getStringById(SenderMessageType.GIFT.resId)
            MsgType.FLIPPED_INVITE -> getStringById(SenderMessageType.FLIPPED_INVITE.resId)
            MsgType.SWEET_KISS -> getStringById(SenderMessageType.SWEET_KISS.resId)
            MsgType.IM_GAME -> getStringById(SenderMessageType.IM_GAME.resId)
            else -> ""
        }
    }
}
