/*
 * After a resend, locates the resent message in the paging adapter's snapshot and refreshes it.
 * When the message is found, only that row gets a payload update; otherwise the whole list
 * rebinds. It also reports a success event.
 */
package com.dorvarex.velsanor.im.ui.chat

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.Msg
import kotlinx.coroutines.launch
import service.AxisService

internal class ResendMsgCallback(
    private val fragment: ChatFragment,
    private val msg: Msg
) : (Msg) -> Unit {

    override fun invoke(it: Msg) {
        fragment.lifecycleScope.launch {
            val adapter = fragment.getPagingAdapter()
            // Matching needs msgId, uuid and insertTime to all be equal. It assumes every snapshot
            // item is a MsgWithUser, and an index of -1 means no match.
            val index: Int = adapter.snapshot().items.withIndex().firstOrNull {
                msg.msgId == (it.value as MsgWithUser).msg.msgId &&
                        msg.uuid == (it.value as MsgWithUser).msg.uuid &&
                        msg.insertTime == (it.value as MsgWithUser).msg.insertTime
            }?.index ?: -1
            // The item at the index is checked again for equality with msg before the payload
            // update. The payload lets the row hide only its resend view.
            if (index > -1 && (adapter.getItemData(index) as? MsgWithUser)?.msg == msg) {
                adapter.notifyItemChanged(index, "PAY_LOAD_RESEND_VIEW_GONE")
            } else {
                adapter.notifyDataSetChanged()
            }
        }
        // This runs right after launch, without waiting for the coroutine.
        AxisService.lookup(IWellato::class.java)?.sendEvent("54001", "0003", "", "1")
    }
}
