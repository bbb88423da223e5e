/*
 * Routes each room stats sample to two checkers, both tagged with the friend uid. The transmitted
 * bitrate is checked against the local send flag, and the received bitrate against the peer's
 * receive flag.
 */
package com.duowan.voice.videochat.quality.stream

import com.thunder.livesdk.ThunderNotification

class StreamQualityMonitor {
    private val selfChecker = SelfChecker()
    private val oppositeChecker = OppositeChecker()
    fun reportStats(friendUid: Long, stats: ThunderNotification.RoomStats, oppositeVideoRx: Boolean, selfVideoTx: Boolean) {
        //本地
        selfChecker.check(friendUid, selfVideoTx, stats.txVideoBitrate)
        //对方
        oppositeChecker.check(friendUid, oppositeVideoRx, stats.rxVideoBitrate)
    }

}
