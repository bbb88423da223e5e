package com.dorvarex.velsanor.ktv.components.song

import app.log2.Log2
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.base.RequestHelper
import com.findyou.proto.nano.KtvPlayCenter

/**
 * 点歌相关请求 (server ktvPlayCenter): the music SDK's license, the songs to order, ordering a song, switching to
 * the next song and the room's current song. Every answer comes back on the main thread; a
 * failed request answers null (or false). The play center's own request messages are not in
 * KtvPlayCenter: a song order carries the song, the other requests no body (the connection names
 * the user and the room).
 */
object ChoseSongRepository {

    private const val TAG = "ChoseSongRepository"
    private const val SERVER = "ktvPlayCenter"

    /** The copyrighted-music SDK's license for this app; not tied to a room. */
    fun applyLicense(callback: (KtvPlayCenter.ApplyLicenseResp?) -> Unit) {
        RequestHelper.request(
            Unit, "applyLicense", SERVER,
            KtvPlayCenter.ApplyLicenseResp::class.java, { resp: KtvPlayCenter.ApplyLicenseResp? ->
                Log2.info(TAG, "applyLicense code ${resp?.code}")
                callback(resp)
            }, followComponentLifecycle = false
        )
    }

    /** The songs the user can order (the play center's catalogue); null when the request failed. */
    fun getSongList(callback: (Array<KtvPlayCenter.SongItem>?) -> Unit) {
        RequestHelper.request(Unit, "getSongList", SERVER, KtvPlayCenter.SongListResp::class.java, { resp: KtvPlayCenter.SongListResp? ->
            Log2.info(TAG, "getSongList code ${resp?.code} songs ${resp?.songs?.size}")
            callback(resp?.songs?.takeIf { resp.code == 0 })
        })
    }

    /** Orders [song] for the current user; true when the server took the order. */
    fun choseSong(song: KtvPlayCenter.SongInfo, callback: (Boolean) -> Unit) {
        RequestHelper.request(song, "choseSong", SERVER, KtvPlayCenter.Result::class.java, { resp: KtvPlayCenter.Result? ->
            Log2.info(TAG, "choseSong ${song.detail?.musicId} code ${resp?.code}")
            val ok = resp?.code == 0
            if (ok) {
                KtvModule.getKtvChoseSongService()?.addAlreadyChoseMusic(song.detail?.musicId)
            }
            callback(ok)
        })
    }

    /**
     * Orders a preloaded [songItem] for a user who took a mic seat to sing it; true when the
     * server took the order.
     */
    fun requestChoseSongNoInMic(songItem: KtvPlayCenter.SongItem, callback: (Boolean) -> Unit) {
        RequestHelper.request(songItem, "choseSongNoInMic", SERVER, KtvPlayCenter.Result::class.java, { resp: KtvPlayCenter.Result? ->
            Log2.info(TAG, "choseSongNoInMic ${songItem.musicInfo?.musicId} code ${resp?.code}")
            val ok = resp?.code == 0
            if (ok) {
                KtvModule.getKtvChoseSongService()?.addAlreadyChoseMusic(songItem.musicInfo?.musicId)
            }
            callback(ok)
        })
    }

    /** Moves the user's ordered song [musicId] to the top of the room's queue. */
    fun orderTop(musicId: String, callback: (Boolean) -> Unit) {
        RequestHelper.request(KtvPlayCenter.ChoseSongInfo().apply { this.musicId = musicId }, "orderTop", SERVER,
            KtvPlayCenter.Result::class.java, { resp: KtvPlayCenter.Result? ->
                Log2.info(TAG, "orderTop $musicId code ${resp?.code}")
                callback(resp?.code == 0)
            })
    }

    /** Takes the user's ordered song [musicId] off the room's queue. */
    fun deleteSong(musicId: String, callback: (Boolean) -> Unit) {
        RequestHelper.request(KtvPlayCenter.ChoseSongInfo().apply { this.musicId = musicId }, "deleteSong", SERVER,
            KtvPlayCenter.Result::class.java, { resp: KtvPlayCenter.Result? ->
                Log2.info(TAG, "deleteSong $musicId code ${resp?.code}")
                callback(resp?.code == 0)
            })
    }

    /** Ends the song being sung; the server then broadcasts the next one (switchNextMusicBroadCast). */
    fun switchNextMusic(sid: Long, callback: (Boolean) -> Unit) {
        RequestHelper.request(Unit,
            "switchNextMusic", SERVER, KtvPlayCenter.Result::class.java, { resp: KtvPlayCenter.Result? ->
                Log2.info(TAG, "switchNextMusic sid $sid code ${resp?.code}")
                callback(resp?.code == 0)
            })
    }

    /** The song the room is singing now; null when none or the request failed. */
    fun getCurrentMusic(sid: Long, callback: (KtvPlayCenter.KtvCurrentMusicInfo?) -> Unit) {
        RequestHelper.request(Unit, "getCurrentMusic", SERVER,
            KtvPlayCenter.KtvCurrentMusicInfo::class.java, { resp: KtvPlayCenter.KtvCurrentMusicInfo? ->
                Log2.info(TAG, "getCurrentMusic sid $sid ${resp?.curMusic?.musicInfo?.musicId}")
                callback(resp)
            })
    }
}
