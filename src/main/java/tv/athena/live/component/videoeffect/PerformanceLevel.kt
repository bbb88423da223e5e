package tv.athena.live.component.videoeffect

/** How much effect work the phone can take; the renderer lightens its effects on weaker phones. */
enum class PerformanceLevel {
    LOW,
    MEDIUM,
    HIGH
}
