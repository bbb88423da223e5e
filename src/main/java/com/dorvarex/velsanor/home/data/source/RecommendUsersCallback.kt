/*
 * Bridges the recommended-users RPC into a suspending caller by resuming the given Continuation:
 * with the response on success, or with null on failure. Along the way it maintains
 * HomeRepository.recommendUsersByPage, the per-page cache of users. Each Continuation must be
 * resumed only once, so each instance is meant to serve a single reply.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser.GetRecommendUsersResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

class RecommendUsersCallback constructor(
    val refresh: Int,
    val page: Int,
    val continuation: Continuation<GetRecommendUsersResp?>
) : VelsaNorRpcService.CallBack<GetRecommendUsersResp> {

    override fun get(): GetRecommendUsersResp {
        return GetRecommendUsersResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(
            "HomeRepository",
            "getRecommendData onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e"
        )

        // A refresh of 1 resets this page to a new empty list, even on failure, so afterwards the
        // page holds no earlier users.
        if (refresh == 1) {
            HomeRepository.recommendUsersByPage[page]?.clear()
            HomeRepository.recommendUsersByPage[page] = ArrayList()
        }
        continuation.resume(null)
    }

    override fun onMessageSuccess(res: MessageResponse<GetRecommendUsersResp>) {

        Log2.info("HomeRepository", "getRecommendUsers ${res.message.code}")

        if (refresh == 1) {
            HomeRepository.recommendUsersByPage[page]?.clear()
            HomeRepository.recommendUsersByPage[page] = ArrayList()
        }

        // Appends to the page's list. When refresh is not 1 and no list exists yet for this page,
        // nothing is cached, but the continuation still gets the response.
        HomeRepository.recommendUsersByPage[page]?.apply {
            addAll(res.message.recommendUserInfo)
        }
        continuation.resume(res.message)
    }


}
