/*
 * Reads the TIME_LIMIT_FREE_REPLY_TOP flag from AppConfigV2 on first call and returns that cached
 * value afterwards, so later config changes are not seen.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object FreeReplyConfig {
    private var cachedTimeLimitFlag: Boolean? = null

    fun isTimeLimitFreeReplyTop(): Boolean {
        if (cachedTimeLimitFlag == null) {
            cachedTimeLimitFlag = AppConfigV2.getBoolean(AppConfigKey.TIME_LIMIT_FREE_REPLY_TOP)
        }
        return cachedTimeLimitFlag!!
    }
}
