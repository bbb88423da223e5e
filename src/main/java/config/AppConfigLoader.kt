/*
 * Points AppConfigV2 at a config host and config name chosen from the current EnvSettings
 * environment, then asks ConfigRequestUpload to upload.
 */
package config

import com.dorvarex.velsanor.config.ConfigRequestUpload
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import app.env.EnvSettings
import app.log2.Log2

object AppConfigLoader {
    fun refreshConfig() {
        val configHost = getConfigHost()
        Log2.debug("AppConfig", "configHost: $configHost")

        AppConfigV2.init(getConfigName(), configHost)
        // Called only after AppConfigV2.init has received the name and host.
        ConfigRequestUpload.upload()
    }

    fun getConfigHost(): String {
        // Only Env.PRODUCT selects the production host; every other environment gets the test
        // host. getConfigName follows the same split.
        return when (EnvSettings.getEnv()) {
            Env.PRODUCT -> {
                "https://config.app.example"
            }
            else -> {
                "https://config-test.app.example"
            }
        }
    }

    fun getConfigName(): String {
        return when (EnvSettings.getEnv()) {
            Env.PRODUCT -> {
                "funmet"
            }
            else -> {
                "funmet-test"
            }
        }
    }
}
