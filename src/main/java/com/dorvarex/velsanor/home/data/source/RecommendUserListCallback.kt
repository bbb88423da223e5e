/*
 * Delivers the recommended-user list to an optional IDataCallback. On success it also records each
 * user in HomeRepository.recommendUserCache, keyed by uid. A zero code yields a list, which is
 * empty when the server sends none. A nonzero code or a transport failure yields
 * onDataNotAvailable.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser.GetRecommendUsersResp
import com.velsanor.proto.nano.VelsanorUser.RecommendUserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class RecommendUserListCallback constructor(callback: IDataCallback<List<RecommendUserInfo>>?) :
    VelsaNorRpcService.CallBack<GetRecommendUsersResp> {

    val callback: IDataCallback<List<RecommendUserInfo>>? = callback


    override fun get(): GetRecommendUsersResp {
        return GetRecommendUsersResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable(
            "HomeRepository",
            "getRecommendUserList.onMessageFail",
            e
        )
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(res: MessageResponse<GetRecommendUsersResp>) {
        val result = res.message
        val code = result.code
        if (code == 0) {
            // A null array and an empty array both become an empty list, and the cache is left
            // untouched.
            if (null == result.recommendUserInfo || result.recommendUserInfo.isEmpty()) {
                callback?.onDataLoaded(emptyList())
            } else {
                // Cache writes happen before the callback, so the listener can already look users
                // up by uid. An entry for a uid seen before is overwritten with the newer one.
                for (item in result.recommendUserInfo) {
                    HomeRepository.recommendUserCache[item.userInfo.uid] = item
                }
                callback?.onDataLoaded(result.recommendUserInfo.toList())
            }
        } else {
            callback?.onDataNotAvailable(code, result.message)
            Log2.error(
                "HomeRepository",
                "getRecommendUserList fail,errorcode:${result.code}, message:${result.message}"
            )
        }
    }

}
