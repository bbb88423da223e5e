/*
 * Runs the shared checks that must pass before a one-to-one call is placed or accepted, and
 * subclasses chain their own checks after calling(). The companion object blocks a new call while
 * another 1v1, a room or a live AV chat is active, reads idleness from the caller and receiver
 * state machines, and finishes a leftover 1v1 page. It reports caller and callee state codes to
 * the report service and the call watchdog. The shared state is callStateRef, a held call:
 * releaseLock empties it and sets it Active, and handleLockResult and exceptionHandler both lead
 * there.
 */
package com.duowan.voice.videochat.link.sm.call

import androidx.annotation.CallSuper
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.state.call.Caller
import com.duowan.voice.zeus.state.call.CallerBuilder
import com.duowan.voice.zeus.state.call.ICall
import com.duowan.voice.zeus.state.one2one.One2OneStateMachine
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * 统一梳理主被叫需要统一前置处理的逻辑，然后在子类统一处理
 * @property caller Caller
 */
open class BaseCalling(private val caller: Caller) : CallerBuilder.Calling {
    /**
     * Subclasses call this first and stop on failure; here it always succeeds, so any failure
     * comes from the subclass's own checks.
     */
    @CallSuper
    override fun calling(): Result<String> {
        return Result.success("good")
    }

    companion object {
        private const val TAG = "BaseCalling"

        /**
         * Returns false at the first blocking case, and the toast ends in one, two or three dots
         * depending on which check failed; a missing service counts as not blocking.
         */
        fun checkFeatureAvailable(): Boolean {
            val errorMsg = getStringById(R.string.in_1v1_feature_unavailable)
            val videoService =
                ServiceLocator.getService(IVideoChatService::class.java)
            val isIn1v1Function = videoService?.isIn1v1Function() ?: false
            if (isIn1v1Function) {
                ToastUtil.showShortToast(errorMsg + ".")
                Logger.info(TAG, "1v1trace 正在通话中0，此功能暂无法使用")
                return false
            }
            if (videoService?.hasJoinRoom() == true) {
                ToastUtil.showShortToast("$errorMsg..")
                Logger.info(TAG, "1v1trace 正在房间中1，此功能暂无法使用")
                return false
            }
            val avChatStore =
                ServiceLocator.getService(IAVChatStore::class.java)
            val avChatInfo = avChatStore?.avChatInfo()?.value

            // 通话中或预连接时，界面状态不是 UNKNOWN 则不可用
            val isLiving = avChatInfo?.linkStatus == LinkStatus.LIVING.ordinal ||
                    avChatInfo?.linkStatus == LinkStatus.PRE.ordinal
            // For example, linkStatus LIVING with uiState UNKNOWN passes, while LIVING or PRE with
            // any other uiState blocks.
            if (isLiving && (avChatInfo == null || avChatInfo.uiState != ChatUiState.UNKNOWN.ordinal)) {
                ToastUtil.showShortToast("$errorMsg...")
                Logger.info(TAG, "1v1trace 此功能暂无法使用:$avChatInfo")
                return false
            }
            return true
        }

        /**
         * Holds the call whose state is held locked; it stays null until some code outside this
         * object stores a call.
         */
        val callStateRef = AtomicReference<ICall?>(null)

        /** Whether the app's own float window (an invite or match shown over other apps) is up. */
        fun isInPkgFloatView(): Boolean = FloatWindowParamManager.getFloatWindowType() != null

        /**
         * The lazy value reads the config once, on first use, and is true when the config or the
         * key is missing.
         */
        fun isExpandLockEnabled(): Boolean {
            return expandLock.value
        }

        @ExperimentalCoroutinesApi
        fun isCallerAndCalleeIdle(): Boolean {
            // The caller is checked first and the && short-circuits, so when the caller is busy
            // the callee's state is neither checked nor logged.
            return isCallerIdle() && isCalleeIdle()
        }

        fun isCalleeIdle(): Boolean {
            return One2OneStateMachine.receiverStateMachine.idle().also { idle ->
                if (!idle) {
                    Logger.info(
                        TAG,
                        "Callee not idle:${One2OneStateMachine.receiverStateMachine.currentState()}"
                    )
                }
            }
        }

        fun isCallerIdle(): Boolean {
            return One2OneStateMachine.callerStateMachine.idle().also { idle ->
                if (!idle) {
                    Logger.info(
                        TAG,
                        "Caller not idle:${One2OneStateMachine.callerStateMachine.currentState()}"
                    )
                }
            }
        }

        /**
         * 检查是否有残留的 1v1 页面，有则结束它
         */
        fun checkStaleCallActivity(): Boolean {
            return finishStaleCallActivity()
        }

        /**
         * 栈顶页面带有 1v1 参数时先结束它
         * @return 栈顶或顶层页面是否带有 1v1 参数
         */
        fun finishStaleCallActivity(): Boolean {
            // Only whether a "vc_params" extra is present is checked, not what it holds.
            val topFra = BasicConfig.notDestroyedTopFragmentActivity
            val topActivity = BasicConfig.topActivity
            val isTop: Boolean = topFra?.intent?.getSerializableExtra("vc_params") != null
            val isTopScreen: Boolean = topActivity?.intent?.getSerializableExtra("vc_params") != null
            // Only the top FragmentActivity is finished; if only the top activity carries the
            // extra, this returns true without finishing anything.
            if (isTop) {
                Logger.info(TAG, "finish_1v1_activity_first")
                topFra?.finish()
                return true
            }
            return isTopScreen
        }

        fun reportCallerState(code: String, params: ChatParams, end: Boolean = false) {
            val reportService = ServiceLocator.getService(IReportCode::class.java)
            // The report key is the CALLER_STATE uri, an underscore, then the business type value.
            reportService?.reportReturnCode("${ReportCodeURI.CALLER_STATE.uri}_${params.businessType.value}", code)
            val userId = params.context
            // The watchdog tracks state per params.context, with the code as the action name.
            ServiceLocator.getService(IVideoChatService::class.java)?.callWatchDog()?.let { watchDog ->
                val actionName = code
                watchDog.watchState(userId, actionName)
            }
        }

        fun reportCalleeState(code: String, payload: Lpfm2ClientInterconnect.InviteInfo, end: Boolean = false) {
            val lpfmType = payload.businessType
            ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
                "${ReportCodeURI.CALLEE_STATE.uri}_${lpfmType}",
                code
            )
            // The context is turned into a string so it matches the key type the caller side
            // passes.
            val userId = "${payload.context}"
            ServiceLocator.getService(IVideoChatService::class.java)?.callWatchDog()?.let { watchDog ->
                val actionName = code
                watchDog.watchState(userId, actionName)
            }
        }

