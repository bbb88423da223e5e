/*
 * Holds the face detection outcome handed to rendering: faceType says whether there are no faces,
 * one face or several, and faceDatas gives each face's detected action, rectangle and yaw, or is
 * null until it is set.
 */
package tv.athena.live.component.videoeffect.render

/**
 * Thunder  person face position -> render
 */
class FaceDetectionResult {

    enum class FaceDetection {
        NONE,
        BLINK_LEFT_EYE,
        BLINK_RIGHT_EYE,
        OPEN_MOUTH,
        SHAKE_HEAD,
        NOD_HEAD
    }

    enum class FaceType {
        NONE,
        SINGLE,
        MULTI
    }

    var faceType: FaceType = FaceType.NONE

    var faceDatas: ArrayList<FaceData>? = null

    data class FaceData(
        val faceDetection: FaceDetection,
        val faceRect: FloatArray,
        val faceYaw: Float
    )
}
