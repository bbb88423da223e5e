/*
 * Supplies the quick-match female repo with its call ring config, read from app config, or a fixed
 * default when nothing is stored there.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CallRingConfig

internal val VQuickMatchFemaleRepo.callRingConfig: CallRingConfig
    get() {
        return AppConfigV2.getObject(
            AppConfigKey.CALL_RING_CONFIG,
            CallRingConfig::class.java
        ) ?: CallRingConfig("", "", "", false, true, false)
    }
