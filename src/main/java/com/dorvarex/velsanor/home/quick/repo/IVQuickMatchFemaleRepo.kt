/*
 * Female-side quick-match operations added to IVQuickMatchRepo: priority switching, grabbing or
 * picking up an invite by ID, discarding a match, and the interconnect notice. The first three
 * suspend, and all but the last return a Result2 or Result wrapper.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.kt.Result2

interface IVQuickMatchFemaleRepo : IVQuickMatchRepo {

    /**
     * 优先匹配
     */
    suspend fun switchPriorityMatch(): Result2<Pair<Boolean, Boolean>>

    /**
     * 女性抢匹配
     */
    suspend fun grabMatch(inviteId: Int): Result<VideoMatch.MatchSuccessUnicast?>

    /**
     * 拍单
     */
    suspend fun pickupMatch(inviteId: Int): Result2<Boolean>

    /**
     * 丢弃匹配
     * @param matchId 匹配ID
     * @param needGrab 是否需要抢匹
     * @param reason 丢弃原因
     */
    fun discardMatch(matchId: Long, needGrab: Boolean, reason: Int): Result2<Boolean>

    /**
     * 房间连麦，通知
     */
    fun inviteLiveInterconnect(matchSuccess: VideoMatch.MatchSuccessUnicast?)
}
