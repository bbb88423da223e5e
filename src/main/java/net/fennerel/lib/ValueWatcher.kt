/*
 * Compares one mapped field of an old and a new value, and passes the key to errorListener when
 * the two differ.
 */
package net.fennerel.lib

/**
 * 判断两个数据的某个字段是否发生变化
 */
class ValueWatcher<DATA>(var block: ValueWatcher<DATA>.() -> Unit) {
    var oldValue: DATA? = null
    var newValue: DATA? = null

    /**
     * 比较新旧数据经map映射后的值, 不同时以key回调
     */
    inline fun compareAndReport(key: String, map: DATA.() -> Any?) {
        val oldData = oldValue
        val newData = newValue
        // Skips the comparison when either value is null; mapped results are compared with equals,
        // e.g. 1 vs 2 reports the key.
        if (oldData != null && newData != null) {
            val mapToUpdate = oldData.map()
            val mapToUpdate1 = newData.map()
            if (mapToUpdate != mapToUpdate1) {
                errorListener?.invoke(key)
            }
        }
    }

    @PublishedApi
    internal var errorListener: ((String) -> Unit)? = null
}
