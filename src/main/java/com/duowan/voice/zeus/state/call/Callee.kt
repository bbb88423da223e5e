/*
 * Handles one incoming call invitation from start to timeout, cancel or connect. coming() first
 * claims the shared BaseCalling.callStateRef slot through streamConfig(); whoever holds that slot
 * is the only callee allowed to proceed. Once the stream config is checked, runWithCallLock runs
 * the check-and-call callback, and its boolean decides the lock result. call() makes this object
 * the static instance, creates its Coming, may start a timeout and runs it. A unicast cancel, the
 * timeout or terminate() undoes the work, and connectedFlag keeps connected and terminated callees
 * from starting timeout media.
 */
package com.duowan.voice.zeus.state.call

import android.os.Looper
import auth.AccountUtil
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.isNotQuickMatchOrRobot
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.zeus.state.one2one.receiver.ReceiverEvent
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.log2.Log2
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContext
import unicast.UnicastEvent
import java.util.concurrent.atomic.AtomicBoolean

class Callee(val calleeBuilder: CalleeBuilder) : BaseCall("Callee"), ICallee {

    private var coming: CalleeBuilder.Coming? = null
    /**
     * Set to true by both connected() and terminate(), and never reset, so after either one
     * startTimer no longer starts media.
     */
    private val connectedFlag = AtomicBoolean(false)

    companion object {
        // The one callee currently installed; replaceInstance terminates the old one before
        // swapping it out.
        private var instance: Callee? = null
        fun getInstance(): Callee? {
            return instance
        }

        // The callback's boolean goes to handleLockResult. If the callback throws, false is
        // reported before the exception is rethrown, so the lock result is always set.
        // checkStreamState is only logged.
        private fun runWithCallLock(callee: Callee, function: () -> Boolean, checkStreamState: Boolean) {
            Log2.info(callee.instanceTag, "流配置信息有效: $checkStreamState")
            val locked = try {
                function.invoke()
            } catch (e: Throwable) {
                BaseCalling.handleLockResult(false)
                throw e
            }
            BaseCalling.handleLockResult(locked)
            Log2.info(callee.instanceTag, "callStateLock:${BaseCalling.callStateRef.get()}")
        }

        fun replaceInstance(value: Callee?) {
            getInstance()?.terminate()
            // Replacing a live instance with another non-null one counts as an error: debug builds
            // throw, and other builds report code 1010 and still assign.
            val errorMsg = getInstance() != null && value != null

            if (errorMsg && AppContext.isDebug) {
                throw IllegalStateException("callee is not terminated")
            } else {
                if (errorMsg) {
                    ServiceLocator.getService(IReportCode::class.java)
                        ?.reportReturnCode(ReportCodeURI.CALLEE_STATE, "1010")
                }
            }
            instance = value
        }

        fun clearInstance() {
            // Terminates the current instance, if any, and leaves the slot null.
            Log2.info("Callee", "callee instance is null:${getInstance() == null}")
            replaceInstance(null)
        }
    }

    override fun cost(tag: String?): String {
        val current = System.currentTimeMillis()
        // Elapsed time since the builder was created; for example, created 1200 ms ago gives "tag
        // CalleeFastStream 1200ms".
        val cost = current - calleeBuilder.createTime()
        return "$tag CalleeFastStream ${cost}ms"
    }

    /**
     * 有人呼我
     */
    override fun coming() {
        report("1009")
        // This callback runs only if the lock was claimed. Its return value becomes the lock
        // result.
        streamConfig {
            if (!BaseCalling.checkFeatureAvailable()) {
                // 不可用
                report("1007")
                Log2.info(instanceTag, "已经进房了,忽略此被邀请")
                // Returning false makes runWithCallLock report a failed lock.
                false
            } else {
                call()
            }
        }
    }

    override fun connecting(chat: ChatParams) {
        // nothing.
    }

    /**
     * 接通
     */
    override fun connected(chat: ChatParams) {
        coming?.connected(chat)
        // Marks the call as connected before the timeout job and the media are cancelled.
        connectedFlag.getAndSet(true)
        cancelJob("callingTimeout")
        calleeBuilder.media()?.cancelMedia()
    }

    override fun terminate() {
        super.terminate()
        coming?.terminate()
        connectedFlag.getAndSet(true)
        calleeBuilder.media()?.cancelMedia()
        Sly.unregister(this)
    }

    private fun call(): Boolean {
        // Registering lets the Sly binder deliver UnicastEvent so a remote cancel can reach
        // registerUnicast.
        Sly.register(this)
        // Clearing first means replaceInstance sees a null instance and does not report the 1010
        // error.
        clearInstance()
        replaceInstance(this)
        coming = calleeBuilder.comingFactory().createComing(this)
        // info must be non-null here, or this throws.
        val info = calleeBuilder.info()!!

        // Reads as (extend present and not auto-accept) or video chat. With extend null and not a
        // video chat, no timeout is started. Auto-accept suppresses the timer only when it is not
        // a video chat.
        if (info.extend != null && !isAutoAccept(info.extend!!) || isVideoChat()) {
            // info.timeout is in seconds.
            startTimer(info.timeout) {
                MainThreadExecutor.runOnMainThread {
                    Sly.post(
                        VCCancelInviteEvent(
                            true,
                            info.inviter.user.uid,
                            false,
                            ICall.Reason.Timeout
                        )
                    )
                }
            }
        }
        val result = coming?.coming()
        Log2.info(instanceTag, "coming result:$result")

        // Preload applies only to a successful coming(). On failure the instance is cleared again,
        // which also cancels the timeout.
        if (result?.isSuccess == true) {
            calleeBuilder.comingFactory().createPreloader(this)?.comingPreload(calleeBuilder.info()?.inviter?.user)
        } else {
            clearInstance()
        }

        // This boolean becomes the lock result in runWithCallLock.
        return result?.isSuccess == true
    }

