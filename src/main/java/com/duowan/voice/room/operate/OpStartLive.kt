/*
 * Starts a live broadcast for the current room through the live SDK and updates the shared room
 * state in ZeusRoom and ZeusSid according to the result. startLive marks the room busy, then calls
 * LiveSdkService.startLive with the global sid and the room's business and media types. On success
 * it reports, notifies the media store, switches the seat type, sets LIVING, replaces the sid,
 * then loads the admin list and room info. On failure it shows a message chosen by error code,
 * resets the room state, reports the code and closes the link through RoomConsole. reportLiveEvent
 * sends a category string plus "0" for success or "1" for failure.
 */
package com.duowan.voice.room.operate

import android.text.TextUtils
import app.auth.AccountManager
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.duowan.voice.zeus.repo.ZeusEventHandler
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.dorvarex.velsanor.store.IMediaStore
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import logger.log2I
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.livesdk.Ko

class OpStartLive {

    /**
     * Both KTV business types map to "3", and any type not listed maps to "4". If no IWellato
     * service is registered, the safe call skips the report without any error.
     */
    fun reportLiveEvent(type: BusinessType, extra: String) {
        //开播行为统计
        val wellatoReportType = when(type) {
            BusinessType.LIVE_ROOM_7 -> "1"
            BusinessType.LIVE_ROOM_5 -> "2"
            BusinessType.LIVE_ROOM_KTV_1_3,
            BusinessType.LIVE_ROOM_KTV_1_7 -> "3"// KTV房
            else -> "4"
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("56007", "0002", extra, wellatoReportType)
    }


    /**
     * 开播
     * @param title 直播间标题
     * @param needRequestChangeSeatType 开播成功后切换麦位状态时是否需要请求
     */
    suspend fun startLive(title: String, coverUrl: String, channelType: Int, mediaType: Int, needRequestChangeSeatType: Boolean) {
        log2I("Zeus", "startLive ${ZeusSid.sid} businessType=${ZeusRoom.businessType} " +
                "title=$title channelType=$channelType mediaType=$mediaType liveMode=${ZeusHelper.mediaType}" +
                "needRequestChangeSeatType=$needRequestChangeSeatType")
        // The flag is raised before the suspending SDK call, so RoomConsole.takeMic ignores calls
        // while the start is pending. The failure branch lowers it again, but the success branch
        // leaves it true.
        ZeusRoom.flagLiveData.value = true
        // The call passes an empty IntArray and an empty string for two of its arguments.
        when(val ko = LiveSdkService.startLive(
            ZeusSid.sid,
            title,
            coverUrl,
            ZeusRoom.businessType.value ,
            mediaType,
            IntArray(0),
            ZeusHelper.mediaType,
            channelType,
            "")) {
            is Ko.Success -> {
                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.JOIN_ROOM_ANCHOR, "1000")
                reportLiveEvent(ZeusRoom.businessType, "0") // 开播成功
                ServiceLocator.getService(IMediaStore::class.java)?.dispatchEnterRoom(ZeusSid.sid)
                RoomConsole.changeSeatType(ZeusRoom.businessType.value, needRequestChangeSeatType)
                ZeusRoom.linkStatusLiveData.value = LinkStatus.LIVING
                // The sid is replaced with the one of the started live's info, or 0 if the reply
                // or its live info is missing. dispatchEnterRoom above still received the old
                // sid, while the admin list and room info below use the new one, so this line must
                // stay between them.
                ZeusSid.sid = ((ko.value as Lpfm2ClientLivepublish.StartLiveResp?)?.liveInfo?.sid ?: 0L)
                // 拉取管理员列表
                ZeusEventHandler().loadAdminList()
                // 更新房间信息
                ZeusAllRepository.fetchRoomInfo(ZeusSid.sid.toString())
            }
            is Ko.Failure -> {
                log2I("Zeus", "startLive fail: $ko")
                // The result becomes isFinishActivity for closeLink. It is true for -3 and any
                // unlisted code, and false for the punishment codes and 10007.
                val showPublish = when {
                    ko.errorCode == -3 -> {
                        ToastUtil.showToastRes(R.string.room_not_enable_now_tips)
                        true
                    }
                    ko.errorCode == 10001 ||
                        ko.errorCode == 18304 ||
                        ko.errorCode == 15017 -> {
                        // If extras is null or its text is empty, the fixed punishment string is
                        // posted instead.
                        var punishTips = ko.extras?.toString() ?: ""
                        if (TextUtils.isEmpty(punishTips)) {
                            punishTips = AppContextHolder.getString(R.string.unable_broadcast_by_punished)
                        }
                        Sly.post(PunishNoticeEvent("", punishTips))
                        false
                    }
                    ko.errorCode == 10007 -> {
                        // The extras text is parsed as JSON for its showMessage field. If extras
                        // is null or the parse throws, the result is null, and the elvis operator
                        // falls back to the sensitive-title string.
                        val msg = ko.extras?.let {
                            try {
                                JSONObject("$it").optString("showMessage", "")
                            } catch (e: Throwable) {
                                null
                            }
                        } ?: AppContextHolder.getString(R.string.live_title_sensitive)
                        ToastUtil.showShortToast(msg)
                        false
                    }
                    else -> {
                        // The error code fills the format string. For example, a code of 500 is
                        // inserted wherever the resource's placeholder sits.
                        ToastUtil.showShortToast(String.format(AppContextHolder.getString(R.string.live_broadcast_fail), ko.errorCode))
                        true
                    }
                }
                // These steps undo the start attempt: the status goes back to PRE, the flag set
                // earlier is cleared, and the media store is given sid 0.
                ZeusRoom.linkStatusLiveData.value = LinkStatus.PRE
                ZeusRoom.flagLiveData.value = false
                ServiceLocator.getService(IMediaStore::class.java)?.dispatchEnterRoom(0L)
                reportLiveEvent(ZeusRoom.businessType, "1") // 开播失败
                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.JOIN_ROOM_ANCHOR, ko.errorCode.toString())
                // The link is closed for the logged-in user, and showPublish decides whether the
                // room screen is closed.
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), showPublish)
            }
        }
    }
}
