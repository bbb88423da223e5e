/*
 * Holds a last-click pair that starts at (0, -1) and a config flag, enableTriggerLog. The flag is
 * read lazily once, defaults to false, and is logged when first read.
 */
package com.duowan.voice.videochat.quality.test

import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

class TestClick {
    var lastClick: Pair<Int, Long> = 0 to -1
    private val enableTriggerLog by lazy {
        return@lazy (AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
            ?.optBoolean("enableTriggerLog", false) ?: false).apply {
            Log2.info("TestClick", "enableTriggerLog:$this")
        }
    }
}
