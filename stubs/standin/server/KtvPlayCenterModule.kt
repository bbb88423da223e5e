// Part of the in-process stand-in for the app's servers: the KTV play center (ktvPlayCenter) of the
// voice rooms: the music SDK's license, the song catalogue (getSongList), the songs ordered in a room, the song being sung and the
// switch to the next one, broadcast to the room.
package standin.server

import com.findyou.proto.nano.KtvPlayCenter
import com.google.protobuf.nano.MessageNano
import standin.rtc.RtcRooms

/**
 * The play center. Its requests name no room: a user's room is the channel whose media room the
 * user's app has joined ([RtcRooms]). Each room has the song being sung and a queue of ordered
 * songs. A song can be ordered only when it is in the catalogue, the operator's `ktvPlayCenter` /
 * `songs` (a list of KtvMusicInfo); the music SDK's license is `ktvPlayCenter` / `license`
 * (ApplyLicenseInfo).
 *
 * An order costs the song's price as the order names it (SongInfo.cost, paid from the user's coins,
 * [RevenueModule]; refused when they do not pay it) and goes to the end of the queue; when nothing is sung it is sung at once. The singer ends
 * a song with switchNextMusic: the first song of the queue is sung next. Every change of the song
 * being sung is broadcast to the room's group ([GROUP_TYPE], sid) as switchNextMusicBroadCast: the
 * song and its singer, or no song, and how many songs wait.
 */
object KtvPlayCenterModule : ServerModule {

    const val SERVICE = "ktvPlayCenter"

    /** The group type of the rooms' broadcast channel the app subscribes (VideoChatConfig). */
    const val GROUP_TYPE = 8877L

    const val CODE_NO_LICENSE = 1
    const val CODE_NOT_IN_ROOM = 2
    const val CODE_NO_SONG = 3
    const val CODE_NOT_ORDERED = 4
    const val CODE_NOT_SINGER = 5
    const val CODE_NOT_ENOUGH = 6

    /** A song [uid] ordered. */
    class Order(val uid: Long, val music: KtvPlayCenter.KtvMusicInfo, val cost: Int)

    /** One room's songs: the one being sung and the queue after it. */
    class RoomSongs {
        var current: Order? = null
        val queue = mutableListOf<Order>()
    }

    /** Each room's songs by sid. */
    fun rooms(state: ServerState) = state.table<Long, RoomSongs>("ktvPlayCenter.rooms")

    private fun Call.result(code: Int, message: String = "") = KtvPlayCenter.Result().also {
        it.code = code
        it.message = message
    }

    /** The room of the caller, 0 when its app is in none. */
    private fun Call.roomOf(): Long =
        RtcRooms.roomsOf(uid.toString()).mapNotNull { it.toLongOrNull() }.firstOrNull { it > 0L } ?: 0L

    private fun Call.song(musicId: String?): KtvPlayCenter.KtvMusicInfo? =
        OperatorConfig(state, SERVICE).messages<KtvPlayCenter.KtvMusicInfo>("songs").firstOrNull { it.musicId == musicId }

    /** Registers a function whose request carries no body. */
    private fun StandInServer.handleNoBody(function: String, block: Call.() -> MessageNano) =
        register(SERVICE, function) { call -> MessageNano.toByteArray(call.block()) }

