/*
 * Asks for confirmation before deleting one chat message. Invoking the callback builds a bottom
 * dialog with a single delete button, and only that button's click hands the message to
 * IMDataRepository.deleteMsg, so closing the dialog any other way deletes nothing.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import log.util.LogHelper

/**
 * 删除消息操作
 *
 */
internal class DeleteMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        LogHelper.info(fragment.TAG, "deleteCallback")
        // Early return when detached, since requireContext in the dialog builder would throw
        // otherwise.
        if (fragment.context == null) {
            LogHelper.info(fragment.TAG, "context is null")
            return
        }
        CommonBottomDialog.CommonBottomDialogBuilder(fragment.requireContext())
            .setMessage(fragment.getString(R.string.im_delete_chat_message))
            .setTextGravity(0)
            .addButton(
                ButtonItem(fragment.getString(R.string.delete)) {
                    // Runs on the button click, after invoke has returned; the message is wrapped
                    // in a one-element array for deleteMsg.
                    IMDataRepository.deleteMsg(arrayOf(msgWithUser.msg))
                }
            )
            .build()
            .show()
    }
}
