/*
 * Starts DataConfigManager against the environment's API base URL under the config name "funmet".
 * It passes two ids from the IWellato service, along with the caller's fetch timeout and
 * completion callback.
 */
package config

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.wellato.api.IWellato
import app.env.EnvSettings
import service.ServiceLocator

object ConfigLoader {

    fun loadConfig(fetchTimeout: Long, callback: (succ: Boolean) -> Unit) {
        // A missing Wellato service or id falls back to an empty string.
        val hdId = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
        val hid2 = ServiceLocator.getService(IWellato::class.java)?.getHid2() ?: ""

        // loadConfig receives the URL and name first; init then receives the timeout, both ids and
        // the callback that reports success.
        with(DataConfigManager) {
            loadConfig(getBaseUrl(), "funmet")
            init(fetchTimeout, "funmet", hdId, hid2, callback)
        }
    }

    fun getBaseUrl(): String {
        // Env.PRODUCT maps to the production host; any other environment maps to the test host.
        return when (EnvSettings.getEnv()) {
            Env.PRODUCT -> {
                "https://api.app.example"
            }
            else -> {
                "https://api-test.app.example"
            }
        }
    }

}
