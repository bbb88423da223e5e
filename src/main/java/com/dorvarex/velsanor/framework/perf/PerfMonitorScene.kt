package com.dorvarex.velsanor.framework.perf

/** The screens performance reports tell apart; NONE for every other screen. */
enum class PerfMonitorScene {
    NONE,
    SCENE_1V1,
    SCENE_HOME,
    SCENE_IM
}
