/*
 * Renders a family-box message as rich text and forwards any link tapped inside it to the URI
 * service. The text comes from the sent or the received variant, depending on whether the
 * logged-in user sent the message.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.net.Uri
import android.widget.TextView
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.impl.groupchat.model.FamilyBoxInviteResult
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.UriParam
import service.ServiceLocator

class FamilyBoxRichTextHolder : AbsMsgHolder<MsgWithUser>() {
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)
        Log2.info("RichTextHolder", "bindItem() FamilyBoxRichTextHolder content: ${data.msg}")
        val contentTv = item.getView<TextView>(R.id.tv_rich_text_content)
        // A null familyBox or a null variant falls back to an empty string, so showRichText is
        // always given non-null content.
        val content =
            if (data.msg.senderUid == AccountManager.getLoggedInUserId()) data.msg.familyBox?.boxRichTextContentSend
                ?: ""
            else data.msg.familyBox?.boxRichTextContentReceive ?: ""
        contentTv.requestLayout()
        ServiceLocator.getService(IRichTextService::class.java)?.showRichText(item.context, contentTv, content) { uri ->
            val uidIndex =  Uri.parse(uri).buildUpon().appendQueryParameter("uid", "${data.msg.senderUid}").appendQueryParameter("nickname","${data.user?.nickname}").build().toString()

            ServiceLocator.getService(IUriService::class.java)?.handlerUri(uidIndex, UriParam(data.msg.uuid, content, FamilyBoxInviteResult(data.msg.senderUid, data.user?.nickname)))

        }
        // Returning true marks the long press as handled.
        item.getView<TextView>(R.id.tv_rich_text_content).setOnLongClickListener { true }
    }

    override fun itemType(): Int = MsgType.FAMILY_BOX.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_received_rich_text
    }

    companion object

}
