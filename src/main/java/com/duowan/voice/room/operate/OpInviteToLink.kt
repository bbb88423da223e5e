/*
 * Invites a user onto a mic seat, or seats the caller directly when the target uid is the
 * logged-in user. In KTV rooms, the request is first rejected when the anchor is absent and the
 * mics are not full. For another user, the work runs as a callback chain: a text-ban check through
 * isUserTextDisabled, then a user-info lookup in queryUserInfo, then either a status notice
 * through RoomConsole or a full invite through OpSendInRoomInvite. Only the KTV rejection and the
 * self path report directly through callback; otherwise callback is passed along only to
 * OpSendInRoomInvite.
 */
package com.duowan.voice.room.operate

import app.auth.AccountManager
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.coroutines.launch
import log.Logger
import service.AxisService
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.Ko as LiveResult
import tv.athena.livesdk.LiveSdk

private const val TAG = "Zeus"

internal object OpInviteToLink {

    /**
     * 邀请连麦
     */
    fun inviteToLink(
        uid: Long,
        inviteSouceType: Int? = 1,
        invitePosition: Int? = 0,
        repalceUid: Long? = 0L,
        callback: IDataCallback<Int>? = null,
        isQuickJoin: Boolean? = false,
        isFree: Boolean? = true
    ){
        Logger.info(TAG, "inviteToLink")
        // Because of the mic-full check, a KTV room whose anchor is away still lets the request
        // through when every seat is taken.
        if(ZeusRoom.businessType.isKtvRoom() && !ZeusHelper.isAnchorInRoom() && !ZeusHelper.isRoomMicFull()) {
            ToastUtil.showToastRes(R.string.room_ktv_apply_when_owuser_leave)
            Logger.info(TAG, "applyLink 房主已离开，不能上麦哦")
            callback?.apply {
                onDataNotAvailable(-1, "")
            }
            return
        }
        // 第一邀请自己就是加自己上麦的操作，直接拿房间信息startLive
        if (uid == AccountManager.getLoggedInUserId()){
            Logger.info(TAG, "inviteToLink startLive 邀请自己直接startLive")
            val micPositionList = mutableListOf<Int>()

            // A user already on a mic or hosting gets seat 1. In roomType 2, seat 1 is also chosen
            // when its micStatus is not 1. Otherwise invitePosition is used, with null treated as
            // 0. Example: not on mic, roomType 2, seat 1 micStatus 0, invitePosition 3 gives
            // position 1.
            val position = if (ZeusHelper.isUserOnMicOrHost()) {
                1
            } else if (ZeusRoom.roomInfo?.channelInfo?.roomType == 2
                && ZeusRoom.findMicInfoByPosition(1)?.micStatus != 1
            ) {
                1
            } else {
                invitePosition ?: 0
            }

            micPositionList.add(position)
            // startLive runs inside LiveSdk.mainScope, so inviteToLink returns before the result
            // arrives. A missing roomInfo or channelInfo ends the coroutine without calling
            // callback.
            LiveSdk.mainScope.launch {
                val roomInfo = ZeusRoom.roomInfo ?: return@launch
                val channelInfo = roomInfo.channelInfo ?: return@launch
                // The fifth argument is 0 when ZeusHelper.mediaType is 2 and 1 for any other
                // value. The position array holds only the single chosen seat.
                val response = LiveSdkService.startLive(
                    ZeusSid.sid,
                    channelInfo.title,
                    channelInfo.uploadCoverUrl,
                    ZeusRoom.businessType.value,
                    (if(ZeusHelper.mediaType == 2) 0 else 1),
                    micPositionList.toIntArray(),
                    ZeusHelper.mediaType,
                    channelInfo.roomType,
                    ""
                )

                // Success reports 0 to callback. A result that is neither Success nor Failure
                // leaves callback uncalled.
                if (response is LiveResult.Success) {
                    ToastUtil.showToastRes(R.string.link_take_mic_toast)
                    callback?.onDataLoaded(0)
                } else if (response is LiveResult.Failure) {
                    callback?.onDataNotAvailable(response.errorCode, response.errorMessage)
                }
            }
            return
        }

        // sid is read once, before the asynchronous chain starts, and is sent as a string.
        val sid = ZeusSid.sid
        LiveSdk.sdkRepo.isUserTextDisabled(
            sid.toString(),
            uid,
            object : ILiveCallback<Lpfm2ClientChannel.IsUserTextDisabledResp> {
                override fun onDataLoaded(result: Lpfm2ClientChannel.IsUserTextDisabledResp) {
                    // A text-banned user only produces a toast. Callback is not called, either on
                    // a ban or when the check itself fails.
                    if (result.disabled) { // 用户被封禁
                        ToastUtil.showToastRes(R.string.room_userbannedcantinvite)
                    } else {
                        queryUserInfo(uid, inviteSouceType, invitePosition, repalceUid, callback, isQuickJoin, isFree)
                    }
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {

                }
            })
    }



    private fun queryUserInfo(
        uid: Long,
        inviteSouceType: Int?,
        invitePosition: Int?,
        repalceUid: Long?,
        callback: IDataCallback<Int>?,
        isQuickJoin: Boolean?,
        isFree: Boolean?){
        // The lookup asks for a single uid. A failed lookup is only reported as "1001" under
        // INVITE_TO_LINK and never reaches callback.
        AxisService.getService(IUserService::class.java)?.getUserInfos(longArrayOf(uid), object : IDataCallback<MutableList<VelsanorUser.UserInfo>> {
            override fun onDataNotAvailable(errCode: Int, desc: String) {
                AxisService.getService(IReportCode::class.java)?.apply {
                    this.reportReturnCode(ReportCodeURI.INVITE_TO_LINK, "1001")
                }
            }

            override fun onDataLoaded(result: MutableList<VelsanorUser.UserInfo>) {
                // Only the first entry is read, matching the single uid that was requested.
                val userInfo = result[0]
                // A userStatus of 1 or 3 sends an INVITED status through RoomConsole instead of a
                // full invite. The invite toast appears only when isQuickJoin is exactly false, so
                // a null value also skips it.
                when(userInfo.userStatus){
                    1, 3 ->{
                        RoomConsole.sendInviteStatus(userInfo.uid, LinkInviteStatus.INVITED)
                        if (isQuickJoin == false){
                            ToastUtil.showToastRes(R.string.live_invite_send)
                        }
                    }
                    else -> OpSendInRoomInvite.sendInRoomInvite(userInfo, inviteSouceType, invitePosition, repalceUid,callback, isQuickJoin, isFree)
                }
            }
        })
    }
}
