/*
 * Passes the failure error code straight to the optional callback.
 */
package com.dorvarex.velsanor.im.ui.chat

internal suspend fun ChatBusinessViewModel.onFlippedChatDataUnavailable(callback: ((errorCode: Int) -> Unit)?, errorCode: Int) {
    callback?.invoke(errorCode)
}
