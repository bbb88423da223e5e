/*
 * Maps the index-config RPC reply onto an IDataCallback, calling it directly on the thread that
 * delivers the reply. When the reply's code is 0, the whole response object is passed to
 * onDataLoaded. A non-zero code or a transport failure goes to onDataNotAvailable with a code and
 * a message. A null callback leaves only the log lines.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

private const val TAG = "HomeRepository"

/**
 * 类名:首页配置的请求回调
 *
 * 通过继承CallBack<GetIndexConfigResp>,实现获取首页配置的请求回调.<p>
 *
 * 请求成功后:
 * 调用 [IDataCallback.onDataLoaded] 回调给请求返回的配置；
 * 请求失败:
 * 代入对应参数，调用 [IDataCallback.onDataNotAvailable] 回调给请求失败的errorCode 和 msg
 */
private class IndexConfigCallback(private val callback: IDataCallback<VelsanorUser.GetIndexConfigResp>?) : VelsaNorRpcService.CallBack<VelsanorUser.GetIndexConfigResp> {

    override fun get(): VelsanorUser.GetIndexConfigResp = VelsanorUser.GetIndexConfigResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(TAG, "getIndexConfig onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
        // The message sent is errorCode.description, while e appears only in the log.
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetIndexConfigResp>) {
        Log2.info(TAG, "getIndexConfig ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
        // For example, code 0 passes the full response, and code 2 passes 2 together with the
        // reply's own message field.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }

}
