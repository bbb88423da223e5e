/*
 * Holds the network and video quality state of a call with one remote peer. onNetworkQuality
 * routes each uid's tx/rx quality into either the self or the opposite TrackerPair.
 * filterRoomStats masks the bitrates of the room stats and publishes them only once a bitrate
 * source reports more than 2. oppositeQualityData couples the opposite TrackerPair with the room
 * stats as a Flow. The atomic flags, the LiveData and lowBitRates are read directly by the quality
 * biz objects built here, which share the same data source.
 */
package com.duowan.voice.videochat.quality

import app.auth.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import com.duowan.voice.videochat.link.CommonLds
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.switchMapPair as dynamicSourceLiveData
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.thunder.livesdk.ThunderEventHandler.LocalVideoStats
import com.thunder.livesdk.ThunderEventHandler.RemoteVideoStats
import com.thunder.livesdk.ThunderNotification.RoomStats
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.log2.Log2
import signal.quality.WeakSignalDetector.TrackerPair
import trycatch.TryCatchUtils
import java.util.concurrent.atomic.AtomicReference

class VideoQuality(private val linkDataSource: CommonLds) {

    private val tag = "VideoQuality"

    val selfBadNetFlag = AtomicReference<Boolean>(false)

    /**
     * 对端网络较差标记
     */
    val oppositeBadNetFlag = AtomicReference<Boolean>(false)

    /**
     * 自身上下网
     */
    val selfOutputLiveData = SafeLiveData(TrackerPair())

    /**
     * 本地摄像头分辨率
     */
    val localVideoStats = SafeLiveData<LocalVideoStats>(null)

    /**
     * 对端上下网
     */
    private val oppositeOutputLiveData = SafeLiveData(TrackerPair())

    /**
     * 房间流信息
     */
    val roomStatsLiveData = SafeLiveData<RoomStats>()

    val selfOutputFRBiz by lazy { SelfOutputFRBiz(linkDataSource) }
    val oppositeFrozenBiz by lazy { OppositeFrozenBiz(linkDataSource) }

    /**
     * 自身上下行网络质量biz控制
     */
    val selfNetBiz by lazy { SelfNetQualityBiz(linkDataSource) }
    /**
     * 对端上下行网络质量biz控制
     */
    val oppositeQuality by lazy { OppositeNetQualityBiz(linkDataSource) }

    val remoteVideoStatsFlow = MutableStateFlow(RemoteVideoStats())

    private var bitrateSource: LiveData<Long>? = null

    /**
     * Built from oppositeOutputLiveData and roomStatsLiveData; its Pair of TrackerPair and
     * RoomStats matches the input type of OppositeNetQualityBiz.
     */
    val oppositeQualityData = oppositeOutputLiveData.dynamicSourceLiveData {
        roomStatsLiveData
    }.asFlow()

    /**
     * Read from the COMMON_1V1 config once, on first access. It falls back to 200*1024 = 204800
     * when the object or the key is absent.
     */
    val lowBitRates by lazy {
        (AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)
            ?.optInt("lowBitRates", 200 * 1024)
            ?: 200 * 1024)
        .apply {
            Log2.info(tag, "lowBitRates:$this")
        }
    }

    fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        TryCatchUtils.tryCatch({
            var isSelf = false
            // Both the literal "0" and the logged-in user's id count as self; every other uid,
            // null included, updates the opposite tracker.
            if (uid == "0" || uid == AccountManager.getLoggedInUserId().toString()) {//自己的
                isSelf = true
            }

            val liveData = if (isSelf) {
                selfOutputLiveData
            } else {
                oppositeOutputLiveData
            }

            val value = liveData.value
            value?.rx?.recordQuality(rxQuality)
            value?.tx?.recordQuality(txQuality)
            // The current instance was changed in place and is reassigned so that the update goes
            // through the LiveData as well.
            liveData.value = value
            Log2.debug(
                this@VideoQuality.tag,
                "onNetworkQuality ${if (isSelf) "self" else "target"}:$uid $value"
            )
        }, {
            Log2.info(this@VideoQuality.tag, "onNetworkQuality [uid: $uid]$it")
        })

    }

    fun onOppositeRoomStats(stats: RemoteVideoStats?, enableTrace: Boolean) {
        // Null stats, or stats arriving while tracing is off, are dropped before anything is
        // emitted.
        stats ?: return
        if (enableTrace.not()) return
        // emit suspends, so it is launched in the data source's scope instead of being called
        // directly.
        linkDataSource.getScope().launch {
            remoteVideoStatsFlow.emit(stats)
        }
    }

    fun filterRoomStats(stats: RoomStats, enableTrace: Boolean, isChatting: Boolean) {
        if (enableTrace.not()) {
            // -1 marks the receive bitrate as unusable, and OppositeNetQualityBiz then fails with
            // "camera is off".
            stats.rxVideoBitrate = -1
        }

        if (isChatting.not()) {
            stats.txVideoBitrate = -1
        }

        // The stats are changed even when they are not published. A null source or value counts as
        // 0, so nothing is published until setBitrateSource supplies a source above 2.
        val netSpeed = bitrateSource?.value ?: 0L
        if (netSpeed > 2L) {
            roomStatsLiveData.value = stats
        }
    }

    /**
     * Only the reference is kept; filterRoomStats reads its current value on each call.
     */
    fun setBitrateSource(data: SafeLiveData<Long>?) {
        bitrateSource = data
    }

    fun updateLocalVideoStats(stats: LocalVideoStats?) {
        localVideoStats.postValue(stats)
    }
}
