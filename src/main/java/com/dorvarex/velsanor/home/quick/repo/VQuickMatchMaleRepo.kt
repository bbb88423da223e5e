/*
 * Starts and cancels quick video matching through livePlay RPC calls, suspending the caller until
 * a reply, failure or timeout arrives. Each path builds an RpcRequest on the inherited scope and
 * sends it through sendWithTimeout and sendMsg. It resumes the caller with the reply, or with a
 * code -1 fallback, then asks IVQMUserInfo to resync matching state. Start and stop requests from
 * the web arrive as UnicastEvent once init has registered the repo with Sly. A successful start
 * records its time in preferences and, for male users, schedules one more resync after the match
 * interval.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.google.protobuf.nano.MessageNano
import app.core.MessageResponse
import unicast.UnicastEvent
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log2.Log2
import service.ServiceLocator
import prefs.CommonPreferences
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.core.sly.Sly
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import app.vip2.isCurrentUserMale

@ServiceRegister(serviceInterface = IVQuickMatchMaleRepo::class)
class VQuickMatchMaleRepo : VQuickMatchBase(), IVQuickMatchMaleRepo, AxisLifecycle {

    override suspend fun cancelMatch(syncRemote: Boolean): VideoMatch.CancelMatchResp {
        Log2.info(logTag, "cancelMatch $syncRemote")

        return suspendCancellableCoroutine { con ->
            scope.launch {
                val req = RpcRequest().apply {
                    reqParam = VideoMatch.CancelMatchReq()
                    functionName = "cancelMatch"
                    serverName = "livePlay"
                }

                // A null data payload, from a failure or a timeout, becomes a CancelMatchResp with
                // code -1, so the caller still receives a response object.
                sendWithTimeout<VideoMatch.CancelMatchResp>(scope, req).run {
                    (data?.message ?: VideoMatch.CancelMatchResp().apply { code = -1 }).also {
                        Log2.info(logTag, "cancelMatch result: $it")
                        con.resume(it, null)
                        scope.launch {
                            ServiceLocator.get(IVQMUserInfo::class.java)?.syncMatchingState()
                        }
                    }
                }
            }
        }
    }

    override suspend fun startMatch(): VideoMatch.StartMatchResp {
        return suspendCancellableCoroutine { con ->
            scope.launch {
                // Starting while on mic is refused locally with code -1 and a localized message,
                // and no RPC is sent.
                if (isSelfOnMic()) {
                    con.resume(VideoMatch.StartMatchResp().apply {
                        code = -1
                        message = BasicConfig.getAppContext().getString(R.string.text_video_quick_match_on_mic)
                    }, null)
                    return@launch
                }

                val req = RpcRequest().apply {
                    reqParam = VideoMatch.StartMatchReq()
                    functionName = "startMatch"
                    serverName = "livePlay"
                }

                sendWithTimeout<VideoMatch.StartMatchResp>(scope, req).run {
                    (data?.message ?: VideoMatch.StartMatchResp().apply { code = -1 }).also {
                        // Logs the failure code, for example -3 on timeout, or 0 when the call
                        // succeeded.
                        Log2.info(logTag, "startMatch result:${(this as? ServiceResponse.Failure)?.code ?: 0} $it")
                        // A code of 0 records or keeps the start time, and any other code clears
                        // it.
                        updateLastStartTime(it.code == 0)
                        if (it.code == 0) {
                            if (isCurrentUserMale()) {
                                // 延迟30分钟，同步一次数据
                                setupDelay()
                            }
                        }
                        con.resume(it, null)

                        scope.launch {
                            // The resync waits 500 ms in its own coroutine, so it never delays the
                            // caller, who is already resumed.
                            delay(500)
                            ServiceLocator.get(IVQMUserInfo::class.java)?.syncMatchingState()
                        }
                    }
                }
            }
        }
    }

    // 处理网页端发起的开始/停止匹配
    @MessageBinding(scheduler = 1)
    fun stopMatchFromRemote(event: UnicastEvent) {
        // Only matchFromWeb events are handled, and funcName picks cancel or start. Any other name
        // is ignored, and the response is discarded.
        if (event.serverName == "matchFromWeb") {
            scope.launch {
                if (event.funcName == "stopMatchFromWebManually") {
                    cancelMatch(syncRemote = true)
                } else if (event.funcName == "startMatchWebManually") {
                    startMatch()
                }
            }
        }
    }

    private fun updateLastStartTime(record: Boolean) {
        if (record) {
            val c = CommonPreferences.getOrCreate()
            val lastTime = c?.getLong(lastStartMatchKey, 0L) ?: 0L

            // The stored time is overwritten only once more than 30 minutes have passed. For
            // example, a success at minute 10 after one at minute 0 keeps minute 0.
            if (System.currentTimeMillis() - lastTime > matchIntervalMillis)
                CommonPreferences.getOrCreate()?.putLong(lastStartMatchKey, System.currentTimeMillis())

        } else {
            CommonPreferences.getOrCreate()?.remove(lastStartMatchKey)
        }
    }

    /**
     * 30 min × 60 s × 1000 ms = 1,800,000 ms.
     */
    private val matchIntervalMillis = 30 * 60 * 1000L
    private val lastStartMatchKey = "lastStartMatchSucTime"
    private fun setupDelay() {
        // Cancelling the previous job means that repeated successes keep only the latest pending
        // resync.
        secondJob?.cancel()
        secondJob = scope.launch {
            // Waits 1,803,000 ms, which is three seconds past the interval.
            delay(matchIntervalMillis + 3000)
            secondJob?.cancel()

            // Launched on scope rather than as a child, so it still runs after the cancel just
            // above.
            scope.launch {
                ServiceLocator.get(IVQMUserInfo::class.java)?.syncMatchingState()
            }
        }
    }

    // 首次调用返回true，之后都返回false
    private val localDetention = AtomicReference<Boolean>(true)
    /**
     * getAndSet flips the flag atomically, so only one caller sees true, even across threads.
     */
    override fun detention(): Boolean = localDetention.getAndSet(false)

    override fun init() {
        Sly.register(this)
    }
    override fun unInit() {
        Sly.unregister(this)
    }

    /**
     * 等待远程服务返回消息，如果超时，会返回[ServiceResponse.Failure]
     */
    private suspend inline fun <reified T : MessageNano> sendWithTimeout(
        scope: CoroutineScope,
        req: RpcRequest
    ): ServiceResponse<MessageResponse<T>> {
        // A timeout of 0 waits without limit. Otherwise withTimeoutOrNull cancels sendMsg after
        // req.timeout ms and yields null.
        val response = if (req.timeout == 0L) {
            sendMsg<T>(scope, req)
        } else {
            withTimeoutOrNull(req.timeout) {
                sendMsg<T>(scope, req)
            }
        }
        return response ?: ServiceResponse.Failure(-3, "may by timeout")
    }

    /**
     * 向远端发送消息
     * 一定会返回Response，[ServiceResponse.Success]或者[ServiceResponse.Failure]
     */
    private suspend inline fun <reified T : MessageNano> sendMsg(
        scope: CoroutineScope,
        req: RpcRequest
    ): ServiceResponse<MessageResponse<T>> {
        return suspendCancellableCoroutine { con ->
            scope.launch {
                // A scope that has already been cancelled stops here, before any request is sent.
                ensureActive()
                val continuationRef = AtomicReference(con)
                VelsaNorRpcService.sendRequest(req, object : IMessageCallback<T> {
                    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                        con.resume(ServiceResponse.Failure(errorCode.code, errorCode.description, e))
                    }

                    override fun get(): T {
                        // Creates a fresh T by reflection with its no-arg constructor, which is
                        // why T must be reified.
                        return T::class.java.newInstance()
                    }

                    override fun onMessageSuccess(response: MessageResponse<T>) {
                        con.resume(ServiceResponse.Success(response))
                    }
                })
            }
        }
    }
}
