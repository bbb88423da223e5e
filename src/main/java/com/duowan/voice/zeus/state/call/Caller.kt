/*
 * Starts one outgoing call at a time and then follows it through its connecting, connected,
 * cancelled and terminated stages. calling() rejects taps that come within 2 seconds of the last
 * accepted one, then claims the shared BaseCalling.callStateRef by compare-and-set. Inside a
 * coroutine it waits up to 1 second for the switch verification, checks feature availability again
 * and runs launchCall. Whatever the outcome, the finally block hands it to
 * BaseCalling.handleLockResult. After a successful launch this Caller registers with Sly and
 * becomes the companion's instance, and the callbacks below drive media, timers and state-machine
 * events.
 */
package com.duowan.voice.zeus.state.call

import service.ServiceLocator
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.duowan.voice.zeus.state.core.IStateMachine
import com.duowan.voice.zeus.state.one2one.caller.CallerEvent
import com.duowan.voice.zeus.state.one2one.caller.LinkDataSourceState
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import app.log2.Log2

class Caller(builder: CallerBuilder) : BaseCall("Caller"), ICaller {

    val callerBuilder = builder
    /**
     * The !! makes construction throw if the builder carries no state machine.
     */
    private val stateMachine = callerBuilder.stateMachine!!

    private var callJob: Job? = null

    override fun calling() {
        report("1001")
        // The interval is kept in the companion, so it is shared by every Caller: the first tap
        // passes and stores its time, and any tap less than 2000 ms later is refused.
        if (!checkCallInterval()) {
            Log2.error(
                instanceTag,
                "频繁操作. dialog:${callerBuilder.chatParams?.businessType?.isCallerDialog()}"
            )

            ToastUtil.showToastRes(R.string.video_chat_call_too_frequently)

            report("1002")
            return
        }

        if (BaseCalling.checkFeatureAvailable().not()) {
            Log2.info(instanceTag, "已经进房了,忽略此拨打0")
            report("1007")
            return
        }
        // 快速失败机制
        val callStateLockCaller = BaseCalling.callStateRef.get()
        Log2.info(instanceTag, "try lock callStateLock:${callStateLockCaller}")

        // Only a call that swaps null for this Caller proceeds; any other concurrent attempt gets
        // a toast and report 1002 instead.
        if (BaseCalling.callStateRef.compareAndSet(null, this)) {
            callJob = scope.launch {
                // callingLock stays false on a timeout, a failed verification, a failed re-check,
                // an exception or cancellation, so the finally block always receives the real
                // outcome.
                var callingLock = false
                try {
                    // withTimeoutOrNull yields null after 1000 ms, and == true turns both null and
                    // false into false.
                    val bizSwitchLock = withTimeoutOrNull(1000L) {
                        checkBizSwitch()
                    } == true
                    if (!bizSwitchLock) {
                        report("1012")
                        return@launch
                    }
                    // Availability is checked again because it may have changed during the wait of
                    // up to one second.
                    if (BaseCalling.checkFeatureAvailable().not()) {
                        Log2.info(instanceTag, "已经进房了,忽略此拨打1:")
                        report("1007")
                        return@launch
                    }
                    callingLock = launchCall()
                } finally {
                    // 按呼叫结果重置 callStateLock
                    BaseCalling.handleLockResult(callingLock)
                    Log2.info(instanceTag, "reset callStateLock:${BaseCalling.callStateRef.get()}")
                }
            }
        } else {
            ToastUtil.showShortToast(getStringById(R.string.in_1v1_feature_unavailable) + "....")
            val interval =
                callStateLockCaller?.let { System.currentTimeMillis() - it.createTime() } ?: -1L
            report("1002")
            Log2.error(instanceTag, "忽略此拨打 callStateLock在处理中:${interval}")
        }
    }

    private suspend fun launchCall(): Boolean {
        if (BaseCalling.checkStaleCallActivity()) {
            delay(200)
        }
        // Both the calling and the launcher are invoked. Success needs both results to succeed and
        // the state to be Idle, so two successes with a non-Idle state still lead to 1006 and
        // false.
        val sendCall = callerBuilder.callingFactory.createCalling(this@Caller).calling()
        val launcher = callerBuilder.callingFactory.createLauncher(this@Caller)
        val sendLaunch = launcher.launch()
        val isIdle = callState() == ICall.CallState.Idle
        Log2.info(
            instanceTag,
            "发起呼叫 $launcher: ${sendCall.isSuccess && sendLaunch.isSuccess} state:${isIdle}"
        )
        return if (sendCall.isSuccess && sendLaunch.isSuccess && isIdle) {
            callerBuilder.callingFactory.createPreloader(this@Caller)
                ?.callerPreload(callerBuilder.chatParams)
            report("1008")
            // release() terminates and clears any earlier instance first, so swapInstance(this)
            // finds none and neither throws nor reports 1010.
            release()
            Sly.register(this)
            swapInstance(this)
            true
        } else {
            report("1006")
            Log2.info(instanceTag, "发起呼叫 失败: ${sendCall.exceptionOrNull()}")
            false
        }
    }

