/*
 * Handles the flipped-chat config response by opening the pay dialog through the pay UI service,
 * telling it whether this is the first open.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.log2.Log2
import service.ServiceLocator2

internal class FlippedChatConfigCallback(private val chatFragment: ChatFragment) :
    (FindYouPrivilege.GetFlippedChatConfigResp?) -> Unit {
    override fun invoke(resp: FindYouPrivilege.GetFlippedChatConfigResp?) {
        // A null response does nothing.
        if (resp == null) return
        // requireActivity would throw when the fragment is not added, so that case only logs.
        if (!chatFragment.isAdded) {
            Log2.info(chatFragment.TAG, "openFlippedChat not isAdded")
            return
        }
        // The second argument negates isNotFirstOpen, so it is true on first open. A missing
        // service shows nothing.
        ServiceLocator2.getService(IPayUIService::class.java)?.showFlippedChatPayDialog(
            chatFragment.requireActivity(),
            !resp.isNotFirstOpen,
            null
        )
    }
}
