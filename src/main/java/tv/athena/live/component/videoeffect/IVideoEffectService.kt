/*
 * Declares the contract for a video effect service: it is set up with init, using a default or a
 * given config, then registered, fed effect renders and asked for face detection results, and
 * finally unRegistered and deInit'ed.
 */
package tv.athena.live.component.videoeffect

import androidx.lifecycle.Observer
import tv.athena.live.component.videoeffect.render.EffectRender
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig

interface IVideoEffectService {
    fun init()

    fun init(config: VideoEffectConfig)

    fun register()

    fun unRegister()

    fun deInit()

    fun consumeEffect(effectRender: EffectRender)

    fun isFaceRecognitionEnable(): Boolean

    fun observeFaceFrameData(observer: Observer<FaceDetectionResult>): Boolean

    fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>)

    fun restartFaceDetection(config: VideoEffectConfig): Boolean
}
