package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ShareContentView
import service.ServiceLocator

/**
 * @Description: 分享房间消息
 */
class ShareRoomHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int = R.layout.im_row_send_share_chat

    override fun itemType(): Int {
        return MsgType.SHAREROOM.ordinal
    }

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        val info = data.msg.shareInfo ?: return
        (item.getView(R.id.share_content_view) as ShareContentView).setDataAndView(info)

        // The stat event fires on every bind of this row, including rebinds. It is skipped when no
        // IWellato service is available.
        val wellatoService = ServiceLocator.getService(IWellato::class.java)
                ?: return
        wellatoService.sendEvent("40100", "0003", "")
    }

}
