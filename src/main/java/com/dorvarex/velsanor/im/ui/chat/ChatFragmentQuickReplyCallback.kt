/*
 * Handles a quick reply pick inside the view model's checkAndRun gate: with send true it sends the
 * text as a message to the chat target, otherwise it opens the quick reply dialog with the stored
 * reply list.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick.ImQuickReplyDialog

class ChatFragmentQuickReplyCallback(
    private val fragment: ChatFragment,
    private val list: List<String>
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, send: Boolean) {
        ChatFragment.getViewModel(fragment)?.let { viewModel ->
            viewModel.checkAndRun(fragment.context) {
                if (send) {
                    // Sets the chat list height back to 0, the same value
                    // ChatFragmentHotTopicScroll raises to 60 dp.
                    RecyclerUtils.setHeight(
                        fragment.view?.findViewById<ChatRecyclerView>(R.id.rv_chat),
                        0F
                    )
                    // The message carries only the chosen text, addressed to the target uid, or 0L
                    // if no view model is found.
                    val msg = Msg(ChatFragment.getViewModel(fragment)?.getTargetUid() ?: 0L)
                    msg.textInfo = TextInfo(
                        text
                    )
                    ChatFragment.getViewModel(fragment)?.let {
                        it.sendMessage(
                            msg, true
                        )
                    }
                } else {
                    // Opens the dialog with the target uid, the keyboard's key-changed callback
                    // and a mutable copy of the reply list, so edits made there do not reach this
                    // callback's list.
                    ImQuickReplyDialog()
                        .withParams(
                            ChatFragment.getViewModel(fragment)?.getTargetUid() ?: 0L,
                            fragment.requireView().findViewById<EmoticonsKeyBoard>(R.id.keyboard)
                                .getKeyChangedCallBack(),
                            list.toMutableList()
                        ).show(fragment)
                }
            }
        }
    }
}
