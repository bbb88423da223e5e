/*
 * Base behaviour for an incoming call. launchUi turns the invite into ChatParams and resets the
 * receiver state machine. It then sets up data sources and runs the launcher from comingFactory,
 * moving the machine to ringing on success and to terminate on failure. connected opens the chat
 * activity when the service's dialogComing check passes, and getPlayType reads the play type from
 * the invite's nested JSON.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import android.text.TextUtils
import androidx.annotation.CallSuper
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.findBusinessTypeOrFallback
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.getMatchId
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.zeus.state.call.Callee
import com.duowan.voice.zeus.state.call.CalleeBuilder
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import log.KLog
import org.json.JSONObject
import service.ServiceLocator

open class BaseComing(val callee: Callee) : CalleeBuilder.Coming {
    // tag
    val TAG = "BaseComing${this.hashCode()}"

    @CallSuper
    override fun coming(): Result<String> {
        return Result.success("")
    }

    override fun connected(chat: ChatParams): Result<String> {
        ServiceLocator.getService(IVideoChatService::class.java)?.let { service ->
            if (service.dialogComing(callee.calleeBuilder.info()!!)) {
                KLog.info(TAG, "new 1v1 start BaseComing")
                VideoChatActivity.start(chat, true)
            }
        }
        return Result.success("")
    }

    override fun terminate(): Result<String> {
        return Result.success("")
    }

    /**
     * bzClientExtend is itself a JSON string, so it is parsed twice. For example, extend
     * {"bzClientExtend":"{\"playType\":2}"} gives 2. A missing or empty field, a missing playType,
     * or invalid JSON gives 0.
     */
    fun getPlayType(unicast: Lpfm2ClientInterconnect.InviteUnicast): Int {
        try {
            val bzClientExtend = JSONObject(unicast.extend).optString("bzClientExtend", "")
            if (TextUtils.isEmpty(bzClientExtend)) {
                KLog.info(TAG, "unicast bzClientExtend is null, ignored.")
                return 0
            }
            return JSONObject(bzClientExtend).optInt("playType", 0)
        } catch (e: Exception) {
            KLog.error(TAG, e.stackTraceToString())
        }
        return 0
    }

    open fun launchUi(info: Lpfm2ClientInterconnect.InviteUnicast, isAutoAccept: Boolean = false, fromPush: Boolean = false): Boolean {
        // When a stale call activity exists, the calling thread is blocked for 300 ms.
        if (BaseCalling.checkStaleCallActivity()) {
            // 先等待 300ms 再拉起界面
            runBlocking {
                delay(300L)
            }
        }
        // An unknown bizType falls back to AUDIO_1V1, and matchId is 0 when extend is null or not
        // a number.
        val chatParams = info.inviter.let { inviter ->
            ChatParams(
                false,
                inviter.uid,
                inviter.sid,
                VideoChatFrom.INVITE_FROM_IM,
                info.bizType.findBusinessTypeOrFallback { BusinessType.AUDIO_1V1 },
                getPlayType(info),
                matchId = info.extend?.let { getMatchId(it).toLongOrNull() } ?: 0L,
                isAutoAccept = isAutoAccept,
                extendInfo = hashMapOf<String, String>().apply {
                    // The autoAccept key is present only when the value is true, while fromPush is
                    // always written.
                    if (isAutoAccept) {
                        put("autoAccept", "true")
                    }
                    // Integer division, so a timeout of 30500 gives "30".
                    put("timeoutSeconds", "${info.timeout / 1000}")
                    put("fromPush", "$fromPush")
                },
            )
        }

        if (!BaseCalling.isInPkgFloatView()) {
            callee.report("1011")
        }

        // Resets the machine before the launch, so the ringing or terminate event starts from its
        // initial state.
        callee.calleeBuilder.stateMachine!!.handleEvent(ReceiverEvent.InitialEvent)

        DataSourceManager.initDataSources(chatParams, callee.builder().unicast())

        val launcher = callee.calleeBuilder.comingFactory().createLauncher(callee, chatParams)
        // Both conditions must hold: if the launch succeeds but the callee is no longer Idle, the
        // call still ends with code 1130003.
        val success = launcher.launch().isSuccess && callee.callState() == ICall.CallState.Idle
        if (success) {
            callee.report("1008")
            callee.calleeBuilder.stateMachine!!.handleEvent(ReceiverEvent.RingingEvent(chatParams, callee))
        } else {
            callee.report("1006")
            callee.calleeBuilder.stateMachine!!
                .handleEvent(ReceiverEvent.TerminateEvent(1130003))
        }

        KLog.info(TAG, "launchUi $launcher: $success")

        return success
    }
}
