/*
 * Home-screen view model that stays registered with Sly for its whole lifetime. It logs the parsed
 * payload of a user gender-change unicast and clears the follow service cache on a login event. It
 * also wraps the callback-based recommended-user query in a suspend function, sends the old-friend
 * login notice RPC and exposes the result through noticeLiveData. Once initViewModel is called, it
 * watches the AV chat state to jump to the home tab. The Sly registration in init must be matched
 * by the unregister in onCleared.
 */
package com.dorvarex.velsanor.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.videochat.api.ILinkEndReason
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import log.Logger
import event2.UserUnoEvent
import app.core.MessageResponse
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import unicast.UnicastEvent

class MainViewModel : ViewModel() {
    /**
     * Holds the last notice response with code 0. It holds null after a non-zero code or a failed
     * request. It is written with postValue, so callbacks on any thread may update it.
     */
    private val noticeLiveData = SafeLiveData<VelsanorNotice.OldFriendLoginNoticeResp?>()

    init {
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    @MessageBinding
    fun onUserGenderChangeUnicast(e: UnicastEvent) {
        // Unicasts from every service arrive here. Only the user service's gender-change function
        // is parsed, and a parse failure is logged instead of propagating.
        if (e.serverName == "user" && e.funcName == "userGenderChangeUnicast") {
            try {
                Logger.info("MainViewModel", "userGenderChangeUnicast :" + VelsanorUser.UserGenderChangeUnicast.parseFrom(e.data))
            } catch (e: Exception) {
                Logger.errorWithThrowable("MainViewModel", "parse userGenderChangeUnicast fail", e)
            }
        }
    }

    suspend fun fetchRecommendUsers(): List<VelsanorUser.RecommendUserInfo> {
        // Suspends until the repository callback fires. A failure resumes with an empty list, so
        // callers cannot tell an error from having no results.
        return suspendCoroutine { cont ->
            val req = HashMap<String, String>(1).apply {
                put("gender", "0")
            }
            HomeRepository.getRecommendUserList(1, req, object: IDataCallback<List<VelsanorUser.RecommendUserInfo>> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    cont.resume(emptyList())
                }

                override fun onDataLoaded(result: List<VelsanorUser.RecommendUserInfo>) {
                    cont.resume(result)
                }
            }, true)
        }
    }

    fun queryOldFriendLoginNotice() {
        val request: VelsanorNotice.OldFriendLoginNoticeReq = VelsanorNotice.OldFriendLoginNoticeReq()
        val rpcRequest = RpcRequest()
        rpcRequest.functionName = "queryOldUserLoginNotice"
        rpcRequest.serverName = "notice"
        rpcRequest.reqParam = request
        Logger.info(
            "MainViewModel",
            "mFunctionName: " + rpcRequest.functionName + " mServerName: " + rpcRequest.serverName + " mReqParam: " + rpcRequest.reqParam
        )
        VelsaNorRpcService.sendRequest(
            rpcRequest,
            object : VelsaNorRpcService.CallBack<VelsanorNotice.OldFriendLoginNoticeResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.OldFriendLoginNoticeResp>) {
                    val noticeResp: VelsanorNotice.OldFriendLoginNoticeResp = response.message
                    Logger.info(
                        "MainViewModel",
                        "fetchOldFriendList success, errorCode: " + (noticeResp.code).toString() + ", message: " + noticeResp.message + " size: " + noticeResp.oldFriendList?.size
                    )
                    // Only code 0 publishes the response. Any other code posts null, the same as a
                    // transport failure.
                    if (noticeResp.code == 0) {
                        noticeLiveData.postValue(noticeResp)
                    } else {
                        noticeLiveData.postValue( null)
                    }
                }

                override fun onMessageFail(errorResult: ServiceFailResult, e: Exception?) {
                    Logger.info("MainViewModel", "fetchOldFriendList errorCode = " + errorResult)
                    noticeLiveData.postValue( null)
                }

                // Returns a fresh, empty response object of the expected message type.
                override fun get(): VelsanorNotice.OldFriendLoginNoticeResp {
                    return VelsanorNotice.OldFriendLoginNoticeResp()
                }
            })
    }

    @MessageBinding
    fun onLoginSuccessEvent(e: UserUnoEvent) {
        // Drops cached follow data on each login event. Does nothing when no follow service is
        // registered.
        ServiceLocator.getService(IFollowService::class.java)?.clearCache()
    }

    fun initViewModel() {
        // The collection runs in viewModelScope, so it stops when the view model is cleared.
        // collectLatest cancels the handling of a state when a newer one arrives.
        viewModelScope.launch {
            // Switch to the home tab once a robot charge has succeeded
            ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.collectLatest { state ->
                if (state.endReason == ILinkEndReason.ROBOT_CHARGE_SUC.ordinal) {
                    // Navigation needs a current top activity. If there is none, the state is
                    // ignored.
                    BasicConfig.getTopActivity()?.let { activity ->
                        ServiceLocator.getService(IHomeService::class.java)
                            ?.toHome(activity, mainTab = FragmentTab.HOME.value)
                    }
                }
            }
        }
    }

    fun getOldFriendNotice(): SafeLiveData<VelsanorNotice.OldFriendLoginNoticeResp?> = noticeLiveData

    fun observeNotice(owner: LifecycleOwner, observer: Observer<VelsanorNotice.OldFriendLoginNoticeResp?>) {
        noticeLiveData.observe(owner, observer)
    }

    companion object
}
