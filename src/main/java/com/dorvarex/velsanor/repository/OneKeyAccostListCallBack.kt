/*
 * Callback for the one-key accost list RPC that gives an optional IDataCallback either the user
 * list or a failure, and delivers both through the main dispatcher of UserRepository.scope. Unlike
 * the single-accost callback, it checks the response code itself, so callers only receive data
 * when the code is 0 and the list is non-null.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.Logger
import tv.athena.service.api.ServiceFailResult

/**
 * Describe: 一键搭讪列表请求的回调
 */
class OneKeyAccostListCallBack constructor(private val callback: IDataCallback<List<FindYouUserPromote.StrikeUpUserV1>>?) :
    VelsaNorRpcService.CallBack<FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp> {
    override fun onMessageSuccess(response: MessageResponse<FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp>) {
        UserRepository.scope.launch(Dispatchers.Main) {
            Logger.info(
                UserRepository.tag,
                "oneKeyAccostListReq() " + (if (response.message.code == 0) "Success " else "onError") + "code : ${response.message.code} -  ${response.message.strikeUpUserList?.size}]"
            )
            val data = response.message
            val code = data.code
            val dataList = data.strikeUpUserList
            // Both conditions are needed: code 0 with a null list, or a non-zero code with a list,
            // each goes to onDataNotAvailable with the server's message.
            if (code == 0 && dataList != null) {
                // toList gives the callback its own List copy.
                callback?.onDataLoaded(dataList.toList())
            } else {
                callback?.onDataNotAvailable(code, data.message)
            }
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        UserRepository.scope.launch(Dispatchers.Main) {
            Logger.info(
                UserRepository.tag,
                "oneKeyAccostListReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$ex"
            )
            callback?.onDataNotAvailable(errorCode.code, errorCode.description)
        }
    }

    override fun get(): FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp {
        return FindYouUserPromote.BatchQueryStrikeUpUsersV1Resp()
    }
}
