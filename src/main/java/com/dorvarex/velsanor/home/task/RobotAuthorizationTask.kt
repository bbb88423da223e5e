/*
 * Asks the video chat robot service, if one is registered, to query robot authorization; the
 * query's result is dropped and an empty string is returned.
 */
package com.dorvarex.velsanor.home.task

import service.ServiceLocator
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.task.ITask

class RobotAuthorizationTask: ITask {
    override suspend fun execute(): Any? {
        ServiceLocator.AxisService.getService(IVideoChatService::class.java)?.robotService()?.queryAuthorization()
        return ""
    }
}
