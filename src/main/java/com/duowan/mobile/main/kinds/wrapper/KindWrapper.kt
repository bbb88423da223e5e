package com.duowan.mobile.main.kinds.wrapper

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindStorage

/**
 * Gives the variant in force of one Kind [clz]; [V] is what picks the variant (a layer's test
 * value). Subclasses need a (KindStorage, Class) constructor: KindWrapperFactory finds it by
 * reflection.
 */
abstract class KindWrapper<T : Kind, V>(protected val storage: KindStorage, val clz: Class<T>) {
    /** The value that picks the variant now. */
    abstract fun value(): V

    /** The variant for the current [value]. */
    abstract fun instance(): T
}
