// Stand-in for the push SDK's message interceptor (outside code): returning true keeps a push from
// being delivered and shown.
package com.yy.pushsvc.bridge

fun interface IPushMsgInterceptor {
    fun intercept(msgId: Long, payload: ByteArray, channelType: String): Boolean
}
