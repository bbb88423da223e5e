/*
 * Runs a user's request to join the mic. It rejects the request when the anchor is absent, cancels
 * the auto-invite timeout, and asks for mic permission on the top activity, plus camera permission
 * in 1v1 video mode. Once permission is granted, it starts an interconnect through the live SDK.
 * The permission callback is registered before the permission request is issued. The supplied
 * callback receives true only when the interconnect response code is 0, and every other path shown
 * here passes false.
 */
package com.duowan.voice.room.operate

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger3
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * 处理连麦申请的流程（权限申请 + 发起互动连麦）
 */
class LinkApplyHelper {
    fun applyForLink(callback: (Boolean) -> Unit, linkType: Int) {
        // This check comes first, so no permission dialog is shown when the anchor has left the
        // room.
        if (!ZeusHelper.isAnchorInRoom()) {
            ToastUtil.showToastRes(R.string.room_ktv_apply_when_owuser_leave)
            Logger3.info("Zeus", "applyLink 房主已离开，不能上麦哦")
            callback.invoke(false)
            return
        }
        // The auto-invite timeout is cancelled before any permission prompt, including on paths
        // that later fail.
        OpJoinRoom.autoInviteService.cancelTimeout()
        val hostActivity = BasicConfig.topActivity
        if (hostActivity is FragmentActivity) {
            PermissionDialogUtil.registerPermissionCallback2(
                hostActivity as FragmentActivity,
                object : PermissionDialogUtil.Callback {

                    override fun onCancel() {
                        Logger3.info("Zeus", "permission onCancel")
                        callback.invoke(false)
                    }

                    override fun onNeverAskAgain() {
                        Logger3.info("Zeus", "permission onNeverAskAgain")
                        callback.invoke(false)
                    }

                    override fun onSuccess() {
                        Logger3.info("Zeus", "permission onSuccess")
                        // Seat availability is checked only after permission is granted, so a seat
                        // taken while the dialog was open is caught here.
                        if (!ZeusRoom.hasEmptySeat()) {
                            ToastUtil.showToastRes(R.string.live_invite_late)
                            callback.invoke(false)
                            return
                        }

                        //连接互动流
                        LiveSdk.sdkRepo.startInterconnect(
                            ZeusSid.sid,
                            ZeusRoom.businessType.value,
                            intArrayOf(0),
                            linkType,
                            "",
                            object : ILiveCallback<Lpfm2ClientInterconnect.StartInterconnectResp>{
                                // The interconnect asks for seat 0 with an empty extend string.
                                // Success means a response code of 0, and a transport failure also
                                // reports false.
                                override fun onDataLoaded(interconnectRsp: Lpfm2ClientInterconnect.StartInterconnectResp) {
                                    callback.invoke(interconnectRsp.baseResp.code == 0)
                                }

                                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    callback.invoke(false)
                                }
                            }
                        )
                    }
                }
            )

            // Video link mode asks for CAMERA and RECORD_AUDIO; otherwise only RECORD_AUDIO is requested. The
            // title and explanation follow the same choice.
            PermissionDialogUtil.requestPermission(
                hostActivity as FragmentActivity,
                if (isVideoLinkMode()) arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) else arrayOf(Manifest.permission.RECORD_AUDIO),
                if (isVideoLinkMode()) R.string.camera_permission_titles else R.string.recording_permission_title,
                if (isVideoLinkMode()) R.string.camera_permission_explain else R.string.recording_permission_explain
            )
        } else {
            // A top activity that is not a FragmentActivity, including null, fails at once without
            // any permission prompt.
            callback.invoke(false)
        }
    }

    /**
     * Video mode depends only on the room's business type being 1v1 video.
     */
    fun isVideoLinkMode() = ZeusRoom.businessType.is1v1Video()
}
