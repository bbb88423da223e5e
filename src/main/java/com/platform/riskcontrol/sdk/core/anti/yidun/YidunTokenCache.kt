/*
 * Caches one token with the time it was stored. setToken resets that time and the used flag,
 * getToken marks the token used, and isValid accepts only an unread token that is younger than the
 * remote minute limit.
 */
package com.platform.riskcontrol.sdk.core.anti.yidun

import com.platform.riskcontrol.sdk.core.RiskImpl
import com.platform.riskcontrol.sdk.core.anti.settings.RemoteSettings
import com.platform.riskcontrol.sdk.core.common.RLog

/**
 * 网易易盾Token缓存，缓存有效时间由 [RemoteSettings.Key.YD_CACHE_TOKEN_VALID_MIN] 指定。
 */
class YidunTokenCache {

    val TAG = "Anti-YidunTokenCache"

    private var token: String? = null

    private var updateTimeMs: Long = 0

    private var isUsed = false // token是否已被取出，取出后缓存不再有效

    fun getToken(): String? {
        isUsed = true
        return token
    }

    fun isValid(): Boolean {
        val validTimeMinutes = RiskImpl.getRiskImpl().riskConfig
            .remoteSettings.getInt(RemoteSettings.Key.YD_CACHE_TOKEN_VALID_MIN)!!
        RLog.i(TAG, "validTimeMinutes=$validTimeMinutes")
        // Minutes times 60000 gives milliseconds, so a 5-minute setting accepts a token stored
        // less than 300000 ms ago.
        return !isUsed && System.currentTimeMillis() - updateTimeMs < validTimeMinutes * 60000
    }

    fun setToken(token: String?) {
        this.token = token
        updateTimeMs = System.currentTimeMillis()
        isUsed = false
    }
}
