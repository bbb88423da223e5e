package com.dorvarex.velsanor.webview.jsapi

import com.dorvarex.velsanor.webview.api.IJsApiModule
import java.util.concurrent.ConcurrentHashMap

/**
 * The modules one page's bridge answers for, by name. Unlike [JsApiModuleRegistry] (the modules
 * every page gets), clearing it releases nothing: the modules are shared.
 */
class ApiModuleRegistry {
    private val modules = ConcurrentHashMap<String, IJsApiModule>()

    fun addModule(module: IJsApiModule) {
        modules[module.moduleName()] = module
    }

    fun getModule(moduleName: String?): IJsApiModule? = moduleName?.let { modules[it] }

    fun removeModuleByName(moduleName: String?) {
        moduleName?.let { modules.remove(it) }
    }

    fun clear() {
        modules.clear()
    }
}
