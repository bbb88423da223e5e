/*
 * run starts robot-service matchmaking for the given uid in the config's scene. If either service
 * lookup returns null, nothing happens.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.liveplay.nano.VideoMatch

import service.AxisService

internal class ConnectCountDownAction(private val currentUid: Long, private val cg: VideoMatch.MatchmakingSceneConfig) {
    fun run() {
        AxisService.lookup<IVideoChatService>()?.robotService()
            ?.doMatchmakingByScene(currentUid, cg.scene)
    }
}