    override fun install(server: StandInServer) {
        server.handleNoBody("applyLicense") {
            requireLogin()
            val license = OperatorConfig(state, SERVICE).message<KtvPlayCenter.ApplyLicenseInfo>("license")
            KtvPlayCenter.ApplyLicenseResp().apply {
                code = if (license == null) CODE_NO_LICENSE else 0
                info = license
            }
        }
        server.handleNoBody("getSongList") {
            requireLogin()
            KtvPlayCenter.SongListResp().apply {
                songs = OperatorConfig(state, SERVICE).messages<KtvPlayCenter.KtvMusicInfo>("songs")
                    .map { music -> KtvPlayCenter.SongItem().also { it.musicInfo = music } }.toTypedArray()
            }
        }
        server.handle<KtvPlayCenter.SongInfo>(SERVICE, "choseSong") { req ->
            order(req.detail?.musicId, req.cost)
        }
        server.handle<KtvPlayCenter.SongItem>(SERVICE, "choseSongNoInMic") { req ->
            order(req.musicInfo?.musicId, 0)
        }
        server.handle<KtvPlayCenter.ChoseSongInfo>(SERVICE, "orderTop") { req ->
            val uid = requireLogin()
            val sid = roomOf()
            if (sid == 0L) return@handle result(CODE_NOT_IN_ROOM, "not in a room")
            val room = rooms(state).getOrPut(sid) { RoomSongs() }
            synchronized(room) {
                val order = room.queue.firstOrNull { it.uid == uid && it.music.musicId == req.musicId }
                    ?: return@handle result(CODE_NOT_ORDERED, "song not ordered")
                room.queue.remove(order)
                room.queue.add(0, order)
            }
            result(0)
        }
        server.handle<KtvPlayCenter.ChoseSongInfo>(SERVICE, "deleteSong") { req ->
            val uid = requireLogin()
            val sid = roomOf()
            if (sid == 0L) return@handle result(CODE_NOT_IN_ROOM, "not in a room")
            val room = rooms(state).getOrPut(sid) { RoomSongs() }
            synchronized(room) {
                if (!room.queue.removeAll { it.uid == uid && it.music.musicId == req.musicId }) {
                    return@handle result(CODE_NOT_ORDERED, "song not ordered")
                }
            }
            result(0)
        }
        server.handleNoBody("switchNextMusic") {
            val uid = requireLogin()
            val sid = roomOf()
            if (sid == 0L) return@handleNoBody result(CODE_NOT_IN_ROOM, "not in a room")
            val code = switchNext(server, sid, uid)
            result(code, if (code == 0) "" else "not the singer")
        }
        server.handleNoBody("getCurrentMusic") {
            requireLogin()
            val sid = roomOf()
            currentInfo(state, rooms(state)[sid]?.current)
        }
    }

    /**
     * The singer [uid] ends the song of room [sid]: the queue's first song is sung next, and the
     * room hears it. [CODE_NOT_SINGER] when [uid] is not the one singing.
     */
    fun switchNext(server: StandInServer, sid: Long, uid: Long): Int {
        val room = rooms(server.state).getOrPut(sid) { RoomSongs() }
        synchronized(room) {
            if (room.current?.uid != uid) return CODE_NOT_SINGER
            room.current = if (room.queue.isEmpty()) null else room.queue.removeAt(0)
        }
        broadcastNext(server, sid, room)
        return 0
    }

    private fun Call.order(musicId: String?, cost: Int): KtvPlayCenter.Result {
        val uid = requireLogin()
        val sid = roomOf()
        if (sid == 0L) return result(CODE_NOT_IN_ROOM, "not in a room")
        val music = song(musicId) ?: return result(CODE_NO_SONG, "no such song")
        if (cost > 0) {
            val paid = synchronized(RevenueModule.balances(state)) {
                if (RevenueModule.balance(state, uid) < cost) false
                else RevenueModule.credit(state, uid, RevenueModule.COINS, -cost.toLong()) >= 0L
            }
            if (!paid) return result(CODE_NOT_ENOUGH, "not enough coins")
        }
        val room = rooms(state).getOrPut(sid) { RoomSongs() }
        val startsNow = synchronized(room) {
            val order = Order(uid, music, cost)
            if (room.current == null) {
                room.current = order
                true
            } else {
                room.queue.add(order)
                false
            }
        }
        if (startsNow) broadcastNext(server, sid, room)
        return result(0)
    }

    /** The song being sung as the app reads it; an empty PlayingMusic when none. */
    private fun currentInfo(state: ServerState, order: Order?) = KtvPlayCenter.KtvCurrentMusicInfo().apply {
        curMusic = KtvPlayCenter.PlayingMusic().also { it.musicInfo = order?.music }
        if (order != null) {
            definitionInfo = order.music.definitionInfo
            curMusicLyricsUrl = order.music.lyricsUrl
            val profile = ProfileModule.profiles(state)[order.uid]
            curMusicSinger = KtvPlayCenter.KtvSingerInfo().also {
                it.singerUid = order.uid
                it.singerNickName = profile?.nickName.orEmpty()
                it.singerAvatarUrl = profile?.avatarUrl.orEmpty()
            }
        }
    }

    private fun broadcastNext(server: StandInServer, sid: Long, room: RoomSongs) {
        val message = synchronized(room) {
            KtvPlayCenter.NextSongBroadcast().apply {
                count = room.queue.size
                room.current?.let { order ->
                    song = currentInfo(server.state, order)
                    singer = KtvPlayCenter.KtvUserInfo().also { it.uid = order.uid }
                }
            }
        }
        server.broadcast(GROUP_TYPE, sid, SERVICE, "switchNextMusicBroadCast", message)
    }
}