    private fun startTimer(timeoutSeconds: Int, toAction: () -> Unit) {
        Log2.info(instanceTag, "定时器开启: ${timeoutSeconds}s")
        calleeBuilder.media()?.cancelMedia()
        if (!connectedFlag.get()) {
            // Media runs for the whole timeout window, so 30 s becomes 30000 ms.
            calleeBuilder.media()?.startMedia(timeoutSeconds * 1000L, false)
        }
        // When the timer fires, it runs the action, stops media, ends the Coming and releases the
        // shared lock so a new invite can be taken.
        startTimer(timeoutSeconds * 1L) {
            toAction()
            calleeBuilder.media()?.cancelMedia()
            coming?.terminate()
            BaseCalling.releaseLock()
            Log2.info(instanceTag, "邀请${timeoutSeconds}s超时了，无人处理")
        }
    }

    /**
     * 是否是自动接听的邀请
     */
    private fun isAutoAccept(s: String): Boolean {
        return try {
            // extend must be JSON whose "bzClientExtend" field is itself a JSON string. A missing
            // field gives an empty string that fails to parse, so the result is false, like any
            // other malformed input.
            val json = JSONObject(s)
            JSONObject(json.optString("bzClientExtend")).optBoolean("autoAccept", false)
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 是否是视频聊天
     */
    private fun isVideoChat(): Boolean {
        val chatType = calleeBuilder.info()?.chatType
        // An unknown chat type counts as not a video chat.
        return chatType?.isNotQuickMatchOrRobot() ?: false
    }

    @MessageBinding
    fun registerUnicast(event: UnicastEvent) {
        if (AccountUtil.isLoggedIn()
            && event.serverName == "lpfm2Interconnect"
            && event.funcName == "inviteInterconnectUnicast"
        ) {
            try {
                // Parse failures are swallowed by the catch below and leave the call untouched.
                val invite = Lpfm2ClientInterconnect.InviteUnicast.parseFrom(event.data)
                // 取消广播消息
                if (calleeBuilder.info()?.inviteId == invite.inviteId && invite.cancel) {
                    // 释放锁,可以重新接一个人了
                    BaseCalling.releaseLock()
                    terminate()
                    Log2.info(instanceTag, "unSubscribe")
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun streamConfig(back: () -> Boolean) {
        val call = BaseCalling.callStateRef.get()
        Log2.info(instanceTag, "try lock callStateLock:$call")
        // Atomic claim: the slot is set only if it is empty, so just one invite is processed at a
        // time.
        val tryCall = BaseCalling.callStateRef.compareAndSet(null, this)
        if (tryCall) {
            // checkStreamConfig blocks and may fetch config over the network (its answer comes on
            // the main thread), so on the main thread or with no config cached it runs off the main
            // thread. Otherwise the cached config makes it return at once.
            if (Looper.getMainLooper() == Looper.myLooper() || calleeBuilder.info()?.streamConfig == null) {
                scope.launch {
                    // checkStreamConfig runs on the IO dispatcher, and the callback then runs back
                    // in the launched coroutine's context.
                    runWithCallLock(this@Callee, back, withContext(Dispatchers.IO) { checkStreamConfig() })
                }
            } else {
                // The cached config makes checkStreamConfig return at once on this thread, so the
                // callback runs inline.
                runWithCallLock(this, back, checkStreamConfig())
            }
        } else {
            // Age of the invite holding the slot; -1 if the slot read above was null.
            val diff = call?.let {
                System.currentTimeMillis() - it.createTime()
            } ?: -1L
            Log2.error(instanceTag, "忽略此邀请 callStateLock在处理中:$diff")
            report("1002")
        }
    }

    override fun currentState(): Flow<Any>? {
        return calleeBuilder.stateMachine?.stateFlow()
    }

    override fun accept() {
        // Throws if the builder has no state machine.
        calleeBuilder.stateMachine!!.handleEvent(ReceiverEvent.AcceptCallEvent)
    }

    override fun cancel(reason: ICall.Reason?) {
        calleeBuilder.stateMachine!!.handleEvent(ReceiverEvent.RefuseCallEvent(reason))
    }

    override fun builder(): CalleeBuilder {
        return calleeBuilder
    }

    override fun report(code: String, flag: Boolean) {
        // Requires non-null info, or this throws.
        BaseCalling.reportCalleeState(code, calleeBuilder.info()!!, flag)
    }

    override fun toString(): String {
        return instanceTag
    }

    private fun checkStreamConfig(): Boolean = runBlocking {
        // The inviter and its serialNo must be non-null, or this throws before any fetch.
        val serialNo = calleeBuilder.info()!!.inviter?.serialNo!!
        val streamConfig = calleeBuilder.info()?.streamConfig
        if (streamConfig != null) {
            // A cached config is trusted without a fetch and without the 1004 report.
            return@runBlocking true
        }
        report("1004")
        // If the short-video service is absent, H.265 decode support is treated as false.
        val supportH265 = ServiceLocator.getService(IShortVideo::class.java)?.isSupport265Decode() ?: false
        val result = LiveSdk.sdkRepo.getStreamConfig(
            0L,
            serialNo,
            supportH265,
            calleeBuilder.info()?.inviter?.user?.uid
        )
        val config = result.orNull
        // A failed fetch stores null, so the next call fetches again.
        calleeBuilder.info()?.streamConfig = config
        return@runBlocking config != null
    }
}
