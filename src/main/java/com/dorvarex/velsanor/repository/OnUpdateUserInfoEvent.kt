/*
 * Handles a pushed user-info update by parsing the unicast payload and dropping it unless it
 * belongs to the logged-in user. It then, on the main thread, refreshes the user cache, the saved
 * current user info and the profile-complete flag, and requests profile completeness again.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import unicast.UnicastEvent
import kotlinx.coroutines.launch
import log.Logger

/**
 * Describe:用户信息更新回调
 */
internal class OnUpdateUserInfoEvent constructor(
    private val event: UnicastEvent,
) : () -> Unit {
    override fun invoke() {
        val data = VelsanorUser.UpdateUserInfoUnicast.parseFrom(event.data)
        Logger.info(
            UserRepository.tag,
            "onUpdateUserInfoEvent, event: $event, thread: ${Thread.currentThread()}, data: $data"
        )
        // A payload without userInfo ends processing here, before anything is cached.
        val userInfo = data.userInfo ?: return
        if (userInfo.uid != AccountUtil.getLoggedInUserId()) {
            return
        }
        MainThreadExecutor.runOnMainThread {
            UserRepository.userInfoCache[data.userInfo.uid] = data.userInfo
            UserRepository.saveCurrentUserInfo(data.userInfo)
            UserRepository.profileCompleteLiveData.value = data.isComplete
            // The completeness request runs in a coroutine on UserRepository.scope, so it finishes
            // after the cache and flag are updated.
            UserRepository.scope.launch {
                UserRepository.getProfileCompletenessResp(true)
            }
        }
    }
}
