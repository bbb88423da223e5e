/*
 * Stores three configuration blobs as JSON strings in preferences through PreferenceHelper and
 * reads them back: a PageConfig, a list of TabConfig, and a map of string lists under
 * funcShieldKey. Each setter serializes with JsonUtil2.toJson and overwrites its key, and each
 * getter reads that same key and parses it. A getter therefore only sees what its matching setter
 * last wrote.
 */
package app.config5

import com.google.gson.reflect.TypeToken
import com.dorvarex.velsanor.framework.dataconfig.bean.PageConfig
import com.dorvarex.velsanor.framework.dataconfig.bean.TabConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.PreferenceHelper

object ConfigCache {
    @JvmField
    val pageConfigKey = "key_page_config_data"
    @JvmField
    val dataConfigKey = "key_data_config_data"
    @JvmField
    val funcShieldKey = "key_func_shield"

    fun getPageConfig(): PageConfig? {
        val string = PreferenceHelper.getInstance().getString(pageConfigKey)
        var pageConfig: PageConfig? = null
        // Missing or empty stored text skips parsing and returns null.
        if (!string.isNullOrEmpty()) {
            pageConfig = JsonUtil2.fromJson(string, PageConfig::class.java)
        }
        return pageConfig
    }

    fun getFuncShield(): HashMap<String, ArrayList<String>> {
        val string = PreferenceHelper.getInstance().getString(funcShieldKey)
        // Nothing stored gives an empty map rather than null, so callers can iterate the result
        // directly.
        val data = HashMap<String, ArrayList<String>>()
        if (!string.isNullOrEmpty()) {
            val funcShield =
                JsonUtil2.fromJson<Map<String, List<String>>>(string, object : TypeToken<Map<String, List<String>>>() {}.type) ?: emptyMap()
            funcShield.forEach {
                data[it.key] = it.value as ArrayList<String>
            }
        }
        return data
    }


    fun getTabConfigs(): ArrayList<TabConfig> {
        val string = PreferenceHelper.getInstance().getString(dataConfigKey)
        // Missing or empty stored text yields a new empty list instead of null.
        return if (!string.isNullOrEmpty()) {
            JsonUtil2.fromJsonList(string, TabConfig::class.java) as ArrayList<TabConfig>
        } else {
            ArrayList()
        }
    }

    fun setTabConfigs(list: ArrayList<TabConfig>){
        PreferenceHelper.getInstance().putString(dataConfigKey, JsonUtil2.toJson(list))
    }

    fun setFuncShield(data: HashMap<String, ArrayList<String>>){
        PreferenceHelper.getInstance().putString(funcShieldKey, JsonUtil2.toJson(data))
    }

    fun setPageConfig(pageConfig: PageConfig){
        PreferenceHelper.getInstance().putString(pageConfigKey, JsonUtil2.toJson(pageConfig))
    }
}
