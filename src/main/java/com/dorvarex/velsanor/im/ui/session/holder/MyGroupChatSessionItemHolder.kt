package com.dorvarex.velsanor.im.ui.session.holder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.FamilySessionData

/**
 * The user's own family group chat (item type 8): icon, name, unread count and the pending
 * join-request count (tapping R.id.tv_group_chat_session_apply is a child click).
 */
class MyGroupChatSessionItemHolder : SimpleItemHolder<FamilySessionData>() {

    override fun itemType(): Int = 8

    override fun layoutId(): Int = R.layout.im_item_family_session_msg

    override fun bindItem2(item: ItemHelper, data: FamilySessionData, action: List<Any>?) {
        val session = data.session
        item.setImage(R.id.civ_avatar) { iv: ImageView -> GlideUtilsKt.loadAvatar(iv, session.icon) }
        item.setText(R.id.tv_nickname, session.name)
        item.setVisibleOrGone(R.id.tv_unread_num) { session.unRead > 0 }
        item.setText(R.id.tv_unread_num, unreadBadgeText(session.unRead))
        item.setVisibleOrGone(R.id.tv_group_chat_session_apply) { data.applyNum > 0 }
        item.setText(R.id.tv_group_chat_session_apply, data.applyNum.toString())
        item.addOnClickListener(R.id.tv_group_chat_session_apply)
    }
}
