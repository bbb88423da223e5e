/*
 * Data source for the user on the other side of a video chat. It exposes that user's profile both
 * as LiveData and as a StateFlow, plus a StateFlow holding the response that lists the user's
 * videos.
 */
package com.duowan.voice.videochat.userinfo

import androidx.lifecycle.LiveData
import com.duowan.voice.videochat.base.IDataSource
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import kotlinx.coroutines.flow.StateFlow

interface IUserInfoDS : IDataSource {
    fun getTargetUserInfo(): LiveData<VelsanorUser.UserInfo>
    fun getTargetUserInfoFlow(): StateFlow<VelsanorUser.UserInfo>
    val targetUserMedias: StateFlow<QueryUserVideosResp>
}
