/*
 * Waits for a real-identity verification outcome, then checks chat permission and returns it as a
 * Result. The coroutine resumes only from the verify callback or, when no verifier is obtained, at
 * once with a failure. A failed verify or a null param also yields a failure.
 */
package com.duowan.voice.videochat.link.sm

import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.LinkDataSource
import com.duowan.voice.videochat.utils.AVChatPermission
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import service.AxisService

class CalleePermissionAction : Action<LinkDataSource, Permission> {

    private val tag = "CalleeAcceptAction"

    override suspend fun actionResults(param: LinkDataSource?): Result<Permission> {
        return suspendCancellableCoroutine { continuation ->
            // 获取实名验证服务
            var realIdentifySwitchVerify: IRealIdentifySwitchVerify? =
                AxisService.serviceLookup.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
            // Attached before registration so the verify outcome reaches this callback.
            realIdentifySwitchVerify?.setVerifyCompleteCallback {
                realIdentifySwitchVerify = null
                if (!it) {
                    Log2.info(tag, "setVerifyCompleteCallback false")
                    param?.isIntimacyFetched = false
                    continuation.resume(Result.failure(Exception("VerifyFailed")), null)
                } else {
                    param?.let {
                        // The permission check runs in the data source's scope, and the
                        // continuation resumes from that launched coroutine.
                        it.getScope()?.launch {
                            val permissionResult = AVChatPermission().check(it.is1v1Video())
                            continuation.resume(Result.success(permissionResult), null)
                        }
                    } ?: continuation.resume(Result.failure(Exception("null param")), null)
                }
            } ?: continuation.resume(Result.failure(Exception("null callback")), null)
            // Skipped when no verifier exists; the continuation has then already resumed with a
            // failure.
            realIdentifySwitchVerify?.registerRealIdentifySwitchVerify(1.shl(3))
        }
    }

}
