/*
 * Detects whether faces appear in the local camera feed and exchanges that state with the remote
 * side as media extra info. initFaceMonitor registers as the link's extra-info callback and loads
 * the send interval from app config. For non-male users in play type two, it keeps registering for
 * face frames until that succeeds. While the link is LIVING, each local frame becomes a
 * FaceDetectResult sent over the link, and results received from the target uid update
 * hasFaceData. clearData undoes these registrations and resets hasFaceData to true.
 */
package com.duowan.voice.videochat.facemonitor

import androidx.lifecycle.Observer
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.google.protobuf.nano.MessageNano
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderEventHandler
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import app.vip2.isCurrentUserMale

open class FaceMonitorDataSource : AbsDataSource(), IFaceMonitorDS, Observer<FaceDetectionResult>,
    IThunderMediaExtraInfoCallback {
    /**
     * Read from app config; sendInterval is compared against System.currentTimeMillis differences,
     * so it is in milliseconds.
     */
    @DontProguardClass
    data class FaceMonitorTipsTriggerConfig(var sendInterval: Int, var detectFemaleFace: Boolean)


    private var faceTargetFlag = false

    /**
     * Set from the target uid's received hasFace; clearData resets it to true.
     */
    private val hasFaceData = SafeLiveData<Boolean>()

    /**
     * A single message reused for every send, with only hasFace set here.
     */
    private val faceDetectResult = VelsanorLiveplay.FaceDetectResult()

    /**
     * Throttles sends outside play type two: with an interval of 1000 and the last send at 5000,
     * frames are dropped until 6000.
     */
    private var lastSendTime = 0L
    private var sendInterval = 1000

    companion object {
        private const val TAG = "FaceMonitorDataSource"
        /**
         * Live-time second at which the masked toast is shown.
         */
        private const val REPORT_FACE_MASK_TOAST_TIME = 10
    }

    /**
     * Live time arrives in ms and is cut to whole seconds, so 10500 becomes 10 and any value from
     * 10000 to 10999 can trigger the toast.
     */
    private val startLiveTimeObserver = Observer<Long> {
        val sec = (it / 1000).toInt()
        if (!isCurrentUserMale() && isPlayTypeTwo(getPlayType())) {
            val faceMaskDS = getDataSource(IFaceMaskDS::class.java)
            if (faceMaskDS?.isInFaceMaskTime.isTrue()) {
                Logger.debug(TAG, "in face mask time, return")
                if (getPlayType() == 2
                    && sec == REPORT_FACE_MASK_TOAST_TIME
                ) {
                    ToastUtil.showShortToast(AppContextHolder.getString(R.string.free_video_chat_face_masked_tips))
                }
            }
        }
    }

    override fun clearData() {
        super.clearData()
        Logger.info(TAG, "clearData")
        // Reset after the registrations so the UI no longer reports a missing face.
        hasFaceData.value = true
        ServiceLocator.getService(IVideoEffectService::class.java)?.removeObserveFaceFrameData(this)
        getDataSource(ILinkDS::class.java)?.setMediaExtraInfoCallback(null)
        stopObservingStartLiveTime()
    }

    /**
     * The message is parsed before the uid check, and only the target uid's result is stored;
     * hasFace 1 means a face and any other value, such as -1, means none.
     */
    override fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, sequence: Int) {
        data?.let {
            // Parses only the reported length from the buffer's position; bytes that do not parse
            // are logged and dropped.
            val receiveData = try {
                val bytes = ByteArray(sequence)
                // duplicate leaves the caller's buffer position unchanged.
                it.duplicate().get(bytes)
                VelsanorLiveplay.FaceDetectResult.parseFrom(bytes)
            } catch (e: Exception) {
                Logger.info(TAG, "onRecvMediaExtraInfo parse failed $e")
                return
            }
            if (uid == getTargetUid().toString()) {
                getHasFaceData().value = receiveData.hasFace == 1
            }
        }
    }

    override fun onRecvMixAudioInfo(p0: String?, p1: ArrayList<ThunderEventHandler.MixAudioInfo>?) {
        // ...do nothing
    }

    override fun onRecvMixVideoInfo(p0: String?, p1: ArrayList<ThunderEventHandler.MixVideoInfo>?) {
        // ...do nothing
    }

    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
        Logger.info(TAG, "onSendMediaExtraInfoFailedStatus status = $status")
    }

    /**
     * Called for each local face frame, where SINGLE or MULTI counts as a face. Frames are dropped
     * when they fall inside the throttle window or when the link is not LIVING.
     */
    override fun onChanged(value: FaceDetectionResult?) {
        val currentTimeMillis = System.currentTimeMillis()
        val hasFaces = value?.faceType == FaceDetectionResult.FaceType.SINGLE ||
            value?.faceType == FaceDetectionResult.FaceType.MULTI
        if (!isPlayTypeTwo(getPlayType()) && currentTimeMillis - lastSendTime < sendInterval) {
            Logger.info(TAG, "send too frequently:$hasFaces")
            return
        }

        val linkStatus = getDataSource(ILinkDS::class.java)?.getLinkStatusLiveData()?.value
        if (linkStatus != LinkStatus.LIVING) {
            return
        }

        // Updated before the null check, so a null frame restarts the interval without sending
        // anything.
        lastSendTime = currentTimeMillis

        var report = 0

        value?.let {
            when (it.faceType) {
                FaceDetectionResult.FaceType.SINGLE, FaceDetectionResult.FaceType.MULTI -> {
                    report = 1
                }
                else -> {
                    // Any other face type, including a null type on a non-null frame, is reported
                    // as no face.
                    report = -1
                }
            }

            faceDetectResult.hasFace = report // 1 有脸 -1 无脸
            val bytes = MessageNano.toByteArray(faceDetectResult)
            val byteBuffer = ByteBuffer.wrap(bytes)
            // Sent together with its byte length; the returned status is only logged.
            val status = getDataSource(ILinkDS::class.java)?.sendMediaExtraInfo(byteBuffer, bytes.size)
            Logger.info(
                TAG,
                "sendMediaExtraInfoResult with hasFace = ${faceDetectResult.hasFace} report = ${faceDetectResult.report} status = $status"
            )
        }
    }

    fun setFaceTargetFlag(flag: Boolean) {
        faceTargetFlag = flag
    }

    fun getHasFaceData(): SafeLiveData<Boolean> {
        return hasFaceData
    }

    /**
     * The same live data as getHasFaceData, exposed through IFaceMonitorDS.
     */
    override val targetHasFaceData: SafeLiveData<Boolean> get() {
        return hasFaceData
    }

    fun initFaceMonitor() {
        Logger.info(TAG, "initFaceMonitor isMale = ${isCurrentUserMale()}")
        // Registered before the frame loop, so target results are parsed even for users who never
        // send.
        getDataSource(ILinkDS::class.java)?.setMediaExtraInfoCallback(this)
        AppConfigV2.getObject<FaceMonitorTipsTriggerConfig>(
            AppConfigKey.FACE_MONITOR_TRIGGER_CONFIG,
            FaceMonitorTipsTriggerConfig::class.java
        )?.let {
            // Replaces the 1000 ms default only when the config is present.
            sendInterval =
                it.sendInterval
        }

        // Only non-male users in play type two observe local frames; other users only receive.
        if (!isCurrentUserMale() && isPlayTypeTwo(getPlayType())) {
            getLifeScope().launch(Dispatchers.Default) {
                // 注册人脸帧回调，失败则每 200ms 重试，直到成功或协程取消
                while (true) {
                    // If the job was cancelled during a registration attempt, the observer is
                    // removed again so it does not stay registered.
                    val job = coroutineContext[Job]
                    val result = ServiceLocator.getService(IVideoEffectService::class.java)?.observeFaceFrameData(
                        this@FaceMonitorDataSource
                    )
                    if (job != null && !job.isActive) {
                        ServiceLocator.getService(IVideoEffectService::class.java)?.removeObserveFaceFrameData(
                            this@FaceMonitorDataSource
                        )
                    }

                    "result:$result"
                    if (result == true || (job != null && !job.isActive)) {
                        break
                    } else {
                        delay(200)
                    }
                }
            }
        }

        // observeForever has no lifecycle owner, so clearData removes this observer through
        // stopObservingStartLiveTime.
        getDataSource(IRevenueDS::class.java)?.startLiveTimeData
            ?.observeForever(startLiveTimeObserver)
    }

    private fun stopObservingStartLiveTime() {
        getDataSource(IRevenueDS::class.java)?.startLiveTimeData
            ?.removeObserver(startLiveTimeObserver)
    }

}
