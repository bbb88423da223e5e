/*
 * Fetches the robot-match female list from the livePlay RPC service for a suspending caller,
 * running the request in a coroutine on a shared scope and resuming the caller with its result.
 */
package com.duowan.voice.videochat.robotinvite

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger

internal object RobotVideoRepo {
    /**
     * Built lazily on first use; the SupervisorJob keeps one failed launch from cancelling later
     * ones.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    suspend fun fetchPreloadInformation() = suspendCancellableCoroutine<List<VideoMatch.RobotMatchFemaleInfo>> {
        scope.launch(DispatchersUtil.defaultScopeDispatcher) {
            val res = VelsaNorRpcService.sendMsg<VideoMatch.RobotMatchFemaleListResp>(scope, RpcRequest().apply {
                reqParam = VideoMatch.RobotMatchFemaleListReq()
                functionName = "robotMatchFemaleList"
                serverName = "livePlay"
            }).data?.message
            // A missing response or list gives an empty list, never null.
            val result = res?.femaleList?.asList() ?: listOf()
            Logger.info(
                TAG,
                "fetchPreloadInformation  code ${res?.code} message ${res?.message} uid order ${result.map { it.uid }.joinToString()}."
            )
            // Hands the list back to the suspended caller; null means no cancellation handler is
            // attached.
            it.resume(result, null)
        }
    }

}

private const val TAG = "RobotVideoRepo"
