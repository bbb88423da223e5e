/*
 * Holds face-mask state for a video chat as LiveData flags plus plain phase flags. startFaceMask
 * publishes the start and sticker flags and subscribes to the face monitor's target-has-face data,
 * whose updates drive the cover flag only while the masking phase lasts. A drop-down event or an
 * unlock unicast, received through the Sly registration in init, marks the mask as lifted by gift.
 * clearData resets the cover, sticker and monitoring.
 */
package com.duowan.voice.videochat.facemask

import androidx.lifecycle.Observer
import app.log2.Log2
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import com.duowan.voice.videochat.facemonitor.IFaceMonitorDS
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import unicast.UnicastEvent

open class FaceMaskDataSource : AbsDataSource(), IFaceMaskDS {
    companion object {
        private const val TAG = "FaceMaskDataSource"
    }

    /**
     * Exposed as faceMaskProgressViewVisibilityLiveData; both the drop-down event and the unlock
     * unicast set it false.
     */
    val faceMaskProgressLiveData = SafeLiveData<Boolean>()

    val faceMaskStartLiveData = SafeLiveData<Boolean>()

    val faceMaskStickerLiveData = SafeLiveData<Boolean>()

    var mFaceMaskStickerShown = false

    /**
     * Once true, showFaceMaskSticker does nothing; it is set by the drop-down event and the unlock
     * unicast, and clearData leaves it as is.
     */
    var mFaceMaskDropDownGiftFlag = false

    /**
     * Starts true. handleDropDownFaceMaskEvent, and FaceMaskComponent when the cost type leaves 2,
     * set it false, which ends the masking phase for good.
     */
    var mInFaceMaskTime = true

    override val faceMaskDropDownGiftFlag: Boolean
        get() = mFaceMaskDropDownGiftFlag

    val faceMaskCoverLiveData = SafeLiveData<Boolean>()
    /**
     * Last non-null value received, kept only so a change is logged once rather than on every
     * update.
     */
    private var targetHasFace: Boolean? = null

    @DontProguardClass
    data class VideoChatConfig(
        val faceMaskStickerUrl: String,
        val md5: String?,
        val name: String?
    )

    init {
        Sly.register(this)
    }

    /**
     * One stored instance, so removeObserver in stopTargetFaceMonitoring detaches exactly what
     * startFaceMask attached.
     */
    private val targetHasFaceObserver = Observer<Boolean> {
        onTargetHasFaceChanged(it)
    }

    /**
     * Inside the masking phase the cover is the inverse of the value: hasFace false sets the cover
     * true, hasFace true sets it false; after the phase, the first update unsubscribes and clears
     * the cover instead.
     */
    private fun onTargetHasFaceChanged(hasFace: Boolean?) {
        hasFace ?: return
        if (targetHasFace != hasFace) {
            Log2.info(TAG, "targetHasFace: $hasFace isInMaskTime:$mInFaceMaskTime")
            targetHasFace = hasFace
        }
        if (!mInFaceMaskTime) {
            stopTargetFaceMonitoring() // 不在遮脸阶段
            return
        }
        faceMaskCoverLiveData?.setValue(!hasFace)
    }

    /**
     * mInFaceMaskTime and mFaceMaskDropDownGiftFlag are not reset here, so an ended phase stays
     * ended.
     */
    override fun clearData() {
        super.clearData()
        Log2.info(TAG, "clearData")
        faceMaskCoverLiveData.setValue(false)
        removeFaceMaskSticker()
        stopTargetFaceMonitoring()
    }

    /**
     * Does not remove the sticker or unsubscribe directly; ending the phase makes the next face
     * update call stopTargetFaceMonitoring.
     */
    @MessageBinding
    fun handleDropDownFaceMaskEvent(event: FaceMaskDropDownEvent) {
        Log2.info(TAG, "handleDropDownFaceMaskEvent")
        faceMaskProgressLiveData.setValue(false)
        this.mFaceMaskDropDownGiftFlag = true
        faceMaskCoverLiveData.setValue(false)
        mInFaceMaskTime = false
    }

