package com.duowan.voice.room.operate

import app.auth.AccountManager
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.dorvarex.velsanor.store.IMediaStore
import service.AxisService
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.duowan.voice.zeus.manager.ZeusSeatManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.launch
import logger.log2I
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Entry point that delegates each room operation to a new operator or manager instance. Only
 * requestLinkList and refuseInvite change room state here themselves.
 */
object RoomConsole {

    /**
     * 切换麦位状态
     * @param seatType               麦位类型
     */
    fun changeSeatType(seatType: Int, needRequest: Boolean? = false) {
        ZeusSeatManager().switchSeatType(seatType, needRequest)
    }


    /**
     *直播模式的切换
     * @param mediaType     音视频类型
     * @param onResultCallback 成功失败回调
     */
    fun requestMicSeat(mediaType: Int, onResultCallback : ((success : Boolean) -> Unit)? = null) {
        LiveModeSwitcher().switchLiveMode2(mediaType, onResultCallback)
    }


    /**
     * 上麦
     */
    fun takeMic(mediaType : Int?, audioStatus : Int?) {
        // A true flag means a start or mic request is already in flight. A repeat call logs and
        // returns without changing anything.
        if (ZeusRoom.flagLiveData.value.isTrueBoolean()) {
            log2I("Zeus", "user ${AccountManager.getLoggedInUserId()} already linking, ignored")
            return
        }
        // Set synchronously, before the coroutine is launched, so a second call that arrives
        // before takeMic runs is also rejected.
        ZeusRoom.flagLiveData.value = true
        LiveSdk.scope.launch {
            // A null mediaType becomes 3 and a null audioStatus becomes 0.
            LiveSdkService.takeMic(
                ZeusSid.sid,
                AccountManager.getLoggedInUserId(),
                mediaType ?: 3,
                ZeusRoom.businessType.value,
                audioStatus ?: 0
            )
        }
    }

    /**
     * 卸下麦
     */
    fun releaseMic() {
        ZeusMicManager.operateCamera()
    }

    /**
     * 请求是否有权限上麦
     */
    fun queryLinkState(callback : (Boolean) -> Unit, from : Int) {
        LinkApplyHelper().applyForLink(callback, from)
    }

    /**
     * @param isFinishActivity  是否需要关闭activity
     */
    fun closeLink(uid : Long,  isFinishActivity: Boolean? = false, callback: LiveCallback? = null) {
         OpCloseLink().closeLink(uid, isFinishActivity, callback)
    }

    fun applyLink(applyPosition : Int? = 0, applyFrom : String?= "") {
        OpApplyLink().applyLink(applyPosition, applyFrom)
    }

    /**
     * @param reApplyIfTimeout 超时后是否重新申请
     */
    fun handleLinkInviteAccept(
        recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.LinkInviteUnicast?,
        reApplyIfTimeout: Boolean?,
        isFree: Boolean? = false
    ) {
        InviteAcceptor().acceptInvite(recieveLinkInviteUnicastData, reApplyIfTimeout, isFree)
    }

    /**
     * 开播
     */
    suspend fun startLink(title: String, coverUrl: String, channelType: Int, mediaType: Int, needRequestChangeSeatType: Boolean) {
        OpStartLive().startLive(title, coverUrl, channelType, mediaType, needRequestChangeSeatType)
    }

    /**
     *  取消当前申请的连麦
     */
    fun requestLinkList(callback: IDataCallback<Int>? = null) {
        // The mic is disabled before the cancel request is sent. Only a failed request turns it
        // back on; after success it stays disabled.
        ZeusRoom.micEnabledLiveData.value = false
        LinkRepository.cancelApplyLiveInterConnect(
            ZeusSid.sid,
            object : IDataCallback<Int> {
                override fun onDataLoaded(data: Int) {
                    callback?.onDataLoaded(data)
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    // The caller's callback runs before the mic flag is restored.
                    callback?.onDataNotAvailable(errCode, desc)
                    ZeusRoom.micEnabledLiveData.value = true
                }

            }
        )
    }

