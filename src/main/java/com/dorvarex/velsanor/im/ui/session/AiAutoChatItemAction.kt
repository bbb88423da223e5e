/*
 * Fetches the AI switch setting through ChatRepository and only logs its status; the result is not
 * stored or passed on.
 */
package com.dorvarex.velsanor.im.ui.session

import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.im.data.ChatRepository

internal class AiAutoChatItemAction {
    suspend operator fun invoke() {
        val response = ChatRepository.getAiSwitch()
        if (response != null) {
            // A response whose data is null returns here without logging.
            val aiSwitchResp = response.data as VelsanorNotice.GetAiSwitchResp? ?: return
            Log2.info("ChatSessionListViewModel", "getAiSwitch status:${aiSwitchResp.status}")
        }
    }
}
