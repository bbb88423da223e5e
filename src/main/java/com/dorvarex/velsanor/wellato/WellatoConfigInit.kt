/*
 * Keeps the Wellato SDK's sample config in step with app config: register subscribes this object
 * to Sly, and each BssChangeMessage rereads WELLATO_SAMPLE_CONFIG and pushes a non-blank value
 * into the SDK options.
 */
package com.dorvarex.velsanor.wellato

import app.log2.Log2
import app.message4.BssChangeMessage
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * description ： Wellato 初始化
 */
object WellatoConfigInit {

    fun register() {
        Sly.register(this)
    }


    @MessageBinding(scheduler = 1)
    fun notifyChangedConfig(event: BssChangeMessage) {
        val hiootConfig = AppConfigV2.getString(AppConfigKey.WELLATO_SAMPLE_CONFIG)
        val hi = hiootConfig
        // A blank config value leaves the current Wellato SDK setting unchanged.
        if (!hi.isBlank()) {
            Log2.info("WellatoConfigInit", "WELLATO_SAMPLE_CONFIG $hiootConfig")
            WellatoSDK.instance().options.setWellatoConfig(hiootConfig)
        }
    }
}
