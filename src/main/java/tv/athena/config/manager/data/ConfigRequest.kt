/*
 * Holds the parameters of a config-centre request. The caller supplies the business code, version,
 * mode and optional overrides, while the app version, OS version, market, network type and device
 * model are read once when the object is built. toMap flattens these into the string map that is
 * sent, and an entry in params replaces the computed value for the same key.
 */
package tv.athena.config.manager.data

import android.os.Build
import tv.athena.config.manager.AppConfig
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.VersionUtil
import tv.athena.util.NetworkUtils
import tv.athena.util.ServiceLocator2

/**
 * 配置中心请求的请求参数，不同的配置实体项目组大部分字段相同，不同的字段保存到extendInfo中
 */
class ConfigRequest(
    var bssCode: String = AppConfig.bssCode(),
    var bssVersion: Long = 0,
    //请求模式，默认全量 all
    var bssMode: String = "all",
    var extendInfo: String? = "",
    var params: Map<String, String>? = null,
) {

    /**
     * Every AppContext.getContext()!! here throws NullPointerException during construction if no
     * context has been set yet, so build requests only after that.
     */
    var appVersion: String = VersionUtil.getVersionInfo(AppContext.getContext()!!).versionName()
    var client: String = "android"
    var osVersion: String = Build.VERSION.RELEASE
    var market: String = ServiceLocator2.getMarket(AppContext.getContext()!!)
    var net: String = NetworkUtils.getNetworkTypeName(AppContext.getContext()!!)
    var model: String = Build.MODEL

    /**
     * 生成请求参数列表，params 中的同名值优先
     */
    fun toMap(): Map<String, String> {
        // Only these nine keys are written, so any other entry in params, and extendInfo, never
        // reach the map.
        return mutableMapOf<String, String>().apply {
            put("bssCode", params?.get("bssCode") ?: bssCode)
            // The Long becomes its decimal text, so the default 0 is sent as "0".
            put("bssVersion", params?.get("bssVersion") ?: bssVersion.toString())
            put("bssMode", params?.get("bssMode") ?: bssMode)

            // The key sent is "version", not the property name appVersion.
            put("version", params?.get("version") ?: appVersion)
            put("client", params?.get("client") ?: client)
            put("osVersion", params?.get("osVersion") ?: osVersion)
            put("market", params?.get("market") ?: market)
            put("net", params?.get("net") ?: net)
            put("model", params?.get("model") ?: model)
        }
    }

}
