package com.dorvarex.velsanor.im.util

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/** The guard's remaining time as the guard dialogs show it. */
object StoreService {
    /**
     * Under a day, counts whole hours rounded up, so 90 minutes gives 2. A value above 23 hours
     * rounds to 24 and is shown as 1 day instead. From one day on, counts whole days rounded up:
     * exactly 24 hours gives 1, and 25 hours gives 2.
     */
    fun formatTime(timeMills: Long): String {
        if (timeMills < TimeUnit.DAYS.toMillis(1)) {
            val hours = ceil(timeMills / 3600000.0).toInt()
            return if (hours != 24) {
                AppContextHolder.getString(R.string.hours, hours)
            } else {
                AppContextHolder.getString(R.string.days, 1)
            }
        }
        val days = ceil(timeMills / 86400000.0).toInt()
        return AppContextHolder.getString(R.string.days, days)
    }
}