    private suspend fun checkBizSwitch(): Boolean {
        // Suspends until the verifier's callback delivers a result. If no service or verifier is
        // available, it resumes with false at once.
        return suspendCancellableCoroutine { cont ->
            var rivsVerify: IRealIdentifySwitchVerify? = ServiceLocator.getService(IBizSwitchService::class.java)
                ?.createRealIdentifySwitchVerify()
            rivsVerify?.let {
                // The callback is set before registration, so a result delivered during
                // registration still reaches the continuation.
                it.setVerifyCompleteCallback { result ->
                    rivsVerify = null
                    Log2.info(instanceTag, "setVerifyCompleteCallback $result")
                    cont.resume(result, null)
                }
            } ?: cont.resume(false, null)
            rivsVerify?.registerRealIdentifySwitchVerify(8)
        }
    }

    override fun builder(): CallerBuilder {
        return callerBuilder
    }

    override fun currentState(): Flow<Any>? {
        return stateMachine.stateFlow()
    }

    override fun sm(): IStateMachine<LinkDataSourceState> {
        return stateMachine
    }

    override fun cancel(reason: ICall.Reason?) {
        // A null reason is sent as code -1.
        stateMachine.handleEvent(CallerEvent.TerminateEvent(reason?.code ?: -1))
    }

    override fun cost(tag: String?): String {
        return "$tag CallerFastStream ${System.currentTimeMillis() - callerBuilder.createTime}ms"
    }

    override fun connecting2(arg: Any?, toAction: () -> Unit) {
        // A non-Int arg falls back to 20. With 20, media gets 20000 ms and the timer gets 20.
        val timeout = (arg as? Int) ?: 20
        callerBuilder.chatMedia?.cancelMedia()
        callerBuilder.chatMedia?.startMedia(timeout * 1000L, true)
        Log2.info(instanceTag, "sendInvite成功，定时器开启: ${timeout}s")
        // On expiry toAction runs before the media is cancelled.
        startTimer(timeout * 1L) {
            toAction.invoke()
            callerBuilder.chatMedia?.cancelMedia()
            Log2.info(instanceTag, "sendInvite成功，定时器${timeout}s超时，对方无接听")
        }
    }

    override fun connecting(chat: ChatParams) {
    }

    override fun connected(chat: ChatParams) {
        // 取消定时器
        cancelJob("callingTimeout")
        // The activity starts only if the service exists and dialogCaller returns true, but media
        // is cancelled in every case.
        ServiceLocator.getService(IVideoChatService::class.java)?.let { service ->
            if (service.dialogCaller(chat)) {
                Log2.info(instanceTag, "new 1v1 start Caller")
                VideoChatActivity.start(chat, true)
            }
        }
        callerBuilder.chatMedia?.cancelMedia()
    }

    override fun report(code: String, flag: Boolean) {
        // chatParams is force-unwrapped, so every report, including the first one in calling(),
        // throws when it is missing.
        BaseCalling.reportCallerState(code, callerBuilder.chatParams!!, flag)
    }

    override fun terminate() {
        super.terminate()
        callerBuilder.chatMedia?.cancelMedia()
        Sly.unregister(this)
        // Cancelling the scope also cancels a pending callJob, and the finally block in calling()
        // still runs in that case.
        scope.cancel()
    }

    override fun toString(): String {
        return instanceTag
    }

    companion object {

        var instance: Caller? = null
            private set
        /**
         * Starting at 0 means the first tap always passes the interval check.
         */
        private var lastCallTime = 0L

        /**
         * 2秒内不允许连着点击
         */
        private fun checkCallInterval(): Boolean {
            val current = System.currentTimeMillis()

            if (current - lastCallTime < 2000L) {
                return false
            }

            lastCallTime = current
            return true
        }

        private fun swapInstance(value: Caller?) {
            // The old instance is terminated first. If a replacement is still non-null after that,
            // debug builds throw, and other builds report 1010 and replace it anyway.
            instance?.terminate()
            if (instance != null && value != null) {
                if (AppContext.isDebuggable) {
                    throw IllegalStateException("caller is not terminated")
                }
                ServiceLocator.getService(IReportCode::class.java)
                    ?.reportReturnCode(ReportCodeURI.CALLER_STATE, "1010")
            }
            instance = value
        }

        /**
         * 终止并清空当前实例
         */
        fun release() {
            Log2.info("Caller", "caller instance is null:${instance == null}")
            swapInstance(null)
        }
    }
}
