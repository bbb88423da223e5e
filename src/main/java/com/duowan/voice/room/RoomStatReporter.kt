/*
 * Sends voice-room analytics events by passing an event ID, a sub-ID and positional string fields
 * to IWellato.sendEvent. reportEnterRoom fills the shared state (device ID, gender, seat type,
 * start time) that later calls append, and setSeatType and setApplyFrom update parts of it. Events
 * sent before those calls therefore carry the defaults. Most events put gender in the second field
 * after the IDs and seatType in the ninth. reportRoomStat, reportGiftTab, reportCount and
 * reportSubmit use their own layouts.
 */
package com.duowan.voice.room

import android.text.TextUtils
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.RoomFrom
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import service.ServiceLocator

/**
 * Singleton state: gender and seatType are cached and appended to most events. They stay at the
 * default "1" until reportEnterRoom or setSeatType runs. Every send is skipped when no IWellato is
 * registered.
 */
object RoomStatReporter {
    private var seatType = "1"
    private var gender = "1"
    /**
     * Refreshed from DeviceUtil by reportEnterRoom and sent only as the first field of the
     * enter-room event.
     */
    private var deviceId = "1"
    /**
     * Wall-clock milliseconds captured when reportEnterRoom runs, sent in that event's seventh
     * field.
     */
    private var startTime: Long = 0
    /**
     * Set by setApplyFrom and reused as the third field of reportResultCode, so setApplyFrom has
     * to run first or that field is empty.
     */
    private var applyFrom = ""
    private var beautyPreviewFrom = ""

