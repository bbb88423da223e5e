package tv.athena.config.manager.data

import android.content.Context
import com.dorvarex.velsanor.framework.util.JsonUtil2
import tv.athena.util.AppContext

/**
 * The configs last loaded, kept on the device (one preferences file, one entry per bssCode) so the
 * app has them at its next start before the server answers.
 */
class LocalDataSource : IDataSource {

    private fun preferences() =
        AppContext.getContext()?.getSharedPreferences("athena_config_cache", Context.MODE_PRIVATE)

    override fun getConfigs(request: ConfigRequest, onSuccess: (ConfigResponse) -> Unit, onError: ((Throwable?) -> Unit)?) {
        val json = preferences()?.getString(request.bssCode, null)
        val cached = json?.let { runCatching { JsonUtil2.fromJson(it, ConfigResponse::class.java) }.getOrNull() }
        if (cached == null) {
            onError?.invoke(null)
        } else {
            onSuccess(cached)
        }
    }

    override fun updateConfigs(response: ConfigResponse) {
        preferences()?.edit()?.putString(response.bssCode, JsonUtil2.toJson(response))?.apply()
    }
}
