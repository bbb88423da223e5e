/*
 * Supplies the call ring configuration read from app config, falling back to a default when none
 * is stored.
 */
package com.duowan.voice.videochat

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CallRingConfig

internal object AVChatServiceCallRingConfig : () -> CallRingConfig {
    /**
     * A null result builds a new CallRingConfig with three empty strings and flags false, true,
     * false on every call; nothing is cached.
     */
    override fun invoke(): CallRingConfig = AppConfigV2.getObject(AppConfigKey.CALL_RING_CONFIG, CallRingConfig::class.java)
        ?: CallRingConfig("", "", "", false, true, false)

}
