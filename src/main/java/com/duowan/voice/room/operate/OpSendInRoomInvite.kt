/*
 * Sends an invite for a user to take a mic seat in a voice room and tracks each invitee's
 * link-invite status. sendInRoomInvite checks room state, records the status, picks a seat, builds
 * a JSON extension and calls LiveSdk. It then turns the response code into a toast, a
 * PunishNoticeEvent or a stored timeout. updateLinkInviteStatus writes the shared inviteStatusMap
 * and pushes the status into ZeusRoom's link list, starting a timer that puts INVITED users back
 * to INVITE once inviteTimeout seconds pass.
 */
package com.duowan.voice.room.operate

import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.timerCoroutines as timerFlow
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.google.gson.Gson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger
import service.ServiceLocator
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * Zeus 上麦邀请操作类
 */
object OpSendInRoomInvite {

    @JvmStatic
    var inviteTimeout = 30

    /**
     * Invite status per uid. A uid with no entry is in INVITE state, because setting INVITE
     * removes the entry.
     */
    val inviteStatusMap = mutableMapOf<Long, LinkInviteStatus>()

    /**
     * The optional callback receives the response code on code 0 and the error on failure. It is
     * not called when a guard returns early or for nonzero codes.
     */
    fun sendInRoomInvite(
            userInfo: VelsanorUser.UserInfo,
            inviteSouceType: Int?,
            position: Int?,
            repalceUid: Long? = 0,
            callback: IDataCallback<Int>? = null,
            isQuickJoin: Boolean? = false,
            isFree: Boolean? = true
    ) {
        Logger.info("Zeus", "sendInRoomInvite user = $userInfo")
        // The guards run in this order, and each shows a toast and returns before any status
        // change or request is made.
        if (!ZeusHelper.isAnchorInRoom()) {
            ToastUtil.showToastRes(R.string.room_invite_tips_when_owuser_leave)
            Logger.info("Zeus", "sendInRoomInvite 房主已离开，不能上麦哦")
            return
        } else if (ZeusRoom.isUidOnMic(userInfo.uid)) {
            ToastUtil.showToastRes(R.string.room_profilecardtips2)
            return
        } else if (!ZeusRoom.hasEmptySeat()) {
            ToastUtil.showToastRes(R.string.live_invite_late)
            return
        }

        //邀请他与接受他 两个动作，都需要投递
        if (inviteStatusMap[userInfo.uid] == LinkInviteStatus.ACCEPT) {
            updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.ACCEPTED)
        } else {
            updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.INVITED)
        }

        val roomInfo = ZeusRoom.roomInfo
        val liveInfo = roomInfo?.liveInfo
        // liveMode 为 2 时是 QC 语音游戏
        val isQCAudioGame = roomInfo != null && liveInfo != null && liveInfo.liveMode == 2

        // Example: in a QC game with mic 1 at status 0 and position 3, the seat is 1. With mic 1
        // at status 1, it is 3. If the chosen value is null, the seat is 0.
        val finalPosition = (if (isQCAudioGame) {
            // qc游戏，若 1 号麦位为空或不在使用中，优先上 1 号麦位，否则用传入的麦位
            val mic1 = ZeusRoom.findMicInfoByPosition(1)
            if (mic1 == null || mic1.status != 1) {
                1
            } else {
                position
            }
        } else {
            position
        }) ?: 0

        // inviteSource falls back to 1 when no source type is passed.
        val extend = Gson().toJson(InviteExtend(
                inviteSource = inviteSouceType ?: 1,
                isFree = isFree.isTrue()
        ))

        Logger.info("Zeus", "sendInviteReq inviteUid${userInfo.uid} sid${ZeusSid.sid} position$position" +
                "liveMode${ZeusHelper.mediaType} replaceUid$repalceUid extend$extend")
        // The room sid is passed twice. The seat goes in a one-element array, and the flag
        // argument is 0 when mediaType is 2, otherwise 1.
        LiveSdk.sdkRepo.inviteInterconnect(
                ZeusSid.sid,
                userInfo.uid,
                ZeusSid.sid,
                intArrayOf(finalPosition),
                ZeusRoom.businessType.value,
                if (ZeusHelper.mediaType == 2) 0 else 1,
                false,
                extend,
                object : ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp> {
                    // Transport failure: the callback gets the error and the raw error text is
                    // toasted.
                    override fun onDataNotAvailable(errorCode: Int, error: String) {
                        callback?.onDataNotAvailable(errorCode, error)
                        Logger.info("Zeus", "sendInRoomInvite errorCode$errorCode$error")
                        ToastUtil.showShortToast(error)
                    }

                    override fun onDataLoaded(result: Lpfm2ClientInterconnect.InviteInterconnectResp) {
                        Logger.info("Zeus", "sendInRoomInvite resp message = ${result.baseResp.message}")
                        when (result.baseResp.code) {
                            0 -> {
                                // The qualified this is needed because this code runs inside the
                                // anonymous callback object.
                                this@OpSendInRoomInvite.inviteTimeout = result.timeout
                                callback?.onDataLoaded(result.baseResp.code)
                                Logger.info("Zeus", "sendInRoomInvite resp = $result")
                                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.INVITE_TO_LINK, "1000")
                                val finalCode = result.baseResp.code
                                when (finalCode) {
                                    18005 -> {//取消未成功
                                        ToastUtil.showToastRes(R.string.live_invite_cancel_fail)
                                    }
                                    18002 -> {//被邀请方正忙
                                        ToastUtil.showToastRes(R.string.live_invite_fail_by_busy)
                                    }
                                    18001 -> {//重复邀请
                                        ToastUtil.showToastRes(R.string.room_repeat_invite)
                                    }
                                    else -> {//邀请成功
                                        // The success toast is skipped only when isQuickJoin is
                                        // exactly false; null or true both skip nothing and show
                                        // nothing respectively follows the == false test, so null
                                        // also shows no toast.
                                        if (isQuickJoin == false) {
                                            ToastUtil.showToastRes(R.string.live_invite_send)
                                        }
                                    }
                                }
                            }
                            1 -> {//重复邀请
                                ToastUtil.showToastRes(R.string.room_repeat_invite)
                            }
                            6 -> {
                                ToastUtil.showToastRes(R.string.room_profilecardtips2)
                            }
                            100 -> {//需要升级版本
                                ToastUtil.showToastRes(R.string.room_invite_fail_update_version)
                            }
                            // Punishment codes post an event carrying the server's showMessage
                            // instead of showing a toast.
                            18204 -> {
                                Sly.post(PunishNoticeEvent("", result.baseResp.showMessage))
                            }
                            18205 -> {
                                Sly.post(PunishNoticeEvent("", result.baseResp.showMessage))
                            }
                            else -> ToastUtil.showShortToast(result.baseResp.message)
                        }
                        // The code is appended as text, so code 6 reports "10046". This runs for
                        // every response, including code 0.
                        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.INVITE_TO_LINK, "1004" + result.baseResp.code)
                    }
                }
        )
    }

    /**
     * Records a status for uid and mirrors it into the link list shown by the room.
     */
    fun updateLinkInviteStatus(uid: Long, status: LinkInviteStatus) {
        when (status) {
            LinkInviteStatus.INVITED, LinkInviteStatus.ACCEPTED -> {
                // 超时后仍处于已邀请状态则重置
                GlobalScope.launch(Dispatchers.Default) {
                    timerFlow(inviteTimeout.toLong(), DurationUnit.SECONDS)
                        .flowOn(Dispatchers.Default)
                        .onEach {
                            if (inviteStatusMap[uid] == LinkInviteStatus.INVITED) {
                                updateLinkInviteStatus(uid, LinkInviteStatus.INVITE)
                            }
                        }
                        .flowOn(Dispatchers.Main)
                        .launchIn(this)
                }
            }
            else -> {
            }
        }

        // INVITE is stored as absence, which matches the check in sendInRoomInvite.
        if (status == LinkInviteStatus.INVITE) {
            inviteStatusMap.remove(uid)
        } else {
            inviteStatusMap[uid] = status
        }
        // The matching list item is changed in place. Assigning the same list back is what makes
        // LiveData notify its observers, because changing the item alone does not.
        ZeusRoom.userLinkListLiveData.value
                ?.firstOrNull { it.userInfo.uid == uid }
                ?.run {
                    this.status = status
                    //重新设置一遍以刷新
                    ZeusRoom.userLinkListLiveData.value = ZeusRoom.userLinkListLiveData.value
                }
    }
}
