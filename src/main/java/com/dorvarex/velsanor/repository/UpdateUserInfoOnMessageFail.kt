package com.dorvarex.velsanor.repository

import app.log2.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import tv.athena.service.api.ServiceFailResult

/**
 * Shared failure path for updateUserInfo: logs the error, then forwards it to the callback. A null
 * callback only logs.
 */
internal fun updateUserInfoOnMessageFail(
    errorCode: ServiceFailResult,
    ex: Exception?,
    callback: IDataCallback<VelsanorUser.UserInfo>?
) {
    Logger3.Log2.info(
        UserRepository.getTag(),
        "updateUserInfo onError [errorCode : " + errorCode.첚() + " - " + errorCode.齖() + "]" + ex
    )
    callback?.onDataNotAvailable(errorCode.첚(), errorCode.齖())
}
