/*
 * Turns bus events into quick-match state that subclasses share. A charge unicast is decoded and,
 * if that works, announced on a shared flow that chargeUnicast exposes. Login, logout and kick-out
 * events each cancel the two tracked jobs and ask the media store to leave the room. Background
 * music calls go to the IBgm service, with isBgmAllowed as an overridable gate. Match-success
 * unicasts stored by invite id can be taken out once through currentInviteInfo.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.toTag
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import tv.athena.annotation.MessageBinding
import currency.CurrencyChargeMessage
import auth.AccountUtil
import log.Logger
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import service.ServiceLocator
import unicast.UnicastEvent

abstract class VQuickMatchBase : IVQuickMatchRepo {
    var firstJob: Job? = null
    var secondJob: Job? = null
    val logTag: String = "VQuickMatchBase".toTag("VQM")
    /**
     * The scope is created on first use, and the SupervisorJob keeps one failed child coroutine
     * from cancelling the rest of the scope's work.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }
    val inviteInfos = ConcurrentHashMap<Int, VideoMatch.MatchSuccessUnicast>()
    /**
     * With no replay and no buffer, an emission with no active collector is dropped, and late
     * subscribers never see earlier charges.
     */
    private val chargeFlow = MutableSharedFlow<Boolean>()

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        // 当前充值ServiceType是Turnover，充值的messageType是CurrencyCharge
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // runCatching turns a payload that fails to decode into null, which takes the failure
            // branch instead of throwing out of the handler.
            val currencyChargeMessage = runCatching { MessageNano.mergeFrom(CurrencyChargeMessage(), event.data) }.getOrNull()
            if (currencyChargeMessage == null) {
                Logger.info(logTag, "充值失败！")
            } else {
                // emit can suspend while collectors are busy, so it is launched in scope rather
                // than awaited inside the handler.
                scope.launch { chargeFlow.emit(true) }
                Logger.info(logTag, "充值广播成功！CurrencyChargeMessage:value = $currencyChargeMessage")
            }
        }
    }

    @MessageBinding
    fun login(event: UserUnoEvent) {
        secondJob?.cancel()
        firstJob?.cancel()
        ServiceLocator.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    @MessageBinding
    fun logout(event: EmptyEvent) {
        secondJob?.cancel()
        firstJob?.cancel()
        ServiceLocator.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    @MessageBinding
    fun onKickOut(event: ErrorEvent) {
        secondJob?.cancel()
        firstJob?.cancel()
        ServiceLocator.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
    }

    open fun isBgmAllowed(): Boolean = true

    override fun toggleBgm(on: Boolean, tag: String) {
        if (on) {
            ServiceLocator.getService(IBgm::class.java)?.openBgm(tag) { isBgmAllowed() }
        } else {
            ServiceLocator.getService(IBgm::class.java)?.closeBgm(tag)
        }
    }

    open fun isSelfOnMic(): Boolean {
        val myUid = AccountUtil.getLoggedInUserId()
        val serviceLocator = ServiceLocator
        val sid = serviceLocator.getService(IMediaStore::class.java)?.currentRoomSid() ?: 0L
        // A missing media service or no current room gives sid 0, so the answer is false without
        // reading the mic state.
        return if (sid > 0) {
            // 在房间中时，判断自己是否在麦上且麦位状态为1
            serviceLocator.getService(IMediaStore::class.java)?.selfOnMicInfoChangeFlow()?.value?.first == myUid &&
                    serviceLocator.getService(IMediaStore::class.java)?.selfOnMicInfoChangeFlow()?.value?.second == 1
        } else {
            false
        }
    }

    override fun bgmFlow(): StateFlow<Boolean>? {
        return ServiceLocator.getService(IBgm::class.java)?.bgmFlow()
    }

    override fun bgmState(): Boolean {
        return ServiceLocator.getService(IBgm::class.java)?.bgmState().isTrue
    }

    override fun chargeUnicast(): SharedFlow<Boolean> = chargeFlow

    /**
     * remove makes this a one-shot read, so a second call with the same id returns null.
     */
    override fun currentInviteInfo(inviteId: Int) = inviteInfos.remove(inviteId)
}
