/*
 * Supplies the restoreLocalCameraFlag value from the COMMON_1V1 config object; a missing object, a
 * missing key or an unparsable value yields true.
 */
package com.duowan.voice.videochat.link

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

internal object CommonLdsRestoreLocalCameraFlag : Function0<Boolean> {
    override fun invoke(): Boolean {
        return AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
            ?.optBoolean("restoreLocalCameraFlag", true)
            ?: true
    }
}
