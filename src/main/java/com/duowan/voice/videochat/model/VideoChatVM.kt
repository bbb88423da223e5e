/*
 * ViewModel for a one-to-one video chat screen. It holds the chat parameters, drives the shared
 * caller and receiver state machines, shows price tips anchored to a view, supplies the target
 * user's info and asks the server to pause matchmaking. When the screen's visibility changes to
 * false, the current chatParams are pushed into DataSourceManager, and for an outgoing call
 * startCall is run, which sets up the data sources before feeding events to the caller state
 * machine. Most shared state lives in the DataSourceManager and One2OneStateMachine singletons
 * rather than in this class.
 */
package com.duowan.voice.videochat.model

import android.view.View
import androidx.lifecycle.viewModelScope
import com.duowan.voice.chat.base.AVChatBaseViewModel
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.videochat.revenue.pop.PriceTipsManager
import com.duowan.voice.videochat.userinfo.IUserInfoDS
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.One2OneCallerStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.One2OneReceiverStateMachine
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.core.MessageResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.MLog
import service.ServiceLocator
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

class VideoChatVM : AVChatBaseViewModel() {

    /**
     * Compared by equals against DataSourceManager's copy in isParamsChanged; startCall needs it
     * to be non-null and fails with a NullPointerException otherwise.
     */
    var chatParams: ChatParams? = null

    private var priceTipsManager: PriceTipsManager = PriceTipsManager()

    /**
     * Fetched from One2OneStateMachine on first access only, so every later read returns the same
     * instance.
     */
    private val callerStateMachineLazy = lazy { One2OneStateMachine.callerStateMachine }
    val callerStateMachine: One2OneCallerStateMachine
        get() = callerStateMachineLazy.value

    private val calleeStateMachineLazy = lazy { One2OneStateMachine.receiverStateMachine }
    val calleeStateMachine: One2OneReceiverStateMachine
        get() = calleeStateMachineLazy.value

    /**
     * Fallback flow returned by getTargetUserInfo when no IUserInfoDS is registered; it holds an
     * empty UserInfo until the user service delivers a result.
     */
    private val userInfoFlow = MutableStateFlow(VelsanorUser.UserInfo())

    /**
     * Read once from the COMMON_1V1 config JSON; optInt falls back to 10 when the key is missing
     * or not numeric, and the elvis covers a missing config object.
     */
    private val matchMakingTimeoutLazy = lazy {
        val jsonObject = AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
        jsonObject?.optInt("matchMakingTimeout", 10) ?: 10
    }
    val matchMakingTimeout: Int
        get() = matchMakingTimeoutLazy.value

    override fun init() {

    }

    /**
     * True whenever the local params differ by equals from those held by DataSourceManager,
     * including when exactly one side is null.
     */
    fun isParamsChanged(): Boolean {
        return chatParams != DataSourceManager.chatParams
    }

    fun getLinkDS(): ILinkDS? {
        return DataSourceManager.getDataSource(ILinkDS::class.java)
    }

