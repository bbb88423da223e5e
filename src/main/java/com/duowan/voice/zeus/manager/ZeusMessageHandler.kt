/*
 * Routes server broadcast events to handlers and applies them to the room state kept in ZeusRoom,
 * ZeusStreamManager and GlobalRoomManager. Events are matched by their service name and function
 * name. For group events, dispatchEvent picks a handler. Each handler decodes its protobuf
 * payload, falling back to a default message when decoding throws, and most compare the message's
 * sid with ZeusSid.sid before changing anything. Room changes are made in place on
 * ZeusRoom.roomInfo and then pushed back through ZeusRoom.updateRoomInfo. handleLiveEvent covers
 * two live-publish broadcasts for the other event type. The converters reshape interconnect
 * records into the connect and seat-stream forms the room stores.
 */
package com.duowan.voice.zeus.manager

import broadcast.BroadcastStrGroupEvent
import events.BroadcastEvent
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusAllRepository
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import log.DebugLogger

/**
 * Holds no fields of its own; every piece of state it reads or writes belongs to the objects it
 * calls.
 */
object ZeusMessageHandler {

    /**
     * These private accessors read the server name, function name and data of each event type for
     * the routing methods.
     */
    private fun BroadcastStrGroupEvent.serviceName() = serverName

    private fun BroadcastStrGroupEvent.functionName() = funcName

    private fun BroadcastStrGroupEvent.payload() = data

    private fun BroadcastEvent.serviceName() = serverName

    private fun BroadcastEvent.functionName() = funcName

    private fun BroadcastEvent.payload() = data

    /**
     * Copies one ConnectingInfo into a new LiveConnectInfo field by field. The numeric connectId
     * becomes a string, and only the layout's position and size are copied, into a fresh
     * SeatLayout.
     */
    fun toLiveRoomInfo(update: Lpfm2ClientInterconnect.ConnectingInfo): Lpfm2ClientLiveroom.LiveConnectInfo {
        val info = Lpfm2ClientLiveroom.LiveConnectInfo()
        info.sid = update.sid
        info.user = update.user
        info.status = update.status
        info.role = update.role
        info.connectId = update.connectId.toString()
        info.mediaType = update.mediaType
        info.audioStatus = update.audioStatus
        val layout = Lpfm2ClientLiveroom.SeatLayout()
        layout.position = update.layout.position
        layout.size = update.layout.size
        info.layout = layout
        info.startTime = update.startTime
        info.extend = update.extend
        return info
    }

    /** The seat stream of one linked user: the seat is its layout position. */
    fun toMicStreamInfo(update: Lpfm2ClientInterconnect.ConnectingInfo): Lpfm2ClientLiveroom.MicStreamInfo {
        val info = Lpfm2ClientLiveroom.MicStreamInfo()
        info.user = update.user
        info.status = update.status
        info.roleType = update.role
        info.mediaType = update.mediaType
        info.audioState = update.audioStatus
        // micStatus is 1 only when the connect status is exactly 1; a status of 2 or 0 gives
        // micStatus 0.
        info.micStatus = if (update.status == 1) 1 else 0
        // With no layout, the seat index falls back to 0.
        info.seat = Lpfm2ClientLiveroom.Seat().apply { index = update.layout?.position ?: 0 }
        // The room finds a seat by its mic info's position and reads each seat's stream info.
        info.micInfo = Lpfm2ClientLiveroom.MicInfo().apply { position = info.seat.index; uid = update.user?.uid ?: 0L; user = update.user; mediaType = update.mediaType }
        // Stream info starts as an empty message and nothing here fills it.
        info.streamInfo = Lpfm2ClientLiveroom.StreamInfo()
        return info
    }

