/*
 * Marks the current session as flipped, both in memory and in its stored isFlipped column, then
 * reports success to the callback with error code 0.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun ChatBusinessViewModel.onFlippedChatDataLoaded(callback: ((errorCode: Int) -> Unit)?) {
    sessionLive?.value?.session?.also {
        it.isFlipped = true
        IMDataRepository.updateSessionColumn(it, arrayOf("isFlipped"), arrayOf(true))
    }
    callback?.invoke(0)
}