    /**
     * If a tip is already showing, it is only moved to the view's window position, and the move is
     * skipped when either coordinate is 0. For example, a location of (120, 0) leaves the tip
     * where it is. Otherwise the first tip is shown using the view's lifecycle scope.
     */
    fun showPriceTips(view: View?) {
        view ?: return
        val scope = view.getLifecycleScope() ?: return
        if (priceTipsManager.isTipShowing()) {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] != 0 && location[1] != 0) {
                priceTipsManager.updatePosition(location[0], location[1])
            }
        } else {
            priceTipsManager.showFirstTip(
                scope,
                view,
                getStringById(R.string.key_1v1_price_tips)
            )
        }
    }

    /**
     * Does nothing when the view is null or has no lifecycle scope; otherwise it replaces the tip
     * text with nextPriceText.
     */
    fun updatePriceTips(view: View?, nextPriceText: String) {
        view ?: return
        val scope = view.getLifecycleScope() ?: return
        priceTipsManager.showTip(view, nextPriceText)
    }

    fun clearPriceTips() {
        priceTipsManager.dismissTip()
    }

    /**
     * Prefers the data source's flow, in which case uid is not used. Otherwise it asks the user
     * service for base info and returns userInfoFlow at once, and the flow updates later when the
     * callback arrives. On failure, or when scope is null, the flow keeps its empty UserInfo.
     */
    fun getTargetUserInfo(scope: CoroutineScope?, uid: Long): StateFlow<VelsanorUser.UserInfo> {
        return DataSourceManager.getDataSource(IUserInfoDS::class.java)?.getTargetUserInfoFlow()
            ?: run {
                ServiceLocator.getService(IUserService::class.java)?.getUserInfo(
                    uid,
                    object : IDataCallback<VelsanorUser.UserInfo> {
                        override fun onDataNotAvailable(errorCode: Int, desc: String) {

                        }

                        override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                            scope?.launch {
                                userInfoFlow.emit(result)
                            }
                        }
                    },
                    IUserService.DataType.BASE_INFO,
                    2
                )
                userInfoFlow
            }
    }

    /**
     * Returns early while visible; only a change to false pushes chatParams and may start a call.
     */
    fun onVisibilityChanged(visibility: Boolean) {
        if (visibility) {
            return
        }
        DataSourceManager.updateChatParams(chatParams)
        chatParams?.let { params ->
            if (params.isCall) {
                startCall()
            }
        }
    }

    /**
     * Data sources are initialized from params first. InitialEvent is then sent before
     * ConnectingEvent, and the caller state is reported only after both events.
     */
    fun startCall() {
        val params = chatParams!!
        DataSourceManager.initDataSources(params)
        callerStateMachine.handleEvent(CallerEvent.InitialEvent)
        callerStateMachine.handleEvent(CallerEvent.ConnectingEvent())
        BaseCalling.reportCallerState("1009", params)
    }

    fun cancelCallerMatch() {
        // The local state machine is terminated at once, before and regardless of the server's
        // answer to the pause request below.
        callerStateMachine.handleEvent(CallerEvent.TerminateEvent(1100000))
        viewModelScope.launch {
            val request = RpcRequest().apply {
                reqParam = VideoMatch.FemalePauseMatchmakingReq()
                functionName = "femalePauseMatchmaking"
                serverName = "livePlay"
            }

            // Sends the request and suspends until the service calls back
            suspend fun sendPauseRequest(): ServiceResponse<MessageResponse<VideoMatch.FemalePauseMatchmakingResp>> =
                coroutineScope {
                    // Each callback resumes the continuation with either Success or Failure, so
                    // the caller always receives a ServiceResponse rather than an exception.
                    suspendCancellableCoroutine { continuation ->
                        ensureActive()
                        VelsaNorRpcService.sendRequest(
                            request,
                            object : IMessageCallback<VideoMatch.FemalePauseMatchmakingResp> {
                                override fun get(): VideoMatch.FemalePauseMatchmakingResp =
                                    VideoMatch.FemalePauseMatchmakingResp::class.java.newInstance()

                                override fun onMessageSuccess(response: MessageResponse<VideoMatch.FemalePauseMatchmakingResp>) {
                                    continuation.resume(ServiceResponse.Success(response))
                                }

                                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                                    continuation.resume(
                                        ServiceResponse.Failure(errorCode.code, errorCode.description, e)
                                    )
                                }
                            }
                        )
                    }
                }

            // A timeout of 0 waits with no limit. Any other value lets withTimeoutOrNull cancel
            // the wait and substitute Failure(-3). Either way the response is only logged.
            val timeout = request.getTimeout()
            val response = if (timeout == 0L) {
                sendPauseRequest()
            } else {
                withTimeoutOrNull(timeout) {
                    sendPauseRequest()
                } ?: ServiceResponse.Failure(-3, "may by timeout")
            }
            MLog.info(logTag, "femalePauseMatchmaking:$response")
        }
    }

    /**
     * Declines the incoming call with a Cancel reason.
     */
    fun hangUpAsReceiver() {
        calleeStateMachine.handleEvent(
            ReceiverEvent.RefuseCallEvent(
                ICall.Reason.Cancel()
            )
        )
    }

    /**
     * Moves the receiver state machine into accepting the call.
     */
    fun onCalleeReady() {
        calleeStateMachine.handleEvent(ReceiverEvent.AcceptCallEvent)
    }

    /**
     * Falls back to target uid 0 when chatParams is null; the 4L argument is passed through as it
     * stands.
     */
    suspend fun getFreeVideoVoucher(): FindYouPrivilege.GetUserVoucherMapResp? {
        val params = chatParams
        return FreeVideoVoucher.getUserVoucherInfo(
            4L,
            params?.targetUid ?: 0
        )
    }

}
