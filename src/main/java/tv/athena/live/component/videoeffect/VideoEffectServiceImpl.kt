/*
 * Wraps one VideoEffectManager behind a lock and forwards lifecycle, effect and face-observation
 * calls to it. init builds a fresh manager after destroying any earlier one, and register,
 * consumeEffect and the observer methods then act on that manager. The no-argument init uses
 * createDefaultConfig. Every method that touches the manager holds the same ReentrantLock, so
 * calls from different threads run one at a time. Before the first init, every call does nothing,
 * and the Boolean methods return false.
 */
package tv.athena.live.component.videoeffect

import androidx.lifecycle.Observer
import java.util.concurrent.locks.ReentrantLock
import tv.athena.annotation.ServiceRegister
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper
import app.vip2.isCurrentUserMale

@ServiceRegister(serviceInterface = IVideoEffectService::class)
class VideoEffectServiceImpl : IVideoEffectService {

    /**
     * Reentrancy matters here: init(config) calls deInit while it already holds this lock, and a
     * non-reentrant lock would deadlock at that point.
     */
    private val reentrantLock = ReentrantLock()

    companion object {
        const val TAG = "VideoEffectServiceImpl"
        // Builds the config used by init(); face recognition is switched on only when
        // isCurrentUserMale() returns false.
        fun createDefaultConfig(): VideoEffectConfig =
            VideoEffectConfig.Builder()
                .setFaceRecognitionEnable(!isCurrentUserMale()) // 女生才开启
                .build()
    }

    /**
     * Null until the first init, so each forwarding call below uses a safe call, and the Boolean
     * queries fall back to false.
     */
    private var videoEffectManager: VideoEffectManager? = null

    override fun init() {
        init(createDefaultConfig())
    }

    override fun init(config: VideoEffectConfig) {
        try {
            reentrantLock.lock()
            // Destroys the manager from any earlier init before the field is replaced, so a
            // repeated init does not leave the old manager running.
            deInit()
            videoEffectManager =
                VideoEffectManager(
                    tv.athena.util.AppContext.getContext(),
                    config
                )
            LogWrapper.i(TAG, "init")
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun register() {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "register videoEffectManager:$videoEffectManager")
            videoEffectManager?.register()
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun unRegister() {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "unRegister")
            videoEffectManager?.unRegister()
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun deInit() {
        try {
            reentrantLock.lock()
            videoEffectManager?.destroy()
            LogWrapper.i(TAG, "deInit")
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun consumeEffect(effectRender: EffectRender) {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "consumeEffect:${videoEffectManager?.isRegister()}")
            videoEffectManager?.consumeFaceEffect(effectRender)
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun isFaceRecognitionEnable(): Boolean {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "observeFaceFrameData:${videoEffectManager?.isRegister()}")
            return videoEffectManager?.isFaceRecognitionEnable() ?: false
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun observeFaceFrameData(observer: Observer<FaceDetectionResult>): Boolean {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "observeFaceFrameData:${videoEffectManager?.isRegister()}")
            return videoEffectManager?.observeFaceFrameData(observer) ?: false
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>) {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "observeFaceFrameData")
            videoEffectManager?.removeObserveFaceFrameData(observer)
        } finally {
            reentrantLock.unlock()
        }
    }

    override fun restartFaceDetection(config: VideoEffectConfig): Boolean {
        try {
            reentrantLock.lock()
            LogWrapper.i(TAG, "observeFaceFrameData:${videoEffectManager?.isRegister()}")
            // The manager receives the application context from AppContext along with the new
            // config, and the result is false when no manager exists.
            return videoEffectManager?.restartFaceDetection(tv.athena.util.AppContext.getContext(), config) ?: false
        } finally {
            reentrantLock.unlock()
        }
    }
}
