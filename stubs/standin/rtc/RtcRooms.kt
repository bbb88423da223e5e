// In-process stand-in for the RTC media server behind the Thunder SDK: which users are in which
// media room and what each of them publishes. Engines (com.thunder.livesdk.ThunderEngine) join here,
// and the stand-in server publishes the streams of the users it plays.
package standin.rtc

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object RtcRooms {

    /** What [uid] sends into a room. */
    data class Stream(val uid: String, val audio: Boolean, val video: Boolean)

    /** Told about the other members of the room it joined with. */
    interface Member {
        fun onPeerJoined(room: String, uid: String)
        fun onPeerStream(room: String, stream: Stream)
        fun onPeerLeft(room: String, uid: String)
        /** Bytes [from] sent along its stream (media extra info). */
        fun onPeerExtraInfo(room: String, from: String, data: ByteArray) {}
    }

    private class Entry(val uid: String, val member: Member?)

    private val members = ConcurrentHashMap<String, CopyOnWriteArrayList<Entry>>()
    private val watchers = ConcurrentHashMap<String, CopyOnWriteArrayList<Member>>()
    private val streams = ConcurrentHashMap<String, ConcurrentHashMap<String, Stream>>()

    /** [uid] enters [room]; [member] is told about the members already there and their streams. */
    fun join(room: String, uid: String, member: Member?) {
        val list = members.getOrPut(room) { CopyOnWriteArrayList() }
        list.removeAll { it.uid == uid }
        for (other in list) {
            other.member?.onPeerJoined(room, uid)
            member?.onPeerJoined(room, other.uid)
        }
        list.add(Entry(uid, member))
        streams[room]?.values?.filter { it.uid != uid }?.forEach { member?.onPeerStream(room, it) }
    }

    /** [uid] leaves [room]: its stream ends and the others are told. */
    fun leave(room: String, uid: String) {
        val list = members[room] ?: return
        list.removeAll { it.uid == uid }
        streams[room]?.remove(uid)
        list.forEach { it.member?.onPeerLeft(room, uid) }
        watchers[room]?.forEach { it.onPeerLeft(room, uid) }
        if (list.isEmpty()) {
            members.remove(room)
            streams.remove(room)
        }
    }

    /** [uid] sends (or stops sending) audio and video in [room]; the other members are told. */
    fun publish(room: String, uid: String, audio: Boolean, video: Boolean) {
        val stream = Stream(uid, audio, video)
        val roomStreams = streams.getOrPut(room) { ConcurrentHashMap() }
        if (audio || video) roomStreams[uid] = stream else roomStreams.remove(uid)
        members[room]?.filter { it.uid != uid }?.forEach { it.member?.onPeerStream(room, stream) }
        watchers[room]?.forEach { it.onPeerStream(room, stream) }
    }

    /**
     * [member] follows the streams of [room] without being in it (a cross-room subscription):
     * it is told about the streams there now and later.
     */
    fun watch(room: String, member: Member) {
        val list = watchers.getOrPut(room) { CopyOnWriteArrayList() }
        if (!list.contains(member)) list.add(member)
        streams[room]?.values?.forEach { member.onPeerStream(room, it) }
    }

    fun unwatch(room: String, member: Member) {
        watchers[room]?.remove(member)
    }

    /** Passes [data] from [uid] to the other members of [room]. */
    fun sendExtraInfo(room: String, uid: String, data: ByteArray) {
        members[room]?.filter { it.uid != uid }?.forEach { it.member?.onPeerExtraInfo(room, uid, data) }
    }

    fun isMember(room: String, uid: String): Boolean = members[room]?.any { it.uid == uid } == true

    fun streamOf(room: String, uid: String): Stream? = streams[room]?.get(uid)

    fun membersOf(room: String): List<String> = members[room]?.map { it.uid }.orEmpty()

    /** The rooms [uid] is in. */
    fun roomsOf(uid: String): List<String> = members.filterValues { list -> list.any { it.uid == uid } }.keys.toList()

    /** Empties every room. For tests. */
    fun reset() {
        members.clear()
        streams.clear()
        watchers.clear()
    }
}
