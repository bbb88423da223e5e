/*
 * Sends a one-on-one interconnect invite through the live SDK, waits for its answer, and handles
 * cancelling it or the remote side ending it. getResponse drives responseHolder.run(), whose first
 * lambda calls sendInvite; sendInvite blocks the calling thread until the SDK callback fires or 8
 * seconds pass. onInviteChanged reacts to invite changes and then calls responseHolder.release();
 * the second lambda passed to ReleasableJob cancels the pending invite and closes the
 * interconnect. The three atomic flags are the shared state, set through the mark methods from
 * other threads.
 */
package com.duowan.voice.videochat.link.flow.invite

import auth.AccountUtil
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.kt.isLoggable
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.gson.Gson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import job.ReleasableJob
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import app.log2.Log2
import service.ServiceLocator
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class LpfInviteFlow(private val sessionId: Long, private val chatParams: ChatParams) {

    private val tag = "LpfInviteFlow"

    /**
     * Holds two lambdas: the first marks the invite as sent and returns the blocking sendInvite
     * result; the second cancels the invite, closes the interconnect for the logged-in user and
     * reports true.
     */
    private val responseHolder = ReleasableJob<ServiceResponse<Lpfm2ClientInterconnect.InviteInterconnectResp>>(
        tag,
        {
            inviteSent.getAndSet(true)
            sendInvite()
        },
        {
            cancelPendingInvite()
            LiveSdkService.closeInterconnect2(
                sessionId,
                AccountUtil.getLoggedInUserId(),
                chatParams.businessType.value,
                ""
            )
            true
        })

    /**
     * 是否取消了呼叫
     */
    private val cancelRequested = AtomicBoolean(false)

    /**
     * 是否真正呼出去了
     */
    private val inviteSent = AtomicBoolean(false)

    /**
     * 1v1 阶段，置位后才能取消呼叫
     */
    private val callReady = AtomicBoolean(false)

    /**
     * Returns true when a cancel request goes out, and false once markCancelRequested has set
     * cancelRequested, so nothing is sent then.
     */
    internal fun cancelPendingInvite(): Boolean {
        if (!cancelRequested.get()) {
            cancelInvite(sessionId, chatParams.targetUid, chatParams.businessType)
            return true
        }
        return false
    }

    private fun cancelInvite(
        sid: Long,
        uid: Long,
        type: BusinessType,
        listener: ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>? = null
    ) {
        // This uses the same SDK call as sendInvite, but with the flag set to true, an empty int
        // array and an empty extend string. The session id goes in both the first and third
        // positions. The argument after the business type is 1 only for AUDIO_1V1.
        LiveSdk.sdkRepo.inviteInterconnect(
            sid,
            uid,
            sid,
            intArrayOf(),
            type.value,
            if (type == BusinessType.AUDIO_1V1) 1 else 0,
            true,
            "",
            object : ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp> {
                override fun onDataLoaded(data: Lpfm2ClientInterconnect.InviteInterconnectResp) {
                    Log2.info(
                        tag,
                        "1v1trace 取消邀请:${data.baseResp?.code}"
                    )
                    // listener defaults to null, so by default the result is only logged.
                    listener?.onDataLoaded(data)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.info(
                        tag,
                        "1v1trace cancelInvite(), errorCode: $errorCode, desc: $desc"
                    )

                    listener?.onDataNotAvailable(errorCode, desc)
                }
            })
    }

    /**
     * Tells the user and the chat layer that the invite ended from the other side, then stops the
     * chat in every branch.
     */
    internal fun cancelInviteRemote(errorCode: Int, linkDataSource: LinkDataSource) {
        Log2.info(tag, "1v1trace cancelInviteRemote:$errorCode")
        // Only this error code gets message type 3; every other code gets message type 1 plus a
        // tracking event.
        if (errorCode == 1130005) {
            linkDataSource.send1v1Message(
                3,
                ResourceUtil.getString(R.string.oneim_weijielaidian)
            )
        } else {
            linkDataSource.send1v1Message(
                1,
                ResourceUtil.getString(R.string.oneim_cancel)
            )

            // The event is skipped when no IWellato service is registered.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "20603",
                "0022",
                "3",
                "",
                linkDataSource.getChatFrom().value.toString(),
                linkDataSource.getTargetUid().toString(),
                linkDataSource.playTypeText,
                linkDataSource.getBusinessType().value.toString()
            )
        }
        linkDataSource.stopChat(true)
    }

    internal fun onInviteChanged(
        errorCode: Int,
        linkDataSource: LinkDataSource
    ): Boolean {
        // The remote cancel path runs only when this is a call and markCallReady or markReady has
        // already run.
        if (isCallPending()) {
            cancelInviteRemote(errorCode, linkDataSource)
        }

        // For a non-call link, the interconnect is closed here directly, before the holder is
        // released.
        if (!linkDataSource.isCall()) {
            LiveSdkService.closeInterconnect2(
                sessionId,
                AccountUtil.getLoggedInUserId(),
                linkDataSource.getBusinessType().value,
                ""
            )
        }

        // This return value is whatever ReleasableJob.release() reports.
        return responseHolder.release()
    }

    private fun isCallPending(): Boolean {
        return chatParams.isCall && this.callReady.get()
    }

    /**
     * Turns the callback-based SDK invite into a synchronous result. The caller's thread stays
     * blocked for up to 8000 ms.
     */
    private fun sendInvite(): ServiceResponse<Lpfm2ClientInterconnect.InviteInterconnectResp> {
        val result = AtomicReference<ServiceResponse<Lpfm2ClientInterconnect.InviteInterconnectResp>>()
        val sendJob = Job()
        // The extend JSON carries the play type, so chatParams.playType must not be null, or !!
        // throws before any request is sent. The last InviteExtend flag is true if "MATCH_CHOICE"
        // logging is enabled or extendInfo["activeChoice"] is the string "true".
        LiveSdk.sdkRepo.inviteInterconnect(
            sessionId,
            chatParams.targetUid,
            sessionId,
            intArrayOf(0),
            chatParams.businessType.value,
            if (chatParams.businessType == BusinessType.AUDIO_1V1) 1 else 0,
            false,
            Gson().toJson(
                InviteExtend(
                    1,
                    chatParams.playType!!,
                    chatParams.from.value,
                    false,
                    chatParams.matchId,
                    (isLoggable("MATCH_CHOICE")) || chatParams.extendInfo?.get("activeChoice") == "true"
                )
            ),
            object : ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp> {
                override fun onDataLoaded(data: Lpfm2ClientInterconnect.InviteInterconnectResp) {
                    // The result is stored before sendJob is cancelled, so when join() returns,
                    // result.get() already holds this response.
                    result.getAndSet(ServiceResponse.Success(data))
                    sendJob.cancel()
                    Log2.info(
                        tag,
                        "1v1trace sendInvite() success, " +
                                "result code ${data.baseResp.code} result extend: ${data.extend} " +
                                " result.extend ${data.baseResp}"
                    )
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    result.getAndSet(
                        ServiceResponse.Failure(
                            errorCode,
                            desc
                        )
                    )
                    sendJob.cancel()
                    Log2.info(
                        tag,
                        "1v1trace sendInvite() failed, " +
                                "errorCode: $errorCode, desc: $desc"
                    )
                }
            })

        // 阻塞
        return runBlocking {
            // Example: if the callback fires after 3 s, join returns and the stored Success or
            // Failure is returned. If no callback comes within 8000 ms, withTimeoutOrNull gives
            // null and the caller gets Failure(-1, "send Invite timeout").
            withTimeoutOrNull(8000) {
                sendJob.join()
                result.get()
            } ?: ServiceResponse.Failure(
                -1,
                "send Invite timeout"
            )
        }
    }

    /**
     * After this call, cancelPendingInvite stops sending cancel requests.
     */
    internal fun markCancelRequested() {
        cancelRequested.getAndSet(true)
    }

    /**
     * Setting callReady lets onInviteChanged run the remote cancel path for calls.
     */
    internal fun markCallReady() {
        callReady.getAndSet(true)
    }

    /**
     * This sets the same callReady flag as markCallReady.
     */
    internal fun markReady() {
        callReady.getAndSet(true)
    }

    /**
     * When responseHolder.run() yields null, the caller gets Failure(-1, "not start") instead of
     * null.
     */
    internal fun getResponse(): ServiceResponse<Lpfm2ClientInterconnect.InviteInterconnectResp> {
        return responseHolder.run() ?: ServiceResponse.Failure(
            -1,
            "not start"
        )
    }
}
