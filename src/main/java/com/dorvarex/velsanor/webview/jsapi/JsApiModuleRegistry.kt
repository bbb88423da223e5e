package com.dorvarex.velsanor.webview.jsapi

import com.dorvarex.velsanor.webview.api.IJsApiModule
import java.util.concurrent.ConcurrentHashMap

object JsApiModuleRegistry {
    /**
     * Concurrent map, so modules can be registered and looked up from different threads; getModule
     * returns null for unknown names.
     */
    val modules: MutableMap<String, IJsApiModule> = ConcurrentHashMap()

    // Replaces a module of the same name, releasing the previous one
    fun register(iApiModule: IJsApiModule) {
        val previous = modules.put(iApiModule.moduleName(), iApiModule)
        if (previous !== iApiModule) previous?.release()
    }

    fun getModule(moduleName: String) = modules[moduleName]
}
