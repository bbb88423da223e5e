/*
 * Shows a shared group-chat card for the FAMILY_INVITE type. After the base bind, rows with no
 * groupChatMsgInfo stop; otherwise the group's name, formatted member count and rounded avatar are
 * filled in, and the card root is registered for click handling through ItemHelper.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class GroupChatInviteHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int = R.layout.im_layout_share_group_chat

    override fun itemType(): Int {
        return MsgType.FAMILY_INVITE.ordinal
    }

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        // This local shadows the parameter, so every later use of data means the group info.
        val data = data.msg.groupChatMsgInfo ?: return
        item.setText(R.id.tv_group_name, data.groupName)
        item.setText(
            R.id.tv_group_member_num,
            String.format(
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_group_chat_share_mem_num),
                data.groupMemberNumber
            )
        )
        item.getView<ImageView>(R.id.iv_group_image)?.apply {
            // The avatar is requested at 42dp by 42dp, with 12 passed as the rounding argument.
            GlideUtilsKt.loadRoundedImage(
                this,
                data.groupHeaderUrl,
                dpToPx(42),
                dpToPx(42),
                12
            )
        }
        // The tap is registered with ItemHelper instead of being handled in this holder.
        item.addOnClickListener(R.id.cl_groupchat_root)
    }
}
