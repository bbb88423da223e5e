/*
 * Holds one song's id, name, duration, lyrics URL and singer, plus a mutable bitrate and play
 * token, built by the companion factory from either a KtvMusicInfo or a KtvCurrentMusicInfo proto.
 * Two songs are equal when their musicId and their singer's uid match, so name, duration, URL,
 * bitrate and token play no part.
 */
package ktv.music

import com.findyou.proto.nano.KtvPlayCenter

class SongInfo(
    val musicId: String,
    val musicName: String,
    val duration: Int,
    val lyricsUrl: String,
    val singerInfo: SingerInfo,
    var bitrate: String? = "",
    var playToken: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SongInfo
        if (musicId != other.musicId) return false
        if (singerInfo != other.singerInfo) return false
        return true
    }

    /**
     * Combines the musicId hash with the singer hash, which is the uid hash, so it matches equals.
     */
    override fun hashCode(): Int {
        var result = musicId.hashCode()
        result = 31 * result + singerInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "SongInfo(musicId=$musicId, musicName=$musicName, " +
                "duration=$duration, lyricsUrl=$lyricsUrl, singerInfo=$singerInfo, "+
                "bitrate=$bitrate, playToken=$playToken)"
    }

    companion object SongInfoFactory {

        /**
         * A null proto gives null. Bitrate comes from the first definitionInfo entry, or "" when
         * that list is empty, and playToken keeps its default "".
         */
        fun fromPlayInfo(info: KtvPlayCenter.KtvMusicInfo?): SongInfo? {
            if (info == null) return null
            return info.run {
                SongInfo(
                    musicId = musicId,
                    musicName = musicName,
                    duration = duration,
                    lyricsUrl = lyricsUrl,
                    bitrate = definitionInfo.firstOrNull()?.bitrate ?: "",
                    singerInfo = SingerInfo.fromSingerProto(singerInfo)
                )
            }
        }

        /**
         * The current-info message carries the lyrics URL and singer beside the song itself, so
         * those two are read from the outer message, not from musicInfo.
         */
        fun fromCurrentInfo(info: KtvPlayCenter.KtvCurrentMusicInfo): SongInfo? {
            return info.run {
                // run is inline, so this return leaves fromCurrentInfo with null when no song info
                // is set.
                val song = curMusic.musicInfo ?: return null
                return SongInfo(
                    musicId = song.musicId,
                    musicName = song.musicName,
                    duration = song.duration,
                    bitrate = definitionInfo.firstOrNull()?.bitrate ?: "",
                    lyricsUrl = curMusicLyricsUrl,
                    singerInfo = SingerInfo.fromSingerProto(curMusicSinger)
                )
            }
        }
    }
}
