package ktv.music

import com.tencent.txcopyrightedmedia.ITXCMMusicTrack
import com.tencent.txcopyrightedmedia.TXCMMusicInfo
import java.util.LinkedList
import java.util.concurrent.BlockingDeque

/**
 * isStreamFinish is volatile, so a write on one thread is visible to others without locking.
 * isPrepared is not.
 */
data class MusicStreamData(
    val bytes: BlockingDeque<LinkedList<ByteArray>>,
    val musicTrack: ITXCMMusicTrack,
    val musicInfo: TXCMMusicInfo,
    var isPrepared: Boolean = false,
    @Volatile var isStreamFinish: Boolean = false
) {
    override fun toString(): String {
        return "MusicStreamData(bytes size = ${bytes.size}, musicTrack duration=${musicTrack.duration}, musicInfo=$musicInfo, isPrepared=$isPrepared), isStreamFinish=$isStreamFinish)"
    }
}
