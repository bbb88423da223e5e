/*
 * Loads the target user's profile on demand through IUserService and publishes it to both a
 * SafeLiveData and a StateFlow. It also exposes the preloaded media cache, narrowed to that user.
 * Either getter starts loadData only the first time, guarded by a shared AtomicBoolean, and a
 * failed load clears the flag.
 */
package com.duowan.voice.videochat.userinfo

import service.ServiceLocator
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.link.sm.CallPreloader
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class UserInfoDataSource : AbsDataSource(), IUserInfoDS {
    /**
     * Built on first access; a cached response passes only when its ext map's "uid" entry equals
     * the target uid as a string, so a null ext or another user's entry is dropped.
     */
    val userMediasLazy: StateFlow<QueryUserVideosResp> by lazy {
        // Only keep the cached media responses that belong to the target user
        CallPreloader.cacheFlow.filter {
            it.ext?.get("uid") == getTargetUid().toString()
        }.stateIn(
            getScope(),
            SharingStarted.Lazily,
            CallPreloader.cacheFlow.value.takeIf {
                it.ext?.get("uid") == getTargetUid().toString()
            } ?: QueryUserVideosResp()
        )
    }
    private val userInfoLiveData = SafeLiveData<VelsanorUser.UserInfo>()
    private val userInfoStateFlow = MutableStateFlow(VelsanorUser.UserInfo())
    private val loadRequested = AtomicBoolean(false)

    override fun loadData() {
        val service = ServiceLocator.getService(IUserService::class.java)
        service?.getUserInfo(
            getTargetUid(),
            object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(data: VelsanorUser.UserInfo) {
                    userInfoLiveData.value = data
                    getScope().launch {
                        userInfoStateFlow.emit(data)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // Clearing the flag lets the next getTargetUserInfo or getTargetUserInfoFlow
                    // call send the request again; after a success it stays set.
                    loadRequested.getAndSet(false)
                }
            },
            IUserService.DataType.ALL_INFO,
            2
        )
    }

    override fun getTargetUserInfo(): SafeLiveData<VelsanorUser.UserInfo> {
        // getAndSet returns the previous value, so only the first caller sees false and starts
        // loading.
        if (!loadRequested.getAndSet(true)) {
            loadData()
        }
        return userInfoLiveData
    }

    override fun getTargetUserInfoFlow(): StateFlow<VelsanorUser.UserInfo> {
        if (!loadRequested.getAndSet(true)) {
            loadData()
        }
        return userInfoStateFlow
    }

    override val targetUserMedias: StateFlow<QueryUserVideosResp> get() {
        return userMediasLazy
    }
}
