// Stand-in for the face-detection part of the video-effect SDK (not served by any registry): what the
// beauty renderer asks for the faces found in the current frame.
package tv.athena.live.component.videoeffect.thunderbolt.face

import tv.athena.live.component.videoeffect.render.FaceDetectionResult

interface FaceDetectionProducer {
    /** The faces found in the latest camera frame. */
    fun latestResult(): FaceDetectionResult
}
