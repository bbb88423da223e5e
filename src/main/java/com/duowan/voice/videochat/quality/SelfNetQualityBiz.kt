/*
 * Reacts to weak-signal tracker pairs by offering the user a lower stream quality. Every call
 * passes a chain of guards: the lazily read config switch, the shared videoQuality state from
 * CommonLds, its selfBadNetFlag, and the current send bitrate against lowBitRates. If either
 * direction of the pair is weak, it sets selfBadNetFlag and queues a SwitchStreamQualityDialog of
 * type "network". SelfOutputFRBiz checks and sets the same flag, so once either one sets it, later
 * samples here return early.
 */
package com.duowan.voice.videochat.quality

import android.os.Bundle
import com.duowan.voice.action.Action
import com.duowan.voice.videochat.link.CommonLds
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import log.Logger3
import app.scene.GlobalScene
import signal.quality.WeakSignalDetector

class SelfNetQualityBiz(val dataSource: CommonLds) : Action<WeakSignalDetector.TrackerPair, Unit> {
    private val tag = "SelfNetQualityBiz"

    private val self by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optJSONObject("selfFrameRate")
    }

    private val qualitySwitch by lazy {
        // A missing config object or key leaves the check enabled.
        val enabled = self?.optBoolean("qualitySwitch", true) ?: true
        Logger3.info(tag, "qualitySwitch:$enabled")
        enabled
    }

    override fun actions(pair: WeakSignalDetector.TrackerPair?) {
        if (pair == null) return

        if (!qualitySwitch) return
        val quality = dataSource.videoQuality ?: return
        if (quality.selfBadNetFlag.get() == true) return
        // Missing room stats count as bitrate 0, which then passes the threshold check below.
        val selfStats = quality.roomStatsLiveData.value?.txVideoBitrate ?: 0
        if (selfStats == -1) return
        // Only low bitrates go on; e.g. with lowBitRates 300, a bitrate of 250 continues and 400
        // returns.
        if (selfStats > quality.lowBitRates) return
        if (pair.tx.weak || pair.rx.weak) {
            // Set before queueing so that later pairs stop at the flag check and no second dialog
            // is queued.
            quality.selfBadNetFlag.getAndSet(true)
            // True when no lower video mode exists; the dialog then shows only an OK button and a
            // check-network message.
            val lowest = LiveSdkService.getLowerVideoModeInfo() == null
            Logger3.info(tag, "1v1trace 自己网络环境较差:lowest:$lowest $pair ")
            val task = DialogTask.Builder().setDialogClass(SwitchStreamQualityDialog::class.java)
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .setBundle(
                    Bundle().apply {
                        putString("type", "network")
                        // The dialog calls this fetcher and casts the returned data source to
                        // ILinkDS to switch the stream.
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
