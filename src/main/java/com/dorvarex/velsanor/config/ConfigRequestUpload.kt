package com.dorvarex.velsanor.config

import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

/**
 * Sends the config request (the app's config name, version, device and extra info, as
 * AppConfigV2.init set them up) to the config server: the start's first load of the remote
 * config. Later loads come from the refresh timer.
 */
object ConfigRequestUpload {

    fun upload() {
        AppConfigV2.refreshConfig()
    }
}