    fun BroadcastStrGroupEvent.onMediaTypeUpdate() {
        // Every handler uses this decode pattern: a parsing error never leaves the method, and the
        // handler continues with a default-valued message instead.
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientInterconnect.MediaTypeUpdate>(Lpfm2ClientInterconnect.MediaTypeUpdate::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientInterconnect.MediaTypeUpdate::class.java.newInstance()
        }
        val roomInfo = ZeusRoom.roomInfo
        // Changes happen only when the sid matches and a room is loaded. Every connect entry whose
        // user uid equals msg.uid gets the new media type, so repeated entries for one user all
        // change.
        if (msg.sid == ZeusSid.sid && roomInfo != null) {
            roomInfo.connectInfos?.forEach {
                if (it.user.uid == msg.uid) {
                    it.mediaType = msg.mediaType
                }
            }
        }

        // This call runs whether or not the sid matched and whether or not roomInfo is null, and
        // it passes the message's uid along.
        ZeusRoom.updateRoomInfo(roomInfo, msg.uid)
    }

    fun BroadcastStrGroupEvent.onSwitchLiveMode() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientLivepublish.SwitchLiveModeBroadcast>(Lpfm2ClientLivepublish.SwitchLiveModeBroadcast::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientLivepublish.SwitchLiveModeBroadcast::class.java.newInstance()
        }

        val roomInfo = ZeusRoom.roomInfo
        if (msg.sid == ZeusSid.sid) {
            // With no room or no live info the new mode is dropped, but updateRoomInfo below still
            // runs.
            roomInfo?.liveInfo?.liveMode = msg.liveMode
        }

