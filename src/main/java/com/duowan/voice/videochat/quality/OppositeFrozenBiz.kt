/*
 * Decides from remote video stats whether the other side's video has frozen badly enough to flag
 * it. actionResult returns success only on the call that sets videoQuality.oppositeBadNetFlag to
 * true, and every other path returns a failure whose message names the reason. The first
 * firstDelay calls are skipped. After that, each frozenRate above level extends a run counter, and
 * any lower rate resets it to zero. Thresholds come lazily from the OppositeFrozen object in the
 * COMMON_1V1 config, with defaults of 30, 4 and 3.
 */
package com.duowan.voice.videochat.quality

import app.log2.Log2
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.CommonLds
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.thunder.livesdk.ThunderEventHandler

class OppositeFrozenBiz(val dataSource: CommonLds?) : Action<ThunderEventHandler.RemoteVideoStats, String> {

    /**
     * Length of the current run of consecutive stats whose frozenRate exceeds level.
     */
    var hitCount = 0
    /**
     * Counts the calls that pass the null and flag checks, and is compared with firstDelay before
     * it increments.
     */
    var callCount = 0
    private val tag = "OppositeFrozenBiz"

    private val frozenConfig by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optJSONObject("OppositeFrozen")
    }

    private val level by lazy {
        (frozenConfig?.optInt("level", 30) ?: 30).also {
            Log2.info(tag, "level:$it")
        }
    }

    private val firstDelay by lazy {
        (frozenConfig?.optInt("firstDelay", 4)
            ?: 4).also { Log2.info(tag, "firstDelay:$it") }
    }

    private val count by lazy {
        (frozenConfig?.optInt("count", 3) ?: 3).also {
            Log2.info(tag, "count:$it")
        }
    }

    override fun actionResult(obj: ThunderEventHandler.RemoteVideoStats?): Result<String> {
        if (obj == null) {
            return Result.failure(Exception("null 0"))
        }

        val videoQuality = dataSource?.videoQuality ?: return Result.failure(Exception("null 1"))
        // Once the flag is set, every later call fails here, so success is returned at most once
        // while the flag stays true.
        if (videoQuality.oppositeBadNetFlag.get() == true) {
            return Result.failure(Exception("shown"))
        }

        // Post-increment: with firstDelay 4, the calls that see callCount 0 to 3 fail, so the
        // fifth such call is the first one evaluated.
        if (callCount++ < firstDelay) {
            return Result.failure(Exception("count less"))
        }

        // A frozenRate of -1 returns before hitCount is touched, so it neither extends nor breaks
        // a run.
        if (obj.frozenRate == -1) {
            return Result.failure(Exception("-1"))
        }

        val hit = obj.frozenRate > level

        if (hit) {
            hitCount++
        } else {
            hitCount = 0
        }

        // With level 30 and count 3, the rates 35, 40 and 50 bring hitCount to 3 on the third call
        // and set the flag, while 35 followed by 20 resets it to 0.
        if (hitCount == count) {

            videoQuality.oppositeBadNetFlag.getAndSet(true)

            Log2.info(
                tag,
                "1v1trace 远端发生视频卡顿的累计时长百分比 uid:${dataSource?.getTargetUid()}" +
                    "\nfrozenRate:${obj.frozenRate}"
            )
            return Result.success("")
        }
        return Result.failure(Exception("no"))
    }
}
