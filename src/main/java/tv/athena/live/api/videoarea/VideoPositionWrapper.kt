package tv.athena.live.api.videoarea

/** Where the video of seat [position] sits in the multi-video area, in pixels (-1: the background). */
data class VideoPositionWrapper(val position: Int, val x: Int, val y: Int, val width: Int, val height: Int)
