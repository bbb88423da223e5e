package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

/**
 * Loads a module's Kind lists: the module "app:module" (or "app.module") is the class
 * com.duowan.mobile.kinds.KindMapSyringeKINDS<app>KINDS<module>.
 */
internal class KindModuleLoader {
    private val loaded = HashSet<String>()

    fun initialize() {
        loaded.clear()
    }

    @Synchronized
    fun load(
        moduleName: String,
        featureMap: MutableMap<String, Class<out Kind>>,
        wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>,
    ): Boolean {
        if (loaded.contains(moduleName)) return true
        val className = PREFIX + moduleName.replace(Regex("[^A-Za-z0-9_]"), "KINDS")
        return try {
            val syringe = Class.forName(className).getDeclaredConstructor().newInstance() as KindMapSyringe
            syringe.injectFeatureInto(featureMap, wrapperMap)
            loaded.add(moduleName)
            true
        } catch (e: Exception) {
            LoggerFacade.e("KindModuleLoader", "no module $moduleName ($className)", e)
            false
        }
    }

    companion object {
        private const val PREFIX = "com.duowan.mobile.kinds.KindMapSyringeKINDS"
    }
}
