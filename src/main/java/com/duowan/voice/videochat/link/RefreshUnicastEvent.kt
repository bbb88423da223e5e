/*
 * Checks whether the other side's invite is still live by querying the SDK for it, and can return
 * a rebuilt invite with the latest user and extend data. getLatestInviteInfo turns the SDK
 * callback into a suspend call by launching a job in the given scope. Each new call cancels the
 * previous job, and await lets other code wait on whichever job is current.
 */
package com.duowan.voice.videochat.link

import app.log2.Log2
import com.duowan.voice.videochat.base.DataSourceManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class RefreshUnicastEvent {
    private val tag = "RefreshUnicastEvent"

    /**
     * Holds only the most recent lookup job and is replaced on each getLatestInviteInfo call.
     */
    private var job : Job? = null

    suspend fun await() {
        job?.join()
    }

    /**
     * 获取最新的邀请消息
     * 1. 查询对方是否通话中
     * 2. 若 chatParams.extendInfo 含 needWaitForLatestInviteInfo 且 uid 一致，返回最新的邀请信息
     */
    suspend fun getLatestInviteInfo(scope: CoroutineScope, inviteInfo: Lpfm2ClientInterconnect.InviteInfo?): Pair<Boolean, Lpfm2ClientInterconnect.InviteInfo?> {
        // The result pair is (still invited, updated invite or null). The second part is non-null
        // only when the wait flag is set and the uids match.
        return suspendCancellableCoroutine { it ->
            job?.cancel()
            job = scope.launch {
                if (inviteInfo == null) {
                    it.resume(Pair(false, null), null)
                    return@launch
                }
                // The flag counts as set whenever the key is present, whatever its value.
                val needWaitForUpdateInviteInfo = DataSourceManager.chatParams?.extendInfo?.containsKey("needWaitForLatestInviteInfo") == true
                LiveSdk.sdkRepo.getInviteInterconnect(inviteInfo.inviteUser?.user?.uid?:0L, arrayOf(inviteInfo.interconnectType).toIntArray(), inviteInfo.inviteKey, object : ILiveCallback<Lpfm2ClientInterconnect.GetInviteInterconnectResp> {
                    override fun onDataNotAvailable(code: Int, desc: String) {
                        Log2.info(tag, "1v1trace queryPhoneIsHungUp onDataNotAvailable $code $desc")
                        it.resume(Pair(false, null), null)
                    }

                    override fun onDataLoaded(result: Lpfm2ClientInterconnect.GetInviteInterconnectResp) {
                        val sids = inviteInfo.inviteUser?.user?.uid?:0L
                        // Elvis binds tighter than ==, so a missing result uid compares as 0.
                        // Because sids must be nonzero, an invite without a uid never matches.
                        val someUid = sids != 0L && sids == result.inviteInterconnectInfo?.inviteUser?.user?.uid?:0L
                        Log2.info(tag, "1v1trace queryPhoneIsHungUp() isInvited: ${result.isInvited} someUid:$someUid $sids")
                        val isInvited = when {
                            // When the peer is no longer invited, a toast with the
                            // call_othercutoff text is shown and the result is (false, null).
                            !result.isInvited -> {
                                ToastUtil.showShortToast(AppContextHolder.getString(R.string.call_othercutoff))
                                Log2.info(tag, "1v1trace queryPhoneIsHungUp ${AppContextHolder.getString(R.string.call_othercutoff)}")
                                false to null
                            }
                            needWaitForUpdateInviteInfo && someUid -> true to Lpfm2ClientInterconnect.InviteInfo().apply {
                                // The invite's user and extend, the parts an invite info carries.
                                inviteUser = result.inviteInterconnectInfo.inviteUser
                                extend = result.inviteInterconnectInfo.extend
                            }
                            else -> true to null
                        }
                        it.resume(isInvited, null)
                    }
                })
            }
            // If the job ends with a cause, such as cancellation or failure, the waiting caller is
            // cancelled with that cause instead of staying suspended.
            job?.invokeOnCompletion { cause -> if (cause != null) it.cancel(cause) }
        }
    }
}
