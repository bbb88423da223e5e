/*
 * Holds process-wide SDK switches and coroutine scopes, and forwards RPC service and header setup
 * to the LiveSdkRepo singleton. Heartbeat counts are exposed by casting heartRepo to HeartBeatRepo
 * and reading its faceCountEvents flow. Log lines go to logHandler when one is set, otherwise to
 * SdkLogger.
 */
package tv.athena.livesdk

import com.irpcservice.IRPCService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import tv.athena.livesdk.repo.HeartBeatRepo
import tv.athena.livesdk.repo.IHeartRepo
import tv.athena.livesdk.repo.ISdkRepo
import tv.athena.livesdk.repo.LiveSdkRepo

object LiveSdk {
    val scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failing child coroutine from cancelling the others in this
        // scope.
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    val mainScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    @JvmStatic
    var isEnabled = false

    var logHandler: ((String, String) -> Unit)? = null

    @JvmStatic
    val sdkRepo: ISdkRepo = LiveSdkRepo

    fun setService(service: IRPCService) {
        sdkRepo.setService(service)
    }

    fun setHeader(header: (() -> Map<String, String>)?) {
        sdkRepo.setHeader(header)
    }

    @JvmStatic
    val heartRepo: IHeartRepo = HeartBeatRepo

    val heartbeatFlow: SharedFlow<Int> = (heartRepo as HeartBeatRepo).faceCountEvents

    internal fun log(tag1: String, msg: String) {
        // A non-null handler returns Unit, which is not null, so the elvis fallback to SdkLogger
        // runs only when logHandler is null.
        logHandler?.invoke(tag1, msg) ?: SdkLogger.log.info(tag1, msg)
    }
}
