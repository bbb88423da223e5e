/*
 * Detects a run of samples where video is enabled but the bitrate is zero or less, and reports it
 * once through the feedback service. Any healthy sample resets the counters. Subclasses may
 * override reportNoVideo but must call it. The threshold is read from app config once.
 */
package com.duowan.voice.videochat.quality.stream

import androidx.annotation.CallSuper
import auth.AccountUtil
import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.feedback.IFeedback
import service.ServiceLocator
import java.util.concurrent.atomic.AtomicBoolean

open class SelfChecker : IVStreamChecker {
    /**
     * Read on first use; falls back to 6 when the config object or key is missing.
     */
    private val configSize by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.COMMON_1V1)?.optInt("video_size_0", 6) ?: 6
    }
    private var noVideoCount = 0
    private var bitrateSum = 0
    val reported = AtomicBoolean(false)

    override fun check(uid: Long, videoEnable: Boolean, rxBitrateInBps: Int) {
        if (videoEnable && rxBitrateInBps <= 0) {
            noVideoCount += 1
            bitrateSum += rxBitrateInBps
            // True once the run exceeds the threshold: with a size of 6, the seventh consecutive
            // bad sample triggers. A size of 0 or less never falls in the range, so nothing is
            // reported.
            if (getSize() in 1..(noVideoCount - 1) && bitrateSum == 0) {
                // getAndSet makes the report one-shot; this class never clears reported.
                if (!reported.getAndSet(true)) {
                    reportNoVideo(uid)
                }
            }
        } else {
            noVideoCount = 0
            bitrateSum = 0
        }
    }

    @CallSuper
    open fun reportNoVideo(uid: Long) {
        Log2.info("SelfChecker", "触发了连续${getSize()}s无视频上报")
        ServiceLocator.serviceLookup.getService(IFeedback::class.java)?.feedbackException(
            ReportCodeURI.NO_VIDEO_DATA, "1001",
            "连续${getSize()}s无视频_${AccountUtil.getLoggedInUserId()}_target:$uid"
        ) {

        }
    }

    fun getSize(): Int {
        return configSize
    }
}
