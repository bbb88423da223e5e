/*
 * Ends a mic link for one user, either by stopping the caller's own broadcast or by asking the
 * server to close another user's interconnect. It keeps no state of its own and reads shared
 * singleton state from ZeusRoom, ZeusSid and AccountManager. In the self path, keep-alive and the
 * live stream stop first. Only when isFinishActivity is true does it then mark the link ended,
 * leave the room, finish the activity and clear ZeusRoom before reporting success. In the
 * other-user path, admins are refused locally, and everyone else goes through closeInterconnect,
 * whose response only drives toasts and logging.
 */
package com.duowan.voice.room.operate

import app.auth.AccountManager
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.store.IMediaStore
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import service.AxisService
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.util.NetworkUtils

private const val TAG = "Zeus"

internal class OpCloseLink {
    /**
     * 关闭对应用户的连麦状态，如果是自己，停播，需要时离开房间
     * 如果是别人，直接关闭其连麦
     */
    fun closeLink(uid: Long, isFinishActivity: Boolean?, callback: LiveCallback?) {
        Logger.info(
            TAG,
            "closeLink sid ${ZeusSid.sid}."
        )

        // The network check comes before any teardown, so an offline call changes no state and
        // only shows a toast.
        val context = AppContextHolder.appContext!!
        if (!NetworkUtils.isNetworkConnected(context)) {
            Logger.info(TAG, "closeLink with no network.")
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error_opr_failed)
            return
        }
        val myUid = AccountManager.getLoggedInUserId()
        if (uid == myUid) {//自己
            KeepAliveRoom.stopKeepAlive()
            LiveSdkService.stopLive()
            // When isFinishActivity is not true, the user stops broadcasting but stays in the
            // room, and callback is never called.
            if (isFinishActivity.isTrue) {
                ZeusRoom.apply {
                    // END is written only when the status differs, so observers of
                    // linkStatusLiveData are not notified again for a status they already hold.
                    if (linkStatusLiveData.value != LinkStatus.END) {
                        linkStatusLiveData.value = LinkStatus.END
                    }
                }

                // Falls back to initialUserId when the logged-in id is 0 or the account is not
                // logged in, so the admin check still receives a uid.
                val myUid =
                    if (AccountManager.getLoggedInUserId() != 0L && AccountManager.isLoggedIn())
                        AccountManager.getLoggedInUserId()
                    else
                        AccountManager.initialUserId

                // A sid of 0 or less means there is no room to leave. Both branches still end with
                // ZeusRoom.clear(), so the shared room state is reset either way.
                if (ZeusSid.sid > 0) {
                    LiveSdkService.leaveRoom(
                        ZeusSid.sid,
                        ZeusHelper.isUidAdmin(myUid)
                    )

                    AxisService.getService(IMediaStore::class.java)?.dispatchLeaveRoom()

                    ZeusRoom.getActivity()?.finish()
                    ZeusRoom.clear()
                } else {
                    Logger.info(TAG, "Zeus.mSid is 0")
                    ZeusRoom.clear()
                }
                // Runs on LiveSdk.scope after a 1000 ms delay, in both sid branches.
                LiveSdk.scope.launch {
                    delay(1000)
                    callback?.onSuccess()
                }
            }
        } else {//别人
            // Admins cannot be taken off the mic from here: a toast explains this and no request
            // is sent.
            if (ZeusHelper.isUidAdmin(uid)){
                ToastUtil.showToastRes(R.string.live_invite_remove_admin)
                return
            }
            val t = ZeusRoom
            // A businessType of 0 is reported as BIZ_TYPE_INVALID with "999", but the close
            // request is still sent with that same value.
            if (t.businessType.value == 0) {
                AxisService.getService(IReportCode::class.java)?.apply {
                    this.reportReturnCode(ReportCodeURI.BIZ_TYPE_INVALID, "999")
                }
            }
            LiveSdk.sdkRepo.closeInterconnect(
                ZeusSid.sid,
                uid,
                t.businessType.value,
                "",
                object : ILiveCallback<Lpfm2ClientInterconnect.CloseInterconnectResp> {
                    override fun onDataLoaded(result: Lpfm2ClientInterconnect.CloseInterconnectResp) {
                        // Code 0 shows the removal toast and 18300 shows the no-permission toast.
                        // Any other code is only logged, and callback is not used anywhere in this
                        // path.
                        when (result.baseResp.code) {
                            0 -> {
                                if (uid != AccountManager.getLoggedInUserId()) {
                                    ToastUtil.showToastRes(R.string.live_invite_remove_toast)
                                }
                            }
                            18300 -> {
                                ToastUtil.showToastRes(R.string.no_operation_permission)
                            }
                        }
                        Logger.info(TAG, "closeLink  result${result}")
                    }

                    // Failures are only logged; no toast is shown and the caller gets no signal.
                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                        Logger.info(TAG, "closeLink $errCode desc${desc}")
                    }
                })
        }
    }

}
