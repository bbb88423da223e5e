/*
 * Callback for the one-key accost RPC that forwards the result to an optional IDataCallback on the
 * main dispatcher of UserRepository.scope. A success response is handed over even when its code is
 * non-zero, and only the log line tells the two cases apart. A transport failure goes to
 * onDataNotAvailable with the failure's code and description.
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
 * Describe:一键搭讪请求的CallBack
 */
class OneKeyAccostCallBack constructor(private val callback: IDataCallback<FindYouUserPromote.BatchStrikeUpV1Resp>?) :
    VelsaNorRpcService.CallBack<FindYouUserPromote.BatchStrikeUpV1Resp> {
    override fun onMessageSuccess(response: MessageResponse<FindYouUserPromote.BatchStrikeUpV1Resp>) {
        UserRepository.scope.launch(Dispatchers.Main) {
            Logger.info(
                UserRepository.tag,
                "oneKeyAccostReq() " + (if (response.message.code == 0) "Success " else "onError") + "code : ${response.message.code} -  ${response.message.message}]"
            )
            // Callers must check the response code themselves, because a message with code 1 still
            // reaches onDataLoaded.
            callback?.onDataLoaded(response.message)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger.info(
            UserRepository.tag,
            "oneKeyAccostReq() onError [errorCode : ${errorCode.code} - ${errorCode.description}]$ex"
        )
        UserRepository.scope.launch(Dispatchers.Main) {
            callback?.onDataNotAvailable(errorCode.code, errorCode.description)
        }
    }

    /**
     * Returns a new empty BatchStrikeUpV1Resp on each call.
     */
    override fun get(): FindYouUserPromote.BatchStrikeUpV1Resp {
        return FindYouUserPromote.BatchStrikeUpV1Resp()
    }
}
