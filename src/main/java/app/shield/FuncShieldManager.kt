/*
 * Keeps a map from module name to the function names hidden in that module, and answers lookups
 * and list filters from it. Until initFromCache or updateShieldMap fills the map, nothing is
 * shielded and filters return every entry. initFromCache loads it from ConfigCache;
 * updateShieldMap replaces it and saves it there.
 */
package app.shield

import app.config5.ConfigCache
import com.dorvarex.velsanor.framework.funcshield.ShieldConst.Companion.MODULE
import log.Logger

/**
 * 模块功能屏蔽控制
 *
 */
object FuncShieldManager {

    /**
     * Replaced as a whole and not edited in place; updateShieldMap keeps the caller's map itself,
     * so later changes to that map show up here.
     */
    private var moduleFuncMap: HashMap<String, ArrayList<String>> = hashMapOf()

    /**
     * Returns true only if the module has a list and that list contains funcName; an unknown
     * module gives false.
     */
    fun shouldShield(funcName: String, moduleName: String): Boolean {
        if (moduleFuncMap.containsKey(moduleName) && moduleFuncMap[moduleName] != null) {
            val list = moduleFuncMap[moduleName] ?: return false
            val shield = list.contains(funcName)
            Logger.info(
                "FuncShieldManager",
                "shouldShield module $moduleName, function $funcName, shielded $shield."
            )
            return shield
        }
        return false
    }

    /**
     * 返回是否屏蔽
     *
     */
    fun isShielded(funcName: String, moduleName: String): Boolean {
        if (moduleFuncMap.containsKey(moduleName) && moduleFuncMap[moduleName] != null) {
            val funcList = moduleFuncMap[moduleName] ?: return false
            val shield = funcList.contains(funcName)
            Logger.info(
                "FuncShieldManager",
                "shouldShield module $moduleName, function $funcName, shielded $shield."
            )
            return shield
        }
        return false
    }

    fun initFromCache() {
        try {
            // If loading throws, the error is logged and the previous map stays.
            moduleFuncMap = ConfigCache.getFuncShield()
            Logger.info("FuncShieldManager", "init form cache ${moduleFuncMap.size}")
        } catch (ex: Exception) {
            Logger.error("FuncShieldManager", ex.toString())
        }
    }

    /**
     * 查我的页功能模块列表过滤
     *
     */
    fun filterMeFunctions(functions: ArrayList<String>): ArrayList<String> {
        // A module with no entry gets an empty filter list. Example: functions [a, c, a] with
        // filter [c] give [a, a], keeping order and duplicates.
        val filterList = moduleFuncMap[MODULE.ME_FUNCTION_LIST_FILTER.module] ?: arrayListOf()

        val filteredFunctions = arrayListOf<String>()
        for (f in functions) {
            if (!filterList.contains(f)) {
                filteredFunctions.add(f)
            }
        }
        return filteredFunctions.toMutableList() as ArrayList<String>
    }

    /**
     * 我的页设置功能列表过滤
     *
     */
    fun filterSettingFunctions(functions: ArrayList<String>): ArrayList<String> {
        val filterList = moduleFuncMap[MODULE.ME_SETTING_FUNCTION_LIST_FILTER.module]
            ?: arrayListOf()

        val filteredFunctions = arrayListOf<String>()
        for (f in functions) {
            if (!filterList.contains(f)) {
                filteredFunctions.add(f)
            }
        }
        return filteredFunctions.toMutableList() as ArrayList<String>
    }

    /**
     * 更新页面屏蔽功能
     *
     */
    fun updateShieldMap(value: HashMap<String, ArrayList<String>>) {
        moduleFuncMap = value
        ConfigCache.setFuncShield(moduleFuncMap)
    }
}
