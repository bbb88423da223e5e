package tv.athena.config.manager.data

import com.google.gson.annotations.SerializedName

/**
 * The config server's answer: [result] 0 is success; [configs] holds every key of [bssCode] with
 * its value (a string, JSON for structured values) at version [bssVersion]. An answer whose
 * version is the one the request named carries no configs: nothing changed.
 */
class ConfigResponse(
    @SerializedName("result")
    var result: Int = 0,
    @SerializedName("bssCode")
    var bssCode: String = "",
    @SerializedName("bssVersion")
    var bssVersion: Long = 0,
    @SerializedName("configs")
    var configs: HashMap<String, String>? = null,
) {
    override fun toString(): String =
        "ConfigResponse(result=$result, bssCode=$bssCode, bssVersion=$bssVersion, configs=${configs?.size})"
}
