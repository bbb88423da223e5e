/*
 * Binds a flipped-invite card by filling its title, content, subtitle and photo from the message's
 * flippedInviteInfo. The two extra hooks toggle the open-router view, and only bindOtherExtra
 * shows it and registers its click.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.RelativeLayout
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class FlippedInviteHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)
        val invite = item.getView<RelativeLayout>(R.id.ll_heart_invite)
        // Forces a left-to-right arrangement even in right-to-left locales. It runs before the
        // early return, so it applies even when invite info is null.
        invite.layoutDirection = View.LAYOUT_DIRECTION_LTR
        val inviteInfo = data.msg.flippedInviteInfo ?: return
        item.setText(R.id.tv_title, inviteInfo.title)
        item.setText(R.id.tv_content, inviteInfo.content)
        item.setText(R.id.tv_open, inviteInfo.subTitle)
        item.setImage(R.id.iv_intimate_heart) {
            it.loadImageSimple(inviteInfo.photoUrl, 72.dpToPx(), 57.dpToPx())
        }
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        // Hiding the view explicitly stops it from staying visible if bindOtherExtra showed it on
        // these views before.
        item.setViewGone(R.id.tv_open_router)
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        item.setViewVisible(R.id.tv_open_router)
        item.addOnClickListener(R.id.tv_open_router)
    }

    override fun itemType(): Int = MsgType.FLIPPED_INVITE.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_heart_invite
    }

}
