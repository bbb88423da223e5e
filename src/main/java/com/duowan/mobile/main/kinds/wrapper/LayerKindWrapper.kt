package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindModuleInstaller
import com.duowan.mobile.main.kinds.KindStorage

/**
 * A Kind picked by an experiment layer: [layerId]'s test value (from the storage, else
 * [defaultTest]) selects one of the [count] variants that [registerWrappers] registers. [name],
 * [app] and [type] describe the layer. Each variant is made once.
 */
abstract class LayerKindWrapper<T : Kind>(
    storage: KindStorage,
    val layerId: String,
    val defaultTest: Int,
    clz: Class<T>,
    val count: Int,
    val name: String,
    val app: String,
    val type: String,
) : KindWrapper<T, Int>(storage, clz) {

    private val variants = LinkedHashMap<Int, Class<out T>>()
    private val instances = HashMap<Int, T>()

    init {
        @Suppress("LeakingThis")
        registerWrappers()
    }

    /** Registers the variants with [register]. */
    protected abstract fun registerWrappers()

    /** Variant [clazz] is used for test value [value] ([index]: its place in the layer). */
    protected fun register(value: Int, index: Int, clazz: Class<out T>) {
        variants[value] = clazz
    }

    override fun value(): Int {
        val v = if (KindModuleInstaller.storageEnabled) storage.getTestValue(layerId, defaultTest) else defaultTest
        return if (variants.containsKey(v)) v else defaultTest
    }

    @Synchronized
    override fun instance(): T {
        val v = value()
        return instances.getOrPut(v) {
            val c = variants[v] ?: throw IllegalStateException("layer $layerId has no variant $v")
            c.getDeclaredConstructor().newInstance()
        }
    }
}
