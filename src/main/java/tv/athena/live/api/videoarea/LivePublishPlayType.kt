package tv.athena.live.api.videoarea

/** How the published video is shown: alone, with one linked guest, a screen capture, or in seats. */
enum class LivePublishPlayType {
    LIVE_PUBLISH_SINGLE,
    LIVE_PUBLISH_INTERACT,
    LIVE_PUBLISH_SCREENCAP,
    LIVE_PUBLISH_MULTI_INTERACT,
}
