/*
 * Holds a mutable snapshot of a live room, copied once from an optional RoomInfoV2 at
 * construction; when that is null, every field keeps its default.
 */
package app.liveroom

import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser

class RoomState(roomInfoV2: VelsanorLiveplay.RoomInfoV2?) {

    var sid: Long = 1
    var title: String = ""

    var hostUser: VelsanorUser.UserInfo? = null
    /**
     * Read fresh from hostUser each time, so this is 0 until a host is set.
     */
    val hostUid: Long get() = hostUser?.uid ?: 0

    var coverUrl: String = ""
    var labelUrl: String = ""
    var label: String = ""
    val guestAvatarUrls: MutableList<String> = mutableListOf()
    var lock: Boolean = false
    var liveBzType: Int = 1
    var channelType: Int = 1

    init {
        if (roomInfoV2 != null) {
            sid = roomInfoV2.sid
            title = roomInfoV2.title
            coverUrl = roomInfoV2.coverUrl
            hostUser = roomInfoV2.hostUser
            liveBzType = roomInfoV2.liveBzType
            channelType = roomInfoV2.channelType
            labelUrl = roomInfoV2.roomLableUrl
            label = roomInfoV2.roomLable
            lock = roomInfoV2.isLock
            // Copies the entries into this object's own list; the val reference never changes.
            if (roomInfoV2.guestAvatarUrls.isNotEmpty()) {
                guestAvatarUrls.addAll(roomInfoV2.guestAvatarUrls.asList())
            }
        }
    }
}
