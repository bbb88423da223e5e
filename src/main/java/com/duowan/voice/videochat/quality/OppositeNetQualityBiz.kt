/*
 * Decides whether the remote peer's network is poor, from a pair of the remote tracker data and
 * the room stats, using the VideoQuality state held by the data source. Missing input or state, a
 * receive bitrate of -1, or an already set opposite flag all give failure. Success comes only when
 * the verdict newly sets that flag.
 */
package com.duowan.voice.videochat.quality

import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.CommonLds
import com.dorvarex.velsanor.framework.util.isTrue
import com.thunder.livesdk.ThunderNotification.RoomStats
import app.log2.Log2
import signal.quality.WeakSignalDetector.TrackerPair

class OppositeNetQualityBiz(private val dataSource: CommonLds?) :
    Action<Pair<TrackerPair, RoomStats>, String> {

    private val tag = "OppositeNetQualityBiz"

    override fun actionResult(param: Pair<TrackerPair, RoomStats>?): Result<String> {
        param ?: return Result.failure(Exception(""))
        val uid = dataSource?.getTargetUid()
        val videoQuality = dataSource?.videoQuality
            ?: return Result.failure(Exception(""))
        // A missing bitrate becomes -1; VideoQuality.filterRoomStats also writes -1 when tracing
        // is disabled, and both cases are reported as the camera being off.
        val rxVideoBitrate = param.second?.rxVideoBitrate ?: -1
        if (rxVideoBitrate == -1) {
            return Result.failure(Exception("camera is off"))
        }
        // While the flag stays true, every call fails, so a poor remote network is reported once
        // until the flag is cleared.
        if (videoQuality.oppositeBadNetFlag.get() == true) {
            return Result.failure(Exception(""))
        }
        val trackerParam = param.first
        // For example, if the local rx is not weak and the bitrate is 150*1024 bps, that is below
        // the default lowBitRates of 204800, so the remote peer is judged poor even when its tx is
        // not weak.
        val quality = videoQuality.selfOutputLiveData.value
        // 本地下行较差时不判定为对端网络差
        if (quality?.rx?.weak != true &&
            (trackerParam?.tx?.weak == true ||
                rxVideoBitrate < videoQuality.lowBitRates)
        ) {
            videoQuality.oppositeBadNetFlag.getAndSet(true)
            Log2.info(
                tag,
                "1v1trace 远端网络环境较差 uid:$uid，" +
                        "远端上行(bps):${trackerParam?.tx}，" +
                        "本地下行(bps):${quality?.rx} " +
                        "视频包的接收码率(bps):$rxVideoBitrate"
            )
            return Result.success("")
        }
        return Result.failure(Exception(""))
    }
}