    fun reportExit() {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "21602", "0005", "", gender, "",
                "", "", "", "", "", seatType
            )
    }

    fun reportEnterRoom(
        from: RoomFrom,
        code: Int,
        position: String,
        seatType: Int?,
        sid: Long,
        shareFromUid: Long
    ) {
        // Int?.toString() turns a null seat type into the text "null", which is then sent by every
        // later event until replaced.
        this.seatType = seatType.toString()
        deviceId = DeviceUtil.getDeviceId()
        val userService = ServiceLocator.get<IUserService>()
        val userInfo = userService?.getCurrentUserInfo()
        // Gender is "0" when no user service or user info is available or the user's gender is 0,
        // and "1" for any other value, so gender 2 also reports "1".
        gender = if (userInfo != null && userInfo.gender != 0) "1" else "0"
        startTime = System.currentTimeMillis()
        var fromInfo = ""
        // The sid is sent as fromInfo only for ROOM_LIST entries; other sources leave that field
        // empty.
        if (from == RoomFrom.ROOM_LIST) {
            fromInfo = sid.toString()
        }
        var inviteSid = ""
        var inviteShareFromUid = ""
        // Invite fields are filled only for ROOM_INVITE_FROM_IM, e.g. sid 123 and shareFromUid 456
        // become "123" and "456".
        if (from == RoomFrom.ROOM_INVITE_FROM_IM) {
            inviteSid = sid.toString()
            inviteShareFromUid = shareFromUid.toString()
        }
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0001",
                deviceId, // deviceId
                gender, // gender
                from.value.toString(), // from
                when (code) {
                    // Code 0 maps to result "1"; any other code, such as -3, maps to "2" and is
                    // also sent raw as "-3" in the next field.
                    0 -> "1"
                    else -> "2"
                },
                code.toString(), // errorCode
                "1",
                startTime.toString(), // starttime
                position,
                this.seatType,
                fromInfo,
                inviteSid,
                inviteShareFromUid
            )
    }

    fun reportRoomStat(result: String, userId: Long) {
        // Falls back to the LIVE_ROOM_5 business type when the live data holds no value yet.
        val liveTc = ZeusRoom.liveBzTypeLiveData.value ?: BusinessType.LIVE_ROOM_5.value
        ServiceLocator.get<IWellato>()
            ?.sendEvent("56003", "0014", userId.toString(), result, liveTc.toString())
    }

    fun reportGiftTab(result: String, firstTab: Int, secondTab: Int, tab: GiftDialogTab?) {
        // This local shadows the cached field and starts empty, so the branch below always runs;
        // the cached field is reached only through this.seatType.
        var seatType = ""
        if (TextUtils.isEmpty(seatType)) {
            // In a 1v1 session the seat type becomes "1" for video and "2" otherwise, including
            // when isVideo is unavailable; outside 1v1 the cached seat type is used.
            seatType =
                if (ServiceLocator.get<IVideoChatService>()
                        ?.isIn1v1Function()
                        .isTrue()
                ) {
                    when (ServiceLocator.get<IVideoChatService>()?.isVideo() ?: false) {
                        true -> "1"
                        else -> "2"
                    }
                } else this.seatType
        }
        // A null tab or tab value is sent as an empty string.
        val tabStr = tab?.value?.toString() ?: ""
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "10401",
                "0002",
                result,
                seatType,
                firstTab.toString(),
                secondTab.toString(),
                tabStr
            )

    }

    fun reportFrom(from: String, value: Int) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20702",
                "0014",
                "",
                gender,
                from,
                value.toString(),
                "",
                "",
                "",
                "",
                seatType
            )
    }

    fun reportCount(count: Int) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0034",
                count.toString()
            )
    }

    fun reportStages() {
        // Two events go out back to back, sub-IDs 0001 then 0003, with identical fields.
        ServiceLocator.get<IWellato>()
            ?.sendEvent("20703", "0001", "", gender, "", "", "", "", "", "", seatType)
        ServiceLocator.get<IWellato>()
            ?.sendEvent("20703", "0003", "", gender, "", "", "", "", "", "", seatType)
    }

    fun reportResult(result: String) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent("20703", "0002", result, gender, "", "", "", "", "", "", seatType)
    }

    fun reportClickLink(clickResult: String, linkResult: String, failResult: String) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0007",
                clickResult,
                gender,
                "",
                linkResult,
                failResult,
                "",
                "",
                "",
                seatType
            )
    }

    /**
     * The zero-based index is sent one-based: index 0 is reported as "1".
     */
    fun reportIndexClick(index: Int) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20702",
                "0007",
                (index + 1).toString(),
                gender,
                "",
                "",
                "",
                "",
                "",
                "",
                seatType
            )
    }

    fun reportRoleShow(userRoleType: String) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "21602",
                "0004",
                "",
                gender, // gender
                "",
                userRoleType,
                "",
                "",
                "",
                "",
                seatType
            )
    }

    fun reportRoleSelect(selected: Boolean, userRoleType: String) {
        // Selection is encoded as "2" when selected and "1" when not.
        var select = "1"
        if (selected) {
            select = "2"
        }
        // The seat type is sent twice here, in the third and ninth fields.
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "21602",
                "0007",
                select,
                gender, // gender
                seatType.toString(),
                userRoleType,
                "",
                "",
                "",
                "",
                seatType
            )
    }

    /**
     * Updates only the cached seat type used by later events; nothing is sent.
     */
    fun setSeatType(seatType: Int?) {
        this.seatType = seatType.toString()
    }

    fun reportView() {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "21602",
                "0006",
                "",
                gender, // gender
                "",
                "",
                "",
                "",
                "",
                "",
                seatType
            )
    }

    fun reportSubmit(id: Long, reason: String?, type: String?) {
        val wellato = ServiceLocator.get<IWellato>()
        // The gender slot is left empty here. A null or empty type is sent as "2", and the !! is
        // reached only after TextUtils.isEmpty has ruled out null. A null reason becomes an empty
        // string.
        wellato?.sendEvent(
            "21001", "0003", id.toString(), "", if (TextUtils.isEmpty(type)) "2" else type!!,
            reason ?: "", "", "", "", "", seatType
        )
    }

    fun setApplyFrom(applyFrom: String) {
        this.applyFrom = applyFrom
        ServiceLocator.get<IWellato>()
            ?.sendEvent("20701", "0003", "", gender, applyFrom, "", "", "", "", "", seatType)
    }

    fun reportResultCode(result: String, code: Int) {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0004",
                "",
                gender,
                applyFrom,
                result,
                "" + code,
                "",
                "",
                "",
                seatType
            )
    }

    fun reportBeautyPreviewFrom(showBeautyPreviewFrom: String) {
        beautyPreviewFrom = showBeautyPreviewFrom
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0009",
                "",
                gender,
                showBeautyPreviewFrom,
                "",
                "",
                "",
                "",
                "",
                seatType
            )
    }

    fun reportClose() {
        ServiceLocator.get<IWellato>()
            ?.sendEvent(
                "20701",
                "0006",
                "",
                gender,
                "",
                "",
                "",
                "",
                "",
                "",
                seatType
            )
    }
}
