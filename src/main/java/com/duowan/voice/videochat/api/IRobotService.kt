/*
 * Declares robot authorization, queried by suspending and observed as a StateFlow, plus
 * matchmaking scene config loading, lookup by scene and matchmaking by scene.
 */
package com.duowan.voice.videochat.api

import com.velsanor.proto.liveplay.nano.VideoMatch

import kotlinx.coroutines.flow.StateFlow

interface IRobotService {

    suspend fun queryAuthorization()

    fun robotAuthorizationState(): StateFlow<Boolean>

    fun showAuthorizationDialog(show: Boolean)

    fun getMatchmakingSceneConfig()

    fun getMatchmakingScene(scene: Int): VideoMatch.MatchmakingSceneConfig?

    fun doMatchmakingByScene(uid: Long, scene: Int)
}