        fun releaseLock() {
            // getAndSet(null) hands the stored call to exactly one caller, which marks it Active;
            // later calls get null and only log.
            val callStateLock = callStateRef.getAndSet(null)?.also { it.callState(ICall.CallState.Active) }
            Logger.info(TAG, "releaseLock callStateLock:$callStateLock")
        }

        /**
         * With true, the lock is kept only while expandLock is enabled; false or null always
         * releases it.
         */
        fun handleLockResult(lockResult: Boolean?) {
            when (lockResult) {
                true -> {
                    if (!isExpandLockEnabled()) {
                        releaseLock()
                    }
                }
                else -> {
                    releaseLock()
                }
            }
        }

        private val expandLock = lazy {
            AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optBoolean("expandLock", true) ?: true
        }

        /**
         * Any uncaught coroutine failure is logged and the held call released, so its state does
         * not stay locked.
         */
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.errorWithThrowable(
                TAG,
                "SM-ERR",
                throwable
            )
            releaseLock()
        }

        private fun CoroutineScope.launchWithFinally(
            finallyBlock: (Result<Any>) -> Unit,
            block: suspend (CoroutineScope) -> Any
        ) = launch(exceptionHandler) {
            // runCatching wraps both a normal result and a thrown error into the Result passed to
            // finallyBlock; an error thrown by finallyBlock itself reaches exceptionHandler.
            kotlin.runCatching {
                block(this@launchWithFinally)
            }.run {
                finallyBlock(this)
            }
        }
    }
}
