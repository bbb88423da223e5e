/*
 * Starts and stops the camera preview through IVideoChatService, and a previewing flag makes
 * repeated calls harmless. A second startPreview is skipped until stopPreview runs, and
 * stopPreview acts only after a start. The view model registers with Sly when it is created and
 * unregisters in onCleared. While registered, a ScenesMessage with the scene name "Test" makes it
 * ask the video beauty service to restart.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import app.event.face.ScenesMessage
import app.log2.Log2
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

class BeautyPreviewViewModel : ViewModel() {
    init {
        Sly.register(this)
    }

    /**
     * Set by startPreview and cleared by stopPreview; the activity calls both again on foreground
     * and background changes, so this flag is what stops duplicate starts.
     */
    private var previewing = false

    @MessageBinding
    fun registerBeauty(event: ScenesMessage){
        if (event.scenesName == "Test") {
            ServiceLocator.getService(IVideoBeautyService::class.java)?.restart()
        }
    }
    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
    }

    /**
     * Only writes a log entry and releases nothing.
     */
    fun destroyComponent() {
        Log2.info(TAG, "destroyComponent")
    }

    fun startPreview(preView: FrameLayout) {
        if (previewing) {
            Log2.info(TAG, "has already startPreview,not preview")
            return
        }
        Log2.info(TAG, "startPreview，preView:$preView")
        // The config value is read as an integer percentage and scaled to a float, so a value of
        // 35 becomes 0.35.
        val openMouthValue = AppConfigV2.getInt(AppConfigKey.OPEN_MOUTH_VALUE) / 100f
        val config = VideoEffectConfig.Builder().setOpenMouthValue(openMouthValue).build()
        ServiceLocator.getService(IVideoChatService::class.java)?.startPreview(preView, config)
        Log2.info(TAG, "startPreview openMouthValue:$openMouthValue")
        // The flag is set even when the service lookup returns null, so no later start is tried
        // until stopPreview clears it.
        previewing = true
    }

    fun stopPreview() {
        if (previewing) {
            ServiceLocator.run {
                // The minimized state of the one-to-one video chat is passed to stopPreview as
                // isScale.
                val isScale = getService(IVideoChatService::class.java)?.is1v1Minimized().isTrue()
                Log2.info(TAG,"stopPreview 最小化且是视频速配或贴纸的预览页调用的stopPreview is1v1Minimized"+isScale)
                getService(IVideoChatService::class.java)?.stopPreview(isScale)
                Log2.info(TAG, "stopPreview")
            }
            previewing = false
        }
    }

    companion object {
        const val TAG = "BeautyPreviewViewModel"
    }
}
