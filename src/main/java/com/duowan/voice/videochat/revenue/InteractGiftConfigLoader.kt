/*
 * Supplies the interactive gift configuration as a function object. Each call re-reads it from app
 * config under the command gift key, and the result may be null.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.videochat.data.InteractGiftConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object InteractGiftConfigLoader : () -> InteractGiftConfig? {

    override fun invoke() = AppConfigV2.getObject(AppConfigKey.COMMAND_GIFT_CONFIG, InteractGiftConfig::class.java)

}
