/*
 * Handles a flipped-chat option choice. It logs the position one-based, then dismisses the loading
 * dialog. For position 1 it requests the flipped-chat config, and FlippedChatConfigCallback turns
 * the reply into the pay dialog.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator2

internal class FlippedChatOptionListener(val from: String, val chatFragment: ChatFragment) :
    (Int) -> Unit {
    override fun invoke(pos: Int) {
        ServiceLocator2.getService(IWellato::class.java)?.sendEvent(
            "30700",
            "0003",
            from,
            (pos + 1).toString()
        )
        // The event is sent even when the fragment is detached. Only the UI work is skipped.
        if (!chatFragment.isAdded) {
            return
        }
        LoadingDialogUtils.dismissLoadingDialog(chatFragment.context)
        if (pos == 1) {
            chatFragment.viewModel?.getFlippedChatConfig(
                FlippedChatConfigCallback(
                    chatFragment
                )
            )
        }
    }
}
