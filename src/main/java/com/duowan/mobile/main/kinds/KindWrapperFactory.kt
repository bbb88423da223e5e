package com.duowan.mobile.main.kinds

import com.duowan.mobile.main.kinds.wrapper.KindWrapper

/**
 * KindWrapper的生成器
 */
class KindWrapperFactory {

    /**
     * 创建KindWrapper
     * @param clz 特性
     * @return KindWrapper
     */
    fun <T : Kind> newWrapper(clz: Class<T>, storage: KindStorage): KindWrapper<T, *>? {
        var wrapper: KindWrapper<T, *>? = null
        // A Kind with no wrapperMap entry fails the !! below. That exception, like any constructor
        // failure, is logged and null is returned.
        val c = KindRegistry.instance.wrapperMap[clz]
        try {
            val constructor = c!!.getDeclaredConstructor(KindStorage::class.java, Class::class.java)
            wrapper = constructor.newInstance(storage, clz) as KindWrapper<T, *>
        } catch (e: Exception) {
            // 创建失败时返回null
            LoggerFacade.e("KindWrapperFactory", "no wrapper for ${clz.name}", e)
        }
        return wrapper
    }
}
