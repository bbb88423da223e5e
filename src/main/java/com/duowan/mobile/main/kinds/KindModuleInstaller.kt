package com.duowan.mobile.main.kinds

import android.content.Context

/**
 * Sets the SDK up ([install] with the storage, [init] with the app) and installs modules by name;
 * [Kinds.get] answers from what is installed. With storage disabled the chosen test values are not
 * read, so every Kind gives its default variant.
 */
object KindModuleInstaller {
    @Volatile
    private var registry: KindWrapperRegistry? = null
    private var storage: KindStorage = DefaultKindStorage()

    @Volatile
    var storageEnabled: Boolean = true
        private set

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun install(storage: KindStorage, factory: KindWrapperFactory) {
        this.storage = storage
        registry = KindWrapperRegistry(storage, factory)
    }

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun setStorageEnabled(enabled: Boolean) {
        storageEnabled = enabled
        if (!enabled) storage.clear()
    }

    /** Installs each named module; null installs nothing. */
    @JvmStatic
    fun install(moduleNameArray: Array<String>?) {
        moduleNameArray?.forEach { installModule(it) }
    }

    @JvmStatic
    fun installModule(moduleName: String): Boolean = registry()?.loadModule(moduleName) ?: false

    internal fun registry(): KindWrapperRegistry? {
        if (registry == null) {
            synchronized(this) {
                if (registry == null) registry = KindWrapperRegistry(storage, KindWrapperFactory())
            }
        }
        return registry
    }
}
