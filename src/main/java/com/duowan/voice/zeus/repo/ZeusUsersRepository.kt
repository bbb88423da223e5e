/*
 * Suspends until one page of the online user list arrives, turning the SDK callback into a Pair of
 * count and users. An SDK failure resumes with a zero count and an empty list instead of throwing,
 * so callers cannot tell a failure from an empty page.
 */
package com.duowan.voice.zeus.repo

import log.Logger3
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class ZeusUsersRepository {

    private val tag: String = "ZeusUsersRepository"

    /**
     * @param sid 频道id
     * @param page 页号
     * @param pageSize 每页的条数
     */
    suspend fun getChannelUsers(sid: Long, page: Int, pageSize: Int): Pair<Long, List<Lpfm2ClientChannel.ChannelUser>> {
        // The request is launched on LiveSdk.scope rather than the caller's scope. Resume is
        // called with a null cancellation handler.
        return suspendCancellableCoroutine<Pair<Long, List<Lpfm2ClientChannel.ChannelUser>>> { cancellableContinuation ->
            LiveSdk.scope.launch {
                LiveSdk.sdkRepo.getOnlineUserList(sid, page, pageSize, object : ILiveCallback<Lpfm2ClientChannel.GetOnlineUserListResp> {
                    override fun onDataNotAvailable(code: Int, desc: String) {
                        Logger3.info(tag, "getChannelUsers fail $code $desc")
                        // A failure yields (0, empty list), the same value as an empty page.
                        cancellableContinuation.resume(Pair(0L, ArrayList()), null)
                    }

                    override fun onDataLoaded(result: Lpfm2ClientChannel.GetOnlineUserListResp) {
                        Logger3.info(tag, "getChannelUsers suc ${result.baseResp.code}")
                        val users = listOf(*result.channelUser)
                        // The count is the size of this page, not a total. For example, a full
                        // page with pageSize 20 gives 20.
                        val online = users.size.toLong()
                        cancellableContinuation.resume(Pair(online, users), null)
                    }
                })
            }
        }
    }
}