        ZeusRoom.updateRoomInfo(roomInfo)
    }

    fun BroadcastStrGroupEvent.onExitChannel() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientChannel.ExitChannelBroadcast>(Lpfm2ClientChannel.ExitChannelBroadcast::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientChannel.ExitChannelBroadcast::class.java.newInstance()
        }

        // This sid is a string, so ZeusSid.sid is converted before comparing. The users are
        // rebuilt with the broadcast's own sid.
        if (msg.sid == ZeusSid.sid.toString()) {
            // Exit and enter both hand their user list to updateChannelUsers.
            GlobalRoomManager.updateChannelUsers(msg.channelUser.map { toChannelUser(msg.sid, it) })
        }
    }

    fun BroadcastStrGroupEvent.onInterconnectUpdate() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientInterconnect.InterconnectUpdate>(
                Lpfm2ClientInterconnect.InterconnectUpdate::class.java.newInstance(), payload()
            )
        } catch (t: Throwable) {
            Lpfm2ClientInterconnect.InterconnectUpdate::class.java.newInstance()
        }

        DebugLogger.info(
            "ServiceMessageHelper",
            "interconnectUpdateBroadcast ${msg.connectingInfo.size} $msg "
        )

        val roomInfo = ZeusRoom.roomInfo
        // Replaces the whole connect list (and the seat streams made from it) with no sid check.
        // It must happen before updateFromBroadcast so the stream manager reads the new list.
        roomInfo?.connectInfos = toLiveRoomInfoArray(msg.connectingInfo)
        // Both arrays are built from the same connectingInfo array, so index i of micStreamInfos
        // describes the same user as index i of connectInfos.
        roomInfo?.micStreamInfos = Array(msg.connectingInfo.size) { toMicStreamInfo(msg.connectingInfo[it]) }
        // This call is made even when roomInfo is null.
        ZeusStreamManager.updateFromBroadcast(roomInfo)

        // Each updateInfo entry, which is separate from connectingInfo, is announced as online
        // only after the full list has been applied.
        msg.updateInfo.forEach {
            ZeusStreamManager.notifyStreamOnline(toMicStreamInfo(it))
        }
    }

    fun BroadcastStrGroupEvent.onEnterChannel() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientChannel.EnterChannelBroadcast>(Lpfm2ClientChannel.EnterChannelBroadcast::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientChannel.EnterChannelBroadcast::class.java.newInstance()
        }

        if (msg.sid == ZeusSid.sid.toString()) {
            val users = msg.channelUser.map { toChannelUser(msg.sid, it) }
            GlobalRoomManager.updateChannelUsers(users)
        }
    }

    fun BroadcastStrGroupEvent.onUpdateLiveInfo() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientLivepublish.UpdateLiveInfoBroadcast>(Lpfm2ClientLivepublish.UpdateLiveInfoBroadcast::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientLivepublish.UpdateLiveInfoBroadcast::class.java.newInstance()
        }

        if (msg.sid == ZeusSid.sid) {
            val roomInfo = ZeusRoom.roomInfo
            for (item in msg.updateInfo) {
                DebugLogger.info(
                    "ServiceMessageHelper",
                    "updateLiveInfo $item"
                )
                // Type codes: 1 sets the title, 2 sets the cover URL, and 4 sets the live publish
                // content. Any other type is logged and then ignored.
                when (item.type) {
                    1 -> {
                        roomInfo?.liveInfo?.title = item.value
                    }
                    2 -> {
                        roomInfo?.liveInfo?.coverUrl = item.value
                    }
                    4 -> {
                        // When no status exists yet, a new LivePublishStatus that carries only the
                        // content is set.
                        if (ZeusRoom.livePublishLiveData.value == null) {
                            ZeusRoom.livePublishLiveData.value =
                                Lpfm2ClientLivepublish.LivePublishStatus().apply {
                                    this.content = item.value
                                }
                        } else {
                            ZeusRoom.livePublishLiveData.value?.content = item.value
                            // reassign so observers see the changed content
                            ZeusRoom.livePublishLiveData.value = ZeusRoom.livePublishLiveData.value
                        }
                    }
                }
            }

            // This call sits inside the sid branch, so a broadcast for another sid leaves the room
            // untouched.
            ZeusRoom.updateRoomInfo(roomInfo)
        }
    }

    fun BroadcastStrGroupEvent.onChannelUserCountChange() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientChannel.UserCountChangeBroadcast>(Lpfm2ClientChannel.UserCountChangeBroadcast::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientChannel.UserCountChangeBroadcast::class.java.newInstance()
        }

        if (msg.sid == ZeusSid.sid.toString()) {
            // postValue can be called off the main thread. The count is published as a string, so
            // 42 becomes "42".
            GlobalRoomManager.userCount.postValue(msg.userCount.toString())
        }
    }

    /**
     * Handles two live-publish broadcasts for BroadcastEvent and returns true when the event is
     * one of them. Unlike dispatchEvent, there is no sid check, and parseFrom is not wrapped, so a
     * payload that fails to parse throws to the caller.
     */
    fun handleLiveEvent(event: BroadcastEvent): Boolean {
        if (event.serviceName() == "lpfm2LivePublish" && event.functionName() == "changeLiveRoomTypeBroadcast"
        ) {
            val msg = Lpfm2ClientLivepublish.ChangeLiveRoomTypeBroadcast.parseFrom(event.payload())
            ZeusRoom.updateLiveBzType(msg.bzType)
            return true
        } else if (event.serviceName() == "lpfm2LivePublish" && event.functionName() == "switchLiveModeBroadcast"
        ) {
            val msg = Lpfm2ClientLivepublish.SwitchLiveModeBroadcast.parseFrom(event.payload())
            ZeusRoom.updateLiveMode(msg.liveMode)
            return true
        }
        return false
    }

    /**
     * Follows the same steps as onMediaTypeUpdate, but writes audioStatus to every matching
     * connect entry.
     */
    fun BroadcastStrGroupEvent.onAudioStatusUpdate() {
        val msg = try {
            MessageNano.mergeFrom<Lpfm2ClientInterconnect.AudioStatusUpdate>(Lpfm2ClientInterconnect.AudioStatusUpdate::class.java.newInstance(), payload())
        } catch (t: Throwable) {
            Lpfm2ClientInterconnect.AudioStatusUpdate::class.java.newInstance()
        }
        val roomInfo = ZeusRoom.roomInfo
        if (msg.sid == ZeusSid.sid && roomInfo != null) {
            roomInfo.connectInfos?.forEach {
                if (it.user.uid == msg.uid) {
                    it.audioStatus = msg.audioStatus
                }
            }
        }

        ZeusRoom.updateRoomInfo(roomInfo, msg.uid)
    }

    /**
     * Keeps order and size: element i is the conversion of update[i], and an empty input gives an
     * empty result.
     */
    fun toLiveRoomInfoArray(update: Array<Lpfm2ClientInterconnect.ConnectingInfo>): Array<Lpfm2ClientLiveroom.LiveConnectInfo> {
        return Array(update.size) { i ->
            toLiveRoomInfo(update[i])
        }
    }

    /**
     * The first branch whose service and function names match runs and returns true. Any pair not
     * listed returns false.
     */
    fun dispatchEvent(event: BroadcastStrGroupEvent): Boolean {
        if (event.serviceName() == "lpfm2LivePublish" && event.functionName() == "changeLiveRoomTypeBroadcast") {
            val msg = try {
				MessageNano.mergeFrom<Lpfm2ClientLivepublish.ChangeLiveRoomTypeBroadcast>(Lpfm2ClientLivepublish.ChangeLiveRoomTypeBroadcast::class.java.newInstance(), event.payload())
			} catch (t: Throwable) {
				Lpfm2ClientLivepublish.ChangeLiveRoomTypeBroadcast::class.java.newInstance()
			}

            // On a matching sid, the new bz type is applied first, and then the room info is
            // fetched again using the sid as a string.
            if (msg.sid == ZeusSid.sid) {
                ZeusRoom.updateLiveBzType(msg.bzType)
                ZeusAllRepository.fetchRoomInfo(ZeusSid.sid.toString())
            }

            // Returns true even when the sid did not match, so the event still counts as handled.
            return true
        } else if (event.serviceName() == "lpfm2LivePublish" && event.functionName() == "switchLiveModeBroadcast") {
            event.onSwitchLiveMode()
            return true
        } else if (event.serviceName() == "lpfm2Channel" && event.functionName() == "channelUpdatedBroadcast") {
            // This event is consumed without any further handling.
            return true
        } else if (event.serviceName() == "lpfm2Interconnect" && event.functionName() == "interconnectUpdateBroadcast") {
            event.onInterconnectUpdate()
            return true
        } else if (event.serviceName() == "lpfm2Interconnect" && event.functionName() == "mediaTypeUpdateBroadcast") {
            event.onMediaTypeUpdate()
            return true
        } else if (event.serviceName() == "lpfm2Interconnect" && (event.functionName() == "audioStatusUpdateUnicast" || event.functionName() == "audioStatusUpdateBroadcast")) {
            event.onAudioStatusUpdate()
            return true
        } else if (event.serviceName() == "lpfm2LivePublish" && event.functionName() == "updateLiveInfoBroadcast") {
            event.onUpdateLiveInfo()
            return true
        } else if (event.serviceName() == "lpfm2Channel" && "channelUserCountChangeBroadcast" == event.functionName()) {
            event.onChannelUserCountChange()
            return true
        }  else if (event.serviceName() == "lpfm2Channel" && "enterChannelBroadcast" == event.functionName()) {
            event.onEnterChannel()
            return true
        }  else if (event.serviceName() == "lpfm2Channel" && "exitChannelBroadcast" == event.functionName()) {
            event.onExitChannel()
            return true
        }

        return false
    }

    /** A broadcast's channel user as the room's user list keeps it (sid, user and role). */
    private fun toChannelUser(sid: String, info: Lpfm2ClientChannel.ChannelUserInfo) =
        Lpfm2ClientChannel.ChannelUser().apply {
            this.sid = sid
            user = info.user
            // The single roleId is wrapped in a one-element array, so 3 becomes [3].
            roleId = intArrayOf(info.roleId)
        }
}
