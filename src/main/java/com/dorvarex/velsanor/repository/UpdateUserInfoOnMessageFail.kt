/*
 * Shared failure handler for user-info updates: logs the code, description and exception, then
 * passes the code and description to the callback, if one is given.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import tv.athena.service.api.ServiceFailResult
import app.log2.Log2

internal fun updateUserInfoOnMessageFail(
    errorCode: ServiceFailResult,
    ex: Exception?,
    callback: IDataCallback<VelsanorUser.UserInfo>?
) {
    Log2.info(
        UserRepository.getTag(),
        "updateUserInfo onError [errorCode : " + errorCode.code + " - " + errorCode.description + "]" + ex
    )
    callback?.onDataNotAvailable(errorCode.code, errorCode.description)
}