    /**
     * 更改用户接受连麦邀请状态
     */
    fun sendInviteStatus(sid: Long, status: LinkInviteStatus) {
        OpSendInRoomInvite.updateLinkInviteStatus(sid, status)
    }

    fun refuseInvite(recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.LinkInviteUnicast, isReApply: Boolean) {
        log2I("Zeus", "refuseInvite unicast $recieveLinkInviteUnicastData")
        RoomStatReporter.reportClickLink("2","","")
        // The mic is disabled and the pending invite cleared right after sending the refusal,
        // without waiting for any reply.
        ZeusRoom.micEnabledLiveData.value = false
        // The inviter's uid and user info from the notify are sent back unchanged. Null roles are
        // replaced by a single role of 0.
        LiveSdk.sdkRepo.replyInviteInterconnect(recieveLinkInviteUnicastData.inviteUserInfo.uid,
            false,
            recieveLinkInviteUnicastData.inviteUserInfo,
            ZeusRoom.businessType.value,
            recieveLinkInviteUnicastData.roles ?: intArrayOf(0),
            0,
            isReApply,
            "", null)
        ZeusRoom.interconnectLiveData.value = null
    }

    /**
     * 加入直播间的公共入口
     */
    suspend fun joinRoom(password: String? = "") {
        log2I("Zeus", "joinRoom ")
        OpJoinRoom.joinRoom(password)
    }

    fun stopLink() {
        LinkUserListLoader().loadInviteList()
    }

    /**
     * 静音回调
     */
    fun setMicCallback(onResultCallback: ((success: Boolean) -> Unit)? = null) {
        ZeusMicManager.operateMic(onResultCallback)
    }

    /**
     * Leaves the current room for good (e.g. kicked out by an admin): keep-alive stops, the link
     * ends, the channel is left and the room screen closes. Unlike [closeLink] it needs no network
     * check, as the server has already removed the user; a kicked-out admin does not end the live.
     */
    fun leaveRoom(uid: Long, isKickOff: Boolean = false) {
        log2I("Zeus", "leaveRoom uid=$uid sid=${ZeusSid.sid} kickOff=$isKickOff")
        KeepAliveRoom.stopKeepAlive()
        if (ZeusRoom.linkStatusLiveData.value != LinkStatus.END) {
            ZeusRoom.linkStatusLiveData.value = LinkStatus.END
        }
        if (ZeusSid.sid > 0) {
            LiveSdkService.leaveRoom(ZeusSid.sid, !isKickOff && ZeusHelper.isUidAdmin(uid))
            AxisService.getService(IMediaStore::class.java)?.dispatchLeaveRoom()
            ZeusRoom.getActivity()?.finish()
            ZeusRoom.clear()
        } else {
            ZeusRoom.clear()
        }
    }

    /**
     * Forgets a pending take-mic: the in-flight flag and the mic flag are cleared and the pending
     * invite is dropped, so the user can apply again.
     */
    fun resetLinkState() {
        ZeusRoom.flagLiveData.value = false
        ZeusRoom.micEnabledLiveData.value = false
        ZeusRoom.interconnectLiveData.value = null
    }

    /**
     * After the phone-bind page opened for a pending seat invite (request code 4) reports back:
     * when the phone is now bound the pending invite is posted again, so the room's invite
     * observer resumes the take-mic flow; otherwise the invite is dropped.
     */
    fun handlerMeetBindPhoneEvent(invite: Lpfm2ClientInterconnect.LinkInviteUnicast?, isBind: Boolean) {
        log2I("Zeus", "handlerMeetBindPhoneEvent isBind=$isBind invite=${invite != null}")
        ZeusRoom.interconnectLiveData.value = if (isBind) invite else null
    }
}
