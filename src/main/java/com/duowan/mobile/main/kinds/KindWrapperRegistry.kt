/*
 * Caches one wrapper per kind class, built on first request by KindWrapperFactory with the shared
 * storage, and hands out kind instances through those wrappers. Its module loader is initialized
 * at construction and loads modules into KindRegistry's feature and wrapper maps.
 */
package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * 总Wrapper容器，有缓存
 */
internal class KindWrapperRegistry (mStorage: KindStorage, mFactory: KindWrapperFactory) {
    private val wrapperCache = ConcurrentHashMap<Class<out Kind>, KindWrapper<*, *>>()

    private val storage: KindStorage = mStorage
    private val factory: KindWrapperFactory = mFactory
    private val moduleLoader: KindModuleLoader = KindModuleLoader()

    init {
        moduleLoader.initialize()
    }

    fun <T : Kind> getWrapper(clz: Class<T>?): KindWrapper<*, *> {
        // On a miss the factory is called. If it returns null, as for a class absent from
        // wrapperMap, a RuntimeException is thrown and nothing is cached, so a later call tries
        // again.
        var wrapper = wrapperCache[clz as Class<T>]

        if (wrapper == null) {
            wrapper = createWrapper(clz)

            if (wrapper != null) {
                wrapperCache[clz] = wrapper
            } else {
                throw RuntimeException("Kind is not used properly, is class:${clz.simpleName} add kind's annotation")
            }
        }
        return wrapper
    }


    fun <T: Kind> getKind(clz: Class<T>): T  {
        return getWrapper(clz).instance() as T
    }

    fun loadModule(moudleName: String) : Boolean {
        val featureMap = KindRegistry.instance.featureMap
        val wrapperMap = KindRegistry.instance.wrapperMap
        return  moduleLoader.load(moudleName, featureMap, wrapperMap)
    }

    fun <T : Kind> createWrapper(clz: Class<T>?): KindWrapper<T, *>? {
        return factory.newWrapper(clz!!, storage)
    }
}
