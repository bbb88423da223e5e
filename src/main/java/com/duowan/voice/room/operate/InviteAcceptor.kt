/*
 * Accepts a co-host link invitation end to end. It checks phone binding, disables the local mic,
 * replies to the invite through the live SDK with an extend payload, and then turns the server
 * result code into a mic action, toast, recharge dialog or punishment event. Shared room state in
 * ZeusRoom is written along the way: the mic-enabled flag is cleared and the pending interconnect
 * is nulled. RoomConsole performs the follow-up seat actions. Each loaded response is reported
 * twice to RoomStatReporter, once on arrival and once with the result.
 */
package com.duowan.voice.room.operate

import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.Logger3
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * 接受连麦邀请的完整流程（请求连麦 + 上麦 + 错误码处理 + 免费申请检查）
 *
 */
class InviteAcceptor {

    /**
     * 接受连麦邀请：检查手机绑定、构建扩展信息、发起 acceptInterconnect 请求、
     * 按结果码处理、上报统计
     *
     */
    fun acceptInvite(data: Lpfm2ClientInterconnect.LinkInviteUnicast?, reApplyIfTimeout: Boolean?, isFree: Boolean?) {
        // A null invite or a null reApplyIfTimeout aborts silently. A null isFree is treated the
        // same as false when the extend payload is built.
        if (data == null || reApplyIfTimeout == null) return
        val userService = ServiceLocator.getService(
            IUserService::class.java)
        // If the user service cannot be found, the user counts as having no bound phone.
        val hasPhone = userService?.isPhoneBinded ?: false
        // Binding is enforced only when the app config flag is on. When promptLoginIfNeeded
        // returns false, the accept continues even without a phone.
        if (!hasPhone && AppConfigV2.getBoolean(AppConfigKey.ROOM_APPLY_NEED_BINDPHONE)) {
            Logger3.info("Zeus", "not bindPhone")
            //没绑定过手机号，需要时走绑定逻辑
            if (ZeusHelper.promptLoginIfNeeded()) {
                Logger3.info("Zeus", "need to bindPhone")
                //需要绑定手机号，不再继续
                return
            }
        }

            // The local mic flag is cleared before the request goes out, whatever the later result
            // is.
            ZeusRoom.micEnabledLiveData.value = (false)

            // Free invites send a fixed JSON object. Otherwise the current mic info is serialized,
            // or an empty string is serialized when that LiveData holds null.
            val extendInfo =
                if (isFree == true) "{\"free\":true}"
                else JsonUtil2.toJson(ZeusRoom.microInfoLiveData.value ?: "")
            Logger3.info("Zeus",
                "acceptInviteRequest recieveLinkInviteUnicastData" + data + " isFree" + isFree)
            Logger3.info("Zeus",
                "acceptInviteRequest ${ZeusRoom.microInfoLiveData.value} extend$extendInfo")
            // Replies with accept set to true, reusing the invite's sid and inviter info. A null
            // micPositions array falls back to seat 0.
            LiveSdk.sdkRepo.replyInviteInterconnect(data.inviteUserInfo.sid,
                true,
                data.inviteUserInfo,
                ZeusRoom.businessType.value,
                data.micPositions?: intArrayOf(0), data.linkType, extend = extendInfo,
                callback = object : ILiveCallback<Lpfm2ClientInterconnect.ReplyInviteInterconnectResp> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger3.info("Zeus", "acceptInviteRequest errorCode:$errorCode$desc")
                        // The failure path and the success path both clear the pending
                        // interconnect, so the invite counts as consumed either way.
                        ZeusRoom.interconnectLiveData.value = (null)
                    }

                    override fun onDataLoaded(it: Lpfm2ClientInterconnect.ReplyInviteInterconnectResp) {
                        // This first report is sent for every loaded response, before the code is
                        // inspected.
                        RoomStatReporter.reportClickLink("1","1","")
                        Logger3.info("Zeus", "acceptInviteRequest onDataLoaded" + it)
                        ZeusRoom.interconnectLiveData.value = (null)
                        with(it.baseResp) {
                            when (code) {
                                0 -> {
                                    // Publishes with the invite's media type at the seat the server gave
                                    // (userInfo). The toast is skipped when linkState value is 1.
                                    RoomConsole.takeMic(data.mediaType, null)
                                    if(!(it.userInfo?.linkState?.value == 1)){
                                        ToastUtil.showToastRes(R.string.link_take_mic_toast)
                                    }
                                }
                                1 -> {
                                    // On code 1 a fresh apply is sent only when the caller asked
                                    // for it. It targets the first invited seat, or seat 0 when
                                    // the array is null or empty.
                                    if (reApplyIfTimeout) {
                                        RoomConsole.applyLink(
                                            data.micPositions?.firstOrNull()?:0
                                        )
                                    }
                                }
                                2 -> {
                                    ToastUtil.showToastRes(R.string.live_invite_late)
                                }
                                4 -> {
                                    // The link state is reset before the toast, and a non-empty
                                    // server message takes priority over the default tip.
                                    RoomConsole.resetLinkState()
                                    if (message.length > 0) ToastUtil.showShortToast(
                                        message
                                    )
                                    else
                                        ToastUtil.showToastRes(R.string.im_regular_tips_take_mic)
                                }
                                // Codes 50 and 101 share the same handling: a failure toast, then
                                // the recharge dialog on the current top activity with the room-up
                                // source.
                                50 -> {
                                    ToastUtil.showToastRes(R.string.room_accept_fail)
                                    val payUIService = ServiceLocator.getService(
                                        IPayUIService::class.java)
                                    payUIService?.showChargeDialog(BasicConfig.topActivity,
                                        source = IPaySource.ROOM_UP)
                                }
                                101 -> {
                                    ToastUtil.showToastRes(R.string.room_accept_fail)
                                    val payUIService = ServiceLocator.getService(
                                        IPayUIService::class.java)
                                    payUIService?.showChargeDialog(BasicConfig.topActivity,
                                        source = IPaySource.ROOM_UP)
                                }
                                103 -> {
                                    ToastUtil.showToastRes(R.string.revenue_charge_fail)
                                }
                                18220 -> {
                                    ToastUtil.showToastRes(R.string.live_invite_is_end)
                                }
                                18222 -> {
                                    ToastUtil.showToastRes(R.string.live_invite_fail_by_busy)
                                }
                                18305 -> {
                                    ToastUtil.showToastRes(R.string.live_invite_late)
                                }
                                18204,
                                18205 -> {
                                    // Codes 18204 and 18205 post a punishment notice event
                                    // carrying the response's showMessage instead of showing a
                                    // toast.
                                    Sly.post(PunishNoticeEvent("",showMessage))
                                }
                                else -> {
                                    // Any code not listed above shows the server message as it is.
                                    ToastUtil.showShortToast(it.baseResp?.message)
                                }
                            }
                            // The second report uses "2" only for code 101. Every other code,
                            // including 0, reports "3", together with the server message.
                            var msg = if(it.baseResp?.code == 101) "2" else "3"
                            RoomStatReporter.reportClickLink("1",msg,it.baseResp.message)
                        }
                    }
                })
        }
}