    /**
     * Parsing runs first, so malformed data logs an error and changes no state; unlike the
     * drop-down event it removes the sticker but leaves the cover and the masking phase alone.
     */
    @MessageBinding(scheduler = 0)
    fun onServiceUnicast(event: UnicastEvent) {
        if (
            event.serverName == "livePlay"
            && event.funcName == "maskedFemaleUnlockVeilUnicast"
        ) {
            try {
                val rsp = VelsanorLiveplay.MaskedFemaleUnlockVeilUnicast.parseFrom(event.data)
                mFaceMaskDropDownGiftFlag = true
                faceMaskProgressViewVisibilityLiveData.setValue(false)
                removeFaceMaskSticker()
                Log2.info(TAG, "maskedFemaleUnlockVeilUnicast, rsp:$rsp")
            } catch (e: Exception) {
                Log2.errorWithThrowable(TAG, "parse maskedFemaleUnlockVeilUnicast fail", e)
            }
        }
    }

    /**
     * 展示遮脸贴纸
     */
    fun showFaceMaskSticker() {
        Log2.info(TAG, "showFaceMaskSticker mFaceMaskDropDownGiftFlag $mFaceMaskDropDownGiftFlag")
        if (mFaceMaskDropDownGiftFlag) return
        mFaceMaskStickerShown = true
        // The shown flag is already true at this point, so a missing config, service or sticker
        // API still leaves it set with nothing downloaded.
        val videoChatConfig = AppConfigV2.getObject(AppConfigKey.VIDEO_CHAT_COMMON_CONFIG, VideoChatConfig::class.java)
        if (videoChatConfig != null) {
            val url = videoChatConfig.faceMaskStickerUrl
            Log2.info(TAG, "showFaceMaskSticker with url = $url.")
            val videoBeautyService = ServiceLocator.getService(IVideoBeautyService::class.java)
            if (videoBeautyService != null) {
                val stickerApi = videoBeautyService.stickerApi
                if (stickerApi != null) {
                    stickerApi.downloadByClick(0, videoChatConfig.name ?: "play_type_face_mask_sticker", url, "", videoChatConfig.md5)
                }
            }
        }
    }

    /**
     * 停止遮脸检测
     */
    fun stopTargetFaceMonitoring() {
        // Without a face monitor data source nothing is removed; the cover is reset only when it
        // currently reads true.
        getDataSource(IFaceMonitorDS::class.java)?.targetHasFaceData?.removeObserver(targetHasFaceObserver)
        if (faceMaskCoverLiveData.value.isTrue()) {
            faceMaskCoverLiveData.setValue(false)
        }
    }

    /**
     * 开始遮脸
     */
    fun startFaceMask() {
        faceMaskStartLiveData.setValue(true)
        if (!isCall()) {
            // 显示贴纸
            faceMaskStickerLiveData.setValue(true)
        }
        // observeForever is not tied to a lifecycle, so the observer stays until
        // stopTargetFaceMonitoring removes it.
        getDataSource(IFaceMonitorDS::class.java)?.targetHasFaceData?.observeForever(targetHasFaceObserver)
    }

    fun removeFaceMaskSticker() {
        Log2.info(TAG, "removeFaceMaskSticker")
        mFaceMaskStickerShown = false
        faceMaskStickerLiveData.setValue(false)
        val videoBeautyService = ServiceLocator.getService(IVideoBeautyService::class.java)
        if (videoBeautyService != null) {
            val stickerApi = videoBeautyService.stickerApi
            if (stickerApi != null) {
                stickerApi.emptyChosenSticker()
            }
        }
    }

    override val faceMaskProgressViewVisibilityLiveData: SafeLiveData<Boolean> get() {
        return faceMaskProgressLiveData
    }

    override val showFaceMaskCoverData: SafeLiveData<Boolean> get() {
        return faceMaskCoverLiveData
    }

    override val isInFaceMaskTime: Boolean
        get() = mInFaceMaskTime

    /**
     * 从服务端拉取遮脸礼物信息
     */
    suspend fun fetchMaskedGiftInfo(): VelsanorLiveplay.GetMaskedGiftInfoResp? = FaceMaskRepository().getMaskedGiftInfoReq(targetUid = getTargetUid())

    @DontProguardClass
    data class FaceMaskProgressViewStatus(var curSecond: Int, var totalSeconds: Int)
}
