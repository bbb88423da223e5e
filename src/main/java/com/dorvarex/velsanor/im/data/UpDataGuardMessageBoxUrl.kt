/*
 * Writes a session's guard box URL, chat background URL and guard flag when any of them differ.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session

private suspend fun upDataGuardMessageBoxUrl(session: Session? = null, uid: Long, messageBoxUrl: String, guardChatBgkUrl: String, guard: Boolean) {
    (session ?: IMDataRepository.localDataSouce?.getSessionByUid(uid))?.apply {
        // No write when all three already match.
        if (this.guardMsgBoxUrl == messageBoxUrl && this.guardChatBgkUrl == guardChatBgkUrl &&  this.isGuardStatus == guard) {
            return
        }
        // The guard flag is stored as 1 or 0.
        IMDataRepository.updateSessionColumn(this, arrayOf("guardMsgBoxUrl", "guardChatBgkUrl", "guardStatus"), arrayOf(messageBoxUrl, guardChatBgkUrl, if (guard) 1 else 0))
    }
}
