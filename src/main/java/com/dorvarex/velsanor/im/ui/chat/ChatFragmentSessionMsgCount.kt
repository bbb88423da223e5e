/*
 * Logs the session message count, then passes it on to forwardInt.
 */
package com.dorvarex.velsanor.im.ui.chat

import log.Logger

internal suspend fun ChatFragment.showSessionMsgCount(count: Int) {
    Logger.info(ChatFragment.getTagName(this), "getSessionMsgCount $count")
    forwardInt(count)
}
