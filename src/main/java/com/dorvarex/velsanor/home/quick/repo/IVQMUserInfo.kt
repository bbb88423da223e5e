/*
 * Contract for the user's quick-match state: read-only flows for the matching state, its
 * MatchingState form, timeout broadcasts and the user's own info, plus a call to trigger a refresh
 * and a suspend call to force the matching state.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IVQMUserInfo {

    /**
     * 观察是否匹配中的flow
     */
    fun matchingStateFlow(): StateFlow<VideoMatch.QueryIndexStateResp>

    /**
     * 新的匹配中flow
     */
    fun newMatchingStateFlow(): StateFlow<VQMUserInfoRepo.MatchingState>

    /**
     * 匹配超时的广播
     */
    fun timeout(): SharedFlow<String>

    /**
     * 主动触发查询用户信息及匹配状态
     */
    fun syncMatchingState()

    /**
     * 观测自己用户信息flow
     */
    fun userInfoFlow(): StateFlow<VelsanorUser.UserInfo?>

    /**
     * 外部强制更新匹配状态
     */
    suspend fun forceMatchingStateSuspend(matchingState: VQMUserInfoRepo.MatchingState)
}
