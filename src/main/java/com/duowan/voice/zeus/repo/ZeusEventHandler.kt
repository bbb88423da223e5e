/*
 * Reacts to channel server pushes. A role-change broadcast reloads the room's manager list into
 * ZeusRoom. A kick-out unicast for the current room shows a toast and then leaves the room. The
 * boolean returned by handleChannelBroadcast tells the caller whether the event was consumed.
 */
package com.duowan.voice.zeus.repo

import auth.AccountUtil
import log.Logger3
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import java.text.SimpleDateFormat
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.JsonUtil2
import broadcast.BroadcastStrGroupEvent
import unicast.UnicastEvent

/**
 * 广播事件
 */
class ZeusEventHandler {

    /**
     * Returns true only when serverName is "lpfm2Channel" and funcName is
     * "userRoleChangeBroadcast". Any other broadcast returns false so the caller can route it
     * elsewhere.
     */
    fun handleChannelBroadcast(event: BroadcastStrGroupEvent): Boolean {
        when {
            event.serverName == "lpfm2Channel" && event.funcName == "userRoleChangeBroadcast" -> {
                // 通知数据更新
                loadAdminList()
            }
            else -> return false
        }
        return true
    }

    fun loadAdminList() {
        val sid = ZeusSid.sid
        Logger3.info("ZeusModule", "getAdminList sid=$sid")
        // A zero or negative sid means there is no room, so no request is sent.
        if (sid <= 0) return

        LiveSdk.sdkRepo.getChannelManager(
            ZeusSid.sid,
            object : ILiveCallback<Lpfm2ClientChannel.GetChannelUserByRoleResp> {
                // Failures are ignored, so whatever manager list ZeusRoom already holds stays in
                // place.
                override fun onDataNotAvailable(code: Int, desc: String) {

                }

                override fun onDataLoaded(result: Lpfm2ClientChannel.GetChannelUserByRoleResp) {
                    // Copies the response's user array into a list and hands it to
                    // ZeusRoom.updateManagers.
                    val managers = result.user.toCollection(arrayListOf())
                    ZeusRoom.updateManagers(managers.toList())
                    Logger3.info("ZeusModule", "getAdminList ${JsonUtil2.toJson(managers)}")
                }

            }
        )
    }

    fun handleKickOut(event: UnicastEvent) {
        kotlin.runCatching {
            // If parsing fails, a freshly created KickOutUnicast is used instead of aborting.
            val kickOut = kotlin.runCatching {
                MessageNano.mergeFrom(Lpfm2ClientChannel.KickOutUnicast::class.java.newInstance(), event.data)
            }.getOrNull() ?: Lpfm2ClientChannel.KickOutUnicast::class.java.newInstance()

            Logger3.info("ZeusModule", "handleKickOutUnicast sid:${kickOut.sid},reason:${kickOut.reason} type:${kickOut.type}")

            // The message carries sid as a string, so the current numeric sid is converted to a
            // string for the comparison. Kicks for any other room are only logged.
            if (kickOut.sid == ZeusSid.sid.toString()) {
                // A positive banEndTime is passed to DateFormat.format, which reads a number as
                // epoch milliseconds. The result is formatted with the date_format pattern and
                // shown in the kicked-out tip. Otherwise a generic toast is shown.
                if (kickOut.banEndTime > 0) {
                    val format = SimpleDateFormat(AppContextHolder.getString(R.string.date_format))
                    val banTime = format.format(kickOut.banEndTime)
                    ToastUtil.showShortToast(AppContext.get().getString(R.string.been_kicked_out_tips, banTime))
                } else {
                    ToastUtil.showToastRes(R.string.room_sblock_toast)
                }
                // The room is left only after the toast, with isKickOff set.
                RoomConsole.leaveRoom(AccountUtil.getLoggedInUserId(), isKickOff = true)
            }
        }.onFailure {
            // The outer runCatching logs the whole event and swallows any exception thrown while
            // handling it.
            Logger3.info("ZeusModule", "parse error event $event")
        }
    }
}
