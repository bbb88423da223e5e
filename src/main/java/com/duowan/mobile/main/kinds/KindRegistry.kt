package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import java.util.concurrent.ConcurrentHashMap

/** Every installed module's Kinds: [featureMap] (layer id -> Kind) and [wrapperMap] (Kind -> wrapper). */
class KindRegistry private constructor() {
    val featureMap: MutableMap<String, Class<out Kind>> = ConcurrentHashMap()
    val wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>> = ConcurrentHashMap()

    companion object {
        @JvmStatic
        val instance = KindRegistry()
    }
}
