/*
 * Suspends the caller for the time IMDataRepository.getDelayTime() returns before continuing.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository
import kotlinx.coroutines.delay

internal suspend fun ChatFragment.waitSessionDelay(uid: Int) {
    delay(IMDataRepository.getDelayTime())
}
