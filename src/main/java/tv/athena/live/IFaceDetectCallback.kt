package tv.athena.live

/** Asked by the stream heartbeat how many faces the camera sees right now. */
interface IFaceDetectCallback {
    /** [fromHeartbeat] is true when the heartbeat asks; returns the number of faces detected. */
    fun onDetectFaceCount(fromHeartbeat: Boolean): Int
}
