/*
 * Handles seat-type switches and live media mode changes for the room, staying registered with Sly
 * for the ViewModel's lifetime. onLiveBzTypeChange re-applies for a link with the new seat type
 * when the user is neither on mic nor host and the type differs, closing the current link first
 * when moving between KTV and the 5/7 seat rooms; it always reports the seat type. switchLiveMode
 * stores the new mode in ZeusHelper, tells the mic manager unless the room is KTV, and for users
 * off mic may show a toast and change their media type.
 */
package com.duowan.voice.room.roomlink

import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import log.Logger
import tv.athena.core.sly.Sly

/**
 * 房间内连麦管理
 */
class RoomLinkViewModel : ViewModel() {

    companion object {
        private const val TAG = "RoomLinkViewModel"
    }

    /**
     * Stays true until the first switchLiveMode call returns, so the toast is suppressed for that
     * first call only.
     */
    var isFirstSwitch = true

    init {
        // Paired with Sly.unregister in onCleared, so the registration lasts as long as this ViewModel.
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    fun onLiveBzTypeChange(switchSeatType: Int) {
        Logger.info(TAG, "onLiveBzTypeChange ${switchSeatType}")
        // Users on mic or hosting, or a switch to the current type, skip the apply step entirely.
        if (!ZeusHelper.isUserOnMicOrHost() && switchSeatType != ZeusRoom.businessType.value) {
            Logger.info(
                TAG,
                "onLiveBzTypeChange switchSeatType == ${switchSeatType} isAnchor ${ZeusHelper.isUserOnMicOrHost()}"
            )
            var isKtvRoomSwitchSeatType = false
            if (switchSeatType == BusinessType.LIVE_ROOM_KTV_1_3.value || switchSeatType == BusinessType.LIVE_ROOM_KTV_1_7.value) {
                isKtvRoomSwitchSeatType =
                    true
            }
            // Covers both directions: switching to LIVE_ROOM_7 or LIVE_ROOM_5 from a room whose
            // type reports isKtvRoom, or switching from 7 or 5 to KTV_1_3 or KTV_1_7.
            if (arrayOf(
                    BusinessType.LIVE_ROOM_7.value,
                    BusinessType.LIVE_ROOM_5.value
                ).contains(switchSeatType) && ZeusRoom.businessType.isKtvRoom()
                || (arrayOf(
                    BusinessType.LIVE_ROOM_7,
                    BusinessType.LIVE_ROOM_5
                ).contains(
                    ZeusRoom.businessType
                ) && isKtvRoomSwitchSeatType)
            ) {
                // The user's own link is closed before applying with the new seat type, in that
                // order within the same call.
                RoomConsole.closeLink(AccountManager.getLoggedInUserId(), true)
                RoomConsole.applyLink(switchSeatType)
            } else {
                RoomConsole.applyLink(switchSeatType)
            }
        }
        // Runs whether or not the guard above passed.
        RoomStatReporter.setSeatType(switchSeatType)
    }

    /**
     * 切换直播模式
     */
    fun switchLiveMode(newMode: Int) {
        // Captured before the overwrite so the comparison below can detect a real change.
        val lastMode = ZeusHelper.mediaType
        ZeusHelper.mediaType = newMode
        Logger.info(TAG, "switch to mode = ${ZeusHelper.mediaType}")
        if (!ZeusRoom.businessType.isKtvRoom()) {
            ZeusMicManager.handleLiveModeChange(ZeusHelper.mediaType)
        }

        if (!ZeusHelper.isUserOnMicOrHost()) {
            if (lastMode != newMode) {
                // A toast needs a changed mode on a call after the first; mediaType 2 picks the
                // video message and any other value the audio one.
                if (!isFirstSwitch) {
                    ToastUtil.showToastRes(
                        if (ZeusHelper.mediaType == 2) R.string.room_live_mode_change_notify_video
                        else R.string.room_live_mode_change_notify_audio
                    )
                }
            } else {
                Logger.info(
                    TAG,
                    "live mode same, ignored notify. new live mode ${ZeusHelper.mediaType}, last live mode $lastMode."
                )
            }

            // 模式为1时，按自己麦位的媒体模式调整连麦模式
            if (ZeusHelper.mediaType == 1) {
                // mediaType 0 sets both flags, 2 sets only onlySub, and 1 sets only onlyMain. So 2
                // leads to changeMediaType(3), 0 leads to 1, and 1 or null changes nothing.
                val onlySub =
                    arrayOf(
                        0,
                        2
                    ).contains(ZeusRoom.selfMicInfo?.mediaType)
                val onlyMain = arrayOf(
                    0,
                    1
                ).contains(ZeusRoom.selfMicInfo?.mediaType)
                if (onlySub && !onlyMain) {
                    Logger.info(
                        TAG,
                        "live mode change to 3"
                    )
                    ZeusMicManager.changeMediaType(3)
                } else if (onlySub) {
                    Logger.info(
                        TAG,
                        "live mode change to 1"
                    )
                    ZeusMicManager.changeMediaType(1)
                }
            }
        }

        // Cleared even when the user is on mic or the mode is unchanged, so the first call
        // consumes the flag whatever path it takes.
        isFirstSwitch = false
    }
}
