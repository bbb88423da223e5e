/*
 * Forwards broadcast subscription, unsubscription and request sending to whatever IService is held
 * in service, with one static entry point per call so Java callers need no instance. Each method
 * passes its arguments through unchanged and returns nothing, so results arrive only through the
 * callbacks. Until service is assigned, every call does nothing and no callback fires.
 */
package app.core

import com.google.protobuf.nano.MessageNano
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.hide.IService

object BillingResultFormatter {
    /**
     * Must be set before any call has an effect; it can be swapped or cleared back to null at any
     * time.
     */
    var service: IService? = null

    @JvmStatic
    fun unsubscribeStr(groupTypeSet: Set<String>, subscribeGroupTypeCallback: ISubscribeGroupTypeCallback) {
        service?.unSubscribeStrBroadcast(groupTypeSet, subscribeGroupTypeCallback)
    }

    @JvmStatic
    fun subscribeStr(groupTypeSet: Set<String>, subscribeGroupTypeCallback: ISubscribeGroupTypeCallback) {
        service?.subscribeStrBroadcast(groupTypeSet, subscribeGroupTypeCallback)
    }

    @JvmStatic
    fun subscribe(groupKeyList: ArrayList<GroupKey>, subscribeGroupTypeCallback: ISubscribeGroupTypeCallback) {
        service?.subscribeBroadcast(groupKeyList, subscribeGroupTypeCallback)
    }

    @JvmStatic
    fun <T: MessageNano?> send(
            serverType: String,
            funcName: String,
            traceId: String, // 链路追踪id
            request: MessageNano, // 请求消息
            serverHeader: Map<String, String>, // header
            callback: IMessageCallback<T>
    ) {
        service?.send(
                serverType,
                funcName,
                traceId,
                request,
                serverHeader,
                callback
        )
    }

    @JvmStatic
    fun unsubscribe(groupKeyList: ArrayList<GroupKey>, subscribeGroupTypeCallback: ISubscribeGroupTypeCallback) {
        service?.unsubscribeBroadcast(groupKeyList, subscribeGroupTypeCallback)
    }
}
