/*
 * Loads data ahead of a call, starting either from the caller's chat params or from an incoming
 * user's info, and exposes the loaded user-videos response as a nullable StateFlow.
 */
package com.duowan.voice.zeus.state.call

import com.duowan.voice.videochat.api.ChatParams
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import kotlinx.coroutines.flow.StateFlow

interface IPreloader {
    fun callerPreload(params: ChatParams?)

    fun comingPreload(userInfo: Lpfm2ClientCommonEntity.UserInfo?)

    fun preload(): StateFlow<QueryUserVideosResp?>
}
