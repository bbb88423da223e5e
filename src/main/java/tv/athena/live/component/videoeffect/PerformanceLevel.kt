package tv.athena.live.component.videoeffect

/**
 * How much effect work the phone can take, from Level_0 (the weakest phones, the renderer's default)
 * up; the renderer lightens its effects on lower levels.
 */
enum class PerformanceLevel {
    Level_0,
    Level_1,
    Level_2
}
