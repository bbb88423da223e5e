/*
 * Copies one chat message's text to the system clipboard when invoked as a no-argument callback,
 * then shows a success toast. Where the text comes from depends on msgType, so for non-rich-text
 * messages the given view must be the row that contains tv_chat_content.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.lorranex.meta.privacy.fix.ClipboardHelper
import log.util.LogHelper

/**
 * 复制消息内容操作
 *
 */
internal class CopyMessageAction(
    val fragment: ChatFragment,
    val msgType: MsgType,
    val msgWithUser: MsgWithUser,
    val view: View
) : () -> Unit {

    override fun invoke() {
        LogHelper.info(fragment.TAG, "copyCallback")
        // Returns early when the fragment is detached, because requireContext below would throw
        // without a context.
        if (fragment.context == null) {
            LogHelper.info(fragment.TAG, "context is null")
            return
        }
        val myClipboard: ClipboardManager = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Rich text copies its toast field, which may be null. Other types copy the displayed
        // text of the row's content view.
        val content = if (msgType == MsgType.RICH_TEXT) {
            msgWithUser.msg.richTextInfo?.toast
        } else {
            // This lookup expects the row's content TextView to exist under view; a row without it
            // would fail on the next line.
            val textView = view.findViewById<TextView>(com.dorvarex.velsanor.im.R.id.tv_chat_content)
            textView.text
        }
        ClipboardHelper.setPrimaryClip(myClipboard, ClipData.newPlainText("Message", content))
        // The toast is shown after every copy, whichever source supplied the text.
        ToastUtil.toast(R.string.profile_copyidsuc)
    }

}
