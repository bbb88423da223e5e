/*
 * Continues the open flipped chat flow once identity verification finishes. It clears the shared
 * verifier reference and stops if verification failed. On success it sends the open request,
 * wrapping the same caller callback.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log2.Log2
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import kotlin.jvm.internal.Ref

class OpenFlippedChatVerifyCallback(val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>, val model: ChatBusinessViewModel, val callback: (code: Int) -> Unit)
    : (Boolean) -> Unit {
    override fun invoke(verified: Boolean) {
        // The reference is cleared before the result is checked, so it is released on both
        // outcomes.
        realIdentifySwitchVerify.element = null
        if (!verified) {
            Log2.info("ChatBusinessViewModel", "setVerifyCompleteCallback false")
            // When verification fails, the caller's callback is never invoked.
            return
        }
        ChatRepository.openFlippedChat(model.targetUid, OpenFlippedChatCallback(model, callback))
    }

}
