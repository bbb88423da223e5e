/*
 * Saves every user info of a non-null get-user-infos response to the cache when its result code is
 * zero; a null or empty list saves nothing.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import com.velsanor.proto.nano.VelsanorUser

private fun UserRepository.saveUserInfos(response: MessageResponse<VelsanorUser.GetUserInfosResp>?) {
    response?.let {
        if(it.resultCode == 0) {
            val userInfos = it.message.userInfos
            if(!userInfos.isNullOrEmpty()) {
                for (userInfo in userInfos) {
                    saveUserInfoToCache(userInfo)
                }
            }
        }
    }
}
