/*
 * Caches the message of a successful user-videos response under the target uid; failed responses
 * leave the cache untouched, so earlier entries survive.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.service.request.ServiceResponse

private fun UserRepository.cacheUserVideos(resp: ServiceResponse<MessageResponse<QueryUserVideosResp>>,
                                           targetUid: Long) {
    if (resp.isSuccess) {
        userVideosCache.put(targetUid, resp.data?.message)
    }
}
