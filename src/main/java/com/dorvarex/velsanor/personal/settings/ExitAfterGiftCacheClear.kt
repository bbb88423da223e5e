/*
 * Deletes cached gift data and releases the stored room info if present, then ends the process
 * after a one-second pause.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.appconfig.AppConfig
import com.lorranex.turnover.Turnover
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

internal suspend fun exitAfterGiftCacheClear(ref: ShakeSettingFragment) {
    Turnover.giftService.deleteGiftCache(ref.requireContext())
    AppConfig.ktvRoomInfo?.release()
    delay(1000)
    exitProcess(0)
}
