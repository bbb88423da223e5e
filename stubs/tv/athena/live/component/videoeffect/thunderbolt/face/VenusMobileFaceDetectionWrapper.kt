// Stand-in for the face-detection SDK (not served by any registry). The device has no camera frames and
// no detection models to run: the detector keeps its settings and observers and reports, for every frame
// it is handed, that no face was found.
package tv.athena.live.component.videoeffect.thunderbolt.face

import android.content.Context
import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.component.videoeffect.render.FaceDetectionResult

class VenusMobileFaceDetectionWrapper(private val context: Context?) : FaceDetectionProducer {

    private val observers = CopyOnWriteArrayList<Observer<FaceDetectionResult>>()
    private var modelPaths: Array<String>? = null
    private var openMouthValue = 0f

    @Volatile
    var isInitialized = false
        private set

    /** The model files the detector loads at init. */
    fun setFaceModelPathOption(paths: Array<String>?) {
        modelPaths = paths
    }

    /** How wide a mouth must open to count as OPEN_MOUTH, 0..1. */
    fun setOpenMouthValue(value: Float) {
        openMouthValue = value
    }

    /** Loads the models; without model files there is nothing to detect with. */
    fun init() {
        isInitialized = !modelPaths.isNullOrEmpty()
    }

    fun deInit() {
        isInitialized = false
        observers.clear()
    }

    fun observeFaceFrameData(observer: Observer<FaceDetectionResult>?) {
        if (observer != null && !observers.contains(observer)) observers.add(observer)
    }

    fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>?) {
        observers.remove(observer)
    }

    /** A camera frame arrived: observers hear what was found in it (no face, without a detector). */
    fun onCaptureFrame() {
        val result = latestResult()
        observers.forEach { it.onChanged(result) }
    }

    override fun latestResult(): FaceDetectionResult = FaceDetectionResult().apply { faceType = FaceDetectionResult.FaceType.NONE }
}
