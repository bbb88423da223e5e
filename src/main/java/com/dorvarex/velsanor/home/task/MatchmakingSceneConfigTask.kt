/*
 * Asks the video chat robot service, if one is registered, to fetch its matchmaking scene config;
 * the task always returns an empty string.
 */
package com.dorvarex.velsanor.home.task

import service.ServiceLocator
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.task.ITask

class MatchmakingSceneConfigTask : ITask {

    override suspend fun execute(): Any? {
        ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.robotService()?.getMatchmakingSceneConfig()

        return ""
    }
}
