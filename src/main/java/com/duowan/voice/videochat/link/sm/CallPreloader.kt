/*
 * Preloads the profile and media of the other side of a call into a shared state flow. Both the
 * caller and incoming entry points resolve a uid and then call preloadCache. preloadCache cancels
 * any pending load and resets the flow when the uid changes. It then emits the user service's
 * media cache, or launches a background load that emits a nickname-and-avatar placeholder followed
 * by the fetched media. Every emitted response carries its uid in the ext map, which is how a uid
 * change is detected.
 */
package com.duowan.voice.videochat.link.sm

import app.auth.AccountManager
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.zeus.state.call.IPreloader
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import service.ServiceLocator
import app.vip2.isCurrentUserMale

class CallPreloader : IPreloader {
    private val tag = "CallPreloader"
    override fun callerPreload(params: ChatParams?) {
        // 立即去拿数据
        val uidStampper = UidResolver()

        // params must not be null.
        preloadCache(params!!.run {
            uidStampper.resolveUid(targetUid)
        })
    }

    override fun comingPreload(entity: Lpfm2ClientCommonEntity.UserInfo?) {
        val uidStampper = UidResolver()
        preloadCache(uidStampper.resolveUid(entity!!.uid), nickName = entity.nickname?: "", url = entity.avatarUrl?: "")
    }

    override fun preload(): StateFlow<QueryUserVideosResp> {
        return cacheFlow
    }

    /**
     * The SupervisorJob keeps the scope usable after one load fails or is cancelled.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    private fun preloadCache(targetUid: Long, nickName: String? = null, url: String? = null) {

        pendingJob.getAndSet(null)?.cancel()

        // For example, if the flow holds a response stamped "5" and the target is 7, an empty
        // response stamped 7 is emitted first, so data for uid 5 is never shown for 7.
        if (cacheFlow.value.ext?.get("uid") != targetUid.toString()) {
            cacheFlow.tryEmit(stampUid(QueryUserVideosResp(), targetUid))
        }

        ServiceLocator.getService(IUserService::class.java)?.getUserMediaCache(targetUid)?.let {
            cacheFlow.tryEmit(stampUid(it, targetUid))
        }?: run {
            // Any job swapped out by this call is also cancelled, which covers a load that another
            // call stored after the earlier clearing.
            pendingJob.getAndSet(
                scope.launch {
                    val userInfo = ServiceLocator.getService(IUserService::class.java)?.getUserInfoFromCache(targetUid)
                    val avatar = (url ?: "").orElse(userInfo?.avatarUrl ?: "")
                    cacheFlow.emit(stampUid(QueryUserVideosResp().apply {
                        nickname = nickName?: ""
                        avatarUrl = avatar
                    }, targetUid))
                    val userMedias = ServiceLocator.getService(IUserService::class.java)?.getUserMedias(targetUid) ?: QueryUserVideosResp()
                    cacheFlow.emit(stampUid(userMedias, targetUid))
                }
            )?.cancel()
        }

        // summary text of the cached value, built but never logged
        "preloadCache cached ${cacheFlow.value}"
    }

    companion object {
        /**
         * The flow lives in the companion object, so every CallPreloader shares one flow. It
         * starts as an empty response stamped with uid 0.
         */
        val cacheFlow: MutableStateFlow<QueryUserVideosResp> = MutableStateFlow(stampUid(QueryUserVideosResp(), 0))

        /**
         * Mutates and returns the same response object, creating the ext map when it is absent.
         */
        private fun stampUid(response: QueryUserVideosResp, uid: Long): QueryUserVideosResp {
            val ext = response.ext ?: HashMap<String, String>()
            ext["uid"] = uid.toString()
            response.ext = ext
            return response
        }
    }
    /**
     * Holds the most recently launched load, so that the next preload can cancel it.
     */
    private val pendingJob = AtomicReference<Job?>(null)

    class UidResolver {
        fun resolveUid(targetUid: Long): Long {
            // A current user who is not male preloads their own logged-in uid; a male user
            // preloads the target.
            return if (isCurrentUserMale().not()) {
                AccountManager.getLoggedInUserId()
            } else {
                targetUid
            }
        }
    }
}
