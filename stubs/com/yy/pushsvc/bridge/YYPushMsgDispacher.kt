// Stand-in for the push SDK's com.yy.pushsvc.bridge.YYPushMsgDispacher (outside code): the
// interceptors an arriving push passes first.
package com.yy.pushsvc.bridge

import java.util.concurrent.CopyOnWriteArrayList

class YYPushMsgDispacher private constructor() {
    private val interceptors = CopyOnWriteArrayList<IPushMsgInterceptor>()

    fun add(interceptor: IPushMsgInterceptor) {
        interceptors.addIfAbsent(interceptor)
    }

    fun remove(interceptor: IPushMsgInterceptor) {
        interceptors.remove(interceptor)
    }

    /** True when one of the interceptors takes the push. */
    fun intercept(msgId: Long, payload: ByteArray, channelType: String): Boolean =
        interceptors.any { runCatching { it.intercept(msgId, payload, channelType) }.getOrDefault(false) }

    companion object {
        private val instance = YYPushMsgDispacher()

        @JvmStatic
        fun getInstance(): YYPushMsgDispacher = instance
    }
}
