// Stands in for the com.yy image-picker library (not served by any registry): its log.
package com.yy.imagepicker.image.log

/** The picker's log; lines go to the [ILogCallback] given to [init] and are dropped before that. */
object LogUtil {
    @Volatile
    private var callback: ILogCallback? = null

    @JvmStatic
    fun init(callback: ILogCallback) {
        this.callback = callback
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        callback?.onILogWithI(tag, msg)
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        callback?.onILogWithE(tag, msg)
    }
}
