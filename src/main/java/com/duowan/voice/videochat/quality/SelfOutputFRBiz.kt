/*
 * Watches local encoder stats and offers a stream-quality downgrade when the device keeps
 * producing fewer frames than configured. After skipping a configured number of first samples,
 * each sample's encoder output rate is expressed as a percentage of the configured rate.
 * Consecutive samples below the threshold are counted, and any sample at or above it resets the
 * count. When the count reaches selfFRLowCount, it sets the shared selfBadNetFlag and queues a
 * SwitchStreamQualityDialog of type "device". sampleCount and lowCount belong to this instance and
 * are never reset here.
 */
package com.duowan.voice.videochat.quality

import android.os.Bundle
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.CommonLds
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.thunder.livesdk.ThunderEventHandler
import log.Logger3
import app.scene.GlobalScene

class SelfOutputFRBiz(val dataSource: CommonLds?) : Action<ThunderEventHandler.LocalVideoStats, Unit> {
    private val tag = "SelfOutputFRBiz"
    private val self by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optJSONObject("selfFrameRate")
    }
    /**
     * Threshold in percent of the configured frame rate; samples below it count as low.
     */
    private val selfFRLevel by lazy {
        val level = self?.optInt("selfFRLevel", 60) ?: 60
        Logger3.info(tag, "selfFRLevel:$level")
        level
    }
    /**
     * Number of initial samples that are dropped before any are evaluated.
     */
    private val selfFRFirstDelay by lazy {
        val delay = self?.optInt("selfFRFirstDelay", 4) ?: 4
        Logger3.info(tag, "selfFRFirstDelay:$delay")
        delay
    }
    /**
     * Number of consecutive low samples needed to trigger the prompt.
     */
    private val selfFRLowCount by lazy {
        val result = self?.optInt("selfFRLowCount", 3) ?: 3
        Logger3.info(tag, "selfFRLowCount:$result")
        result
    }


    private var sampleCount = 0

    private var lowCount = 0

    override fun actions(stats: ThunderEventHandler.LocalVideoStats?) {
        if (stats == null) return
        val quality = dataSource?.videoQuality ?: return
        if (quality.selfBadNetFlag.get() == true) return
        // Guards the division below, which would otherwise divide by zero.
        if (stats.configFrameRate == 0) return

        // ignore the first samples while the encoder settles
        if (sampleCount++ < selfFRFirstDelay) return

        val outputFrameRate = stats.encoderOutputFrameRate

        // output frame rate as a percentage of the configured one
        val percent = 100f * outputFrameRate / (stats.configFrameRate * 1f)
        if (percent < selfFRLevel) {
            lowCount += 1
        } else {
            lowCount = 0
        }

        // Equality means only the sample that brings the run exactly to the limit triggers; with
        // the default of 3, the third low sample in a row fires.
        if (lowCount == selfFRLowCount) {
            quality.selfBadNetFlag.getAndSet(true)
            Logger3.info(tag, "1v1trace 自己机器较差，帧率低:$percent")
            // True when no lower video mode exists, which makes the dialog show only the
            // check-network message.
            val lowest = LiveSdkService.getLowerVideoModeInfo() == null
            val task = DialogTask.Builder().setDialogClass(SwitchStreamQualityDialog::class.java)
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .setBundle(
                    Bundle().apply {
                        putString("type", "device")
                        putParcelable("resultFetcher", object : ResultFetcher() {
                            override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                return dataSource
                            }
                        })
                        putBoolean("lowest", lowest)
                    }
                ).build()

            VDialogManager.enqueue(task)

        }
    }
}
