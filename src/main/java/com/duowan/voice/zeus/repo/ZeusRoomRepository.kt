/*
 * Sends room-level changes to the server and handles invite permissions. Title and
 * auto-accept-link-mic updates both go through updateLiveInfo as typed LiveInfoItem entries. A
 * password change first mirrors hasPassword into ZeusRoom's cached room info and then forwards the
 * result to the caller. Accepting a link invite is gated on runtime permissions, and every
 * permission outcome ends in either accepting or refusing the invite. Most results go to
 * caller-supplied callbacks. The auto-mic switch handles its own result and refetches room info
 * through ZeusAllRepository.
 */
package com.duowan.voice.zeus.repo

import android.Manifest
import log.Logger3
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Singleton with no fields; each method takes the sid it acts on.
 */
object ZeusRoomRepository {

    /**
     * 修改频道信息
     */
    fun updateTitle(sid: Long, title: String, liveCallback: ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp>?) {
        // A type 1 item carries the title as its plain value. The nullable callback is passed to
        // the SDK unchanged.
        val item = Lpfm2ClientLivepublish.LiveInfoItem().apply {
            this.type = 1
            this.value = title
        }
        LiveSdk.sdkRepo.updateLiveInfo(sid, arrayOf(item), liveCallback)

    }

    /**
     * 切换自动接受连麦
     */
    fun switchAutoUpMic(autoMic: Boolean, sid: Long) {
        // A type 3 item carries a JSON object. For example, autoMic true becomes
        // {"isAutoAcceptLinkMic":true}.
        val bizExtends = mapOf("isAutoAcceptLinkMic" to autoMic)
        Logger3.info("ZeusRoomRepository", "switchAutoUpMic bizExtends = $bizExtends")
        val item = Lpfm2ClientLivepublish.LiveInfoItem().apply {
            this.type = 3
            this.value = JsonUtil2.toJson(bizExtends)
        }
        LiveSdk.sdkRepo.updateLiveInfo(sid, arrayOf(item), object : ILiveCallback<Lpfm2ClientLivepublish.UpdateLiveInfoResp> {
            // On failure the server's desc is toasted and no local state changes.
            override fun onDataNotAvailable(code: Int, desc: String) {
                Logger3.info("ZeusRoomRepository", "edit title onDataNotAvailable $code $desc")
                ToastUtil.showShortToast(desc)
            }

            override fun onDataLoaded(result: Lpfm2ClientLivepublish.UpdateLiveInfoResp) {
                Logger3.info("ZeusRoomRepository", "edit title onDataLoaded $result")
                // On code 0 the room info for this sid is refetched so local state follows the
                // server. Any other code toasts the server message.
                if (result.baseResp.code == 0)
                    ZeusAllRepository.fetchRoomInfo(sid.toString())
                else
                    ToastUtil.showShortToast(result.baseResp.message)
            }
        })
    }

    /**
     * 修改频道密码
     */
    fun updatePassword2(sid: Long, password: String, callback: ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp>?) {
        // Wraps the caller's callback so the cached room info is updated before the caller hears
        // about the result.
        LiveSdk.sdkRepo.updatePassword(sid, password, object : ILiveCallback<Lpfm2ClientChannel.UpdatePasswordResp> {
            override fun onDataLoaded(result: Lpfm2ClientChannel.UpdatePasswordResp) {
                when {
                    // On code 0, hasPassword becomes true for a non-blank password and false for a
                    // blank one. The same info object is then written back through updateRoomInfo.
                    result.baseResp.code == 0 -> {
                        ZeusRoom.apply {
                            val info = roomInfo
                            info?.channelInfo?.apply {
                                this.hasPassword = password.isNotBlank()
                            }
                            updateRoomInfo(info)
                        }
                    }
                    else -> {
                    }
                }
                // The caller receives every loaded result, whatever its code, so it must check
                // baseResp.code itself.
                callback?.onDataLoaded(result)
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                callback?.onDataNotAvailable(code, desc)
            }
        })
    }

    /**
     * 权限处理
     */
    fun checkPermissionAndJoin(invite: Lpfm2ClientInterconnect.LinkInviteUnicast, isAutoAccept: Boolean = false) {
        // With no live top FragmentActivity, this logs and returns, and the invite is neither
        // accepted nor refused. The .let { } turns the log call into Unit so it can serve as the
        // return.
        val notDestroyedFragmentActivity =
            BasicConfig.notDestroyedTopFragmentActivity ?: return Logger3.debug("ChannelLifecycleRepo", "activity is null").let { }

        // A mediaType of 2 selects the video path, which asks for camera plus audio. Any other
        // value asks for audio only.
        val isVideo = ZeusHelper.mediaType == 2
        PermissionDialogUtil.apply {
            // The callback is registered before permissions are requested so the outcome reaches
            // this invite.
            registerPermissionCallback2(notDestroyedFragmentActivity, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Logger3.info("ChannelLifecycleRepo", "permission onSuccess")
                    RoomConsole.handleLinkInviteAccept(invite, isAutoAccept)
                }

                // A cancelled permission request refuses the invite.
                override fun onCancel() {
                    Logger3.info("ChannelLifecycleRepo", "permission onCancel")
                    RoomConsole.refuseInvite(invite, true)
                }

                // Shows the camera or audio permission dialog that matches the media type, then
                // refuses the invite. A later retry therefore starts from a new invite.
                override fun onNeverAskAgain() {
                    Logger3.info("ChannelLifecycleRepo", "permission onNeverAskAgain, refuseInvite")
                    if (isVideo)
                        showCameraPermissionDialog(notDestroyedFragmentActivity)
                    else
                        showAudioPermissionDialog(notDestroyedFragmentActivity)
                    RoomConsole.refuseInvite(invite, true)
                }
            })
        }.let {
            // apply returns PermissionDialogUtil itself, so it is the receiver here.
            val permissions = if (isVideo)
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            else
                arrayOf(Manifest.permission.RECORD_AUDIO)
            // The dialog's title and explanation strings follow the same isVideo choice as the
            // permission list.
            it.requestPermissionsFor(
                notDestroyedFragmentActivity,
                permissions,
                if (isVideo) R.string.camera_permission_titles else R.string.recording_permission_title,
                if (isVideo) R.string.camera_permission_explain else R.string.recording_permission_explain
            )
        }
    }
}
