package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

/** A module's list of Kinds: layer id -> Kind class, and Kind class -> its wrapper class. */
interface KindMapSyringe {
    fun injectFeatureInto(
        featureMap: MutableMap<String, Class<out Kind>>,
        wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>,
    )
}
