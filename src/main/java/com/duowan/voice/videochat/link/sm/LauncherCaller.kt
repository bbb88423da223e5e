package com.duowan.voice.videochat.link.sm

/**
 * Abstract IAVChatLauncher base that adds only a shared log tag prefix.
 */
abstract class LauncherCaller : IAVChatLauncher {
    val tag = "LauncherCaller-"
}
