/*
 * Joins the current room through the live SDK and turns the outcome into UI and link-state
 * changes. joinRoom sends the request, then passes a successful reply to handleJoinResponse or an
 * SDK failure to handleJoinFailure, and each switches on its code. Most rejection branches close
 * the link for the logged-in user. Both paths send password problems to handlePasswordProcess. A
 * successful join starts the auto-invite countdown, which reset cancels.
 */
package com.duowan.voice.room.operate

import android.text.TextUtils
import app.auth.AccountManager
import log.Logger3
import app.room.util.EntranceExtendUtil
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.entity.EnterRoomRequirementsBz
import com.duowan.voice.room.roomlink.AutoInviteService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.dorvarex.velsanor.store.IMediaStore
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.live.component.business.channel.repository.ChannelModelHelper
import tv.athena.livesdk.Ko

object OpJoinRoom {

    /**
     * Created on first use; the same instance is started by handleJoinResponse and cancelled by
     * reset.
     */
    val autoInviteService: AutoInviteService by lazy { AutoInviteService() }

    /**
     * Stops the auto-invite countdown started on a successful join: the user has applied for a
     * seat or was invited, so the automatic invite is no longer wanted.
     */
    fun reset() {
        autoInviteService.cancelTimeout()
    }

    /**
     * Reads the room id from ZeusSid.sid at call time. Results other than Ko.Success or Ko.Failure
     * are ignored.
     */
    suspend fun joinRoom(password: String?) {
        Logger3.info(
            "Zeus",
            "joinRoom sid=${ZeusSid.sid}"
        )
        val result = LiveSdkService.joinRoom(
            password,
            ZeusSid.sid,
            AccountManager.getLoggedInUserId(),
            EntranceExtendUtil().buildHeaderJson(),
            ZeusRoom.businessType
        )
        if (result is Ko.Success) {
            // The SDK value is serialized and re-parsed as JoinChannelResp, so fields carry over
            // only where both messages use the same protobuf tag numbers. The notice is fetched
            // after every successful reply, whatever its code.
            handleJoinResponse(password, Lpfm2ClientChannel.JoinChannelResp.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(result.value as Lpfm2ClientChannel.EnterChannelResp)))
            ChannelModelHelper.getNotice()
        } else if (result is Ko.Failure) {
            handleJoinFailure(password, result.errorCode, result.errorMessage)
        }
    }

    /**
     * A non-empty password means the one given was rejected, so the user sees a toast and the link
     * closes. With a null or empty password, true is emitted on eventFlow from a GlobalScope
     * coroutine, which lets this non-suspending method emit.
     */
    fun handlePasswordProcess(password: String?) {
        if (!TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(AppContextHolder.getString(R.string.room_password_wrong))
            RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
        } else {
            GlobalScope.launch {
                ZeusRoom.eventFlow.emit(true)
            }
        }
    }

    /**
     * Handles one reply. Each branch sets its own UI or link state, then every code is reported
     * once at the end.
     */
    fun handleJoinResponse(password: String?, resp: Lpfm2ClientChannel.JoinChannelResp): Unit {
        val code = resp.baseResp.code
        Logger3.info("Zeus", "joinRoom code:$code resp:${resp.channelInfo}")
        when (code) {
            0 -> {
                // Success path: reports entry, applies the seat mode, starts the auto-invite
                // countdown, marks the link LIVING, fetches room info and notifies the media store
                // if one is registered.
                val mode = resp.channelInfo.mode
                RoomStatReporter.reportEnterRoom(ZeusRoom.roomFrom, code, "0", mode.toInt(), ZeusSid.sid, ZeusRoom.shareFromUid)
                RoomConsole.changeSeatType(mode, false)
                autoInviteService.startTimeout()
                ZeusRoom.linkStatusLiveData.value = LinkStatus.LIVING
                ZeusAllRepository.fetchRoomInfo(ZeusSid.sid.toString())
                ServiceLocator.getService(IMediaStore::class.java)?.dispatchEnterRoom(ZeusSid.sid)
            }
            100 -> {
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                // fromJson may give null. The title then falls back to an empty string and the
                // content to the generic join-error text.
                val joinRoomEntity = JsonUtil2.fromJson(resp.requirementsJson, EnterRoomRequirementsBz::class.java)
                val title = joinRoomEntity?.title
                val content = joinRoomEntity?.content
                val titleParam = title ?: ""
                val contentParam = content ?: AppContextHolder.getString(R.string.join_room_error)
                Sly.post(PunishNoticeEvent(titleParam, contentParam))
            }
            15017 -> {
                // blockDur "1" shows a toast and closes the link. "2" keeps the link open and
                // publishes blockTime. Any other value closes the link: non-empty text such as "x"
                // is shown as a notice, and empty text gives the generic error toast.
                val blockDur = resp.blockDur ?: ""
                if ("1" == blockDur) {
                    ToastUtil.showToastRes(R.string.room_sblock_toast)
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                } else if ("2" == blockDur) {
                    ZeusRoom.longLiveData.value = resp.blockTime
                } else {
                    RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                    if (!TextUtils.isEmpty(blockDur)) {
                        Sly.post(PunishNoticeEvent("", blockDur))
                    } else {
                        ToastUtil.showToastRes(R.string.join_room_error)
                    }
                }
            }
            15054, 15053 -> {
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                val messageBox = resp.baseResp.showMessage
                Sly.post(PunishNoticeEvent("", messageBox))
            }
            15016 -> {
                handlePasswordProcess(password)
            }
            else -> {
                // For unlisted codes the server message is only published. The link is not closed
                // here.
                ZeusRoom.stringLiveData.value = resp.baseResp.message
            }
        }
        // A code of 0 is reported as "1000". Any other code is reported as itself, so 15017 goes
        // out as "15017".
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.JOIN_ROOM_AUDIENCE,
            if (code == 0) "1000" else code.toString()
        )

    }

    fun handleJoinFailure(password: String?, errorCode: Int, errorMessage: String?): Unit {
        Logger3.info(
            "Zeus",
            "joinRoom channel failed. errorCode = $errorCode, desc = $errorMessage"
        )
        // Codes 2 and 15016 both go to password handling. 110004 closes the link without a toast.
        // Any other code shows the generic error and closes the link.
        when (errorCode) {
            2, 15016 -> {
                handlePasswordProcess(password)
            }
            110004 -> {
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            }
            else -> {
                ToastUtil.showToastRes(R.string.join_room_error)
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
            }
        }
    }
}
