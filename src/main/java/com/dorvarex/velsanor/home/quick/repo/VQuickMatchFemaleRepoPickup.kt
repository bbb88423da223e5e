/*
 * Starts a 1v1 video chat with the matched user from a match-success unicast, then resumes the
 * waiting continuation with true. The chat source depends on whether the match carries free time.
 * Profile fields from the unicast go along as string extras.
 */
package com.dorvarex.velsanor.home.quick.repo

import service.Axis
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.log2.Log2

/**
 * 接起电话。
 */
internal fun VQuickMatchFemaleRepo.pickupMatchedCall(
    cast: VideoMatch.MatchSuccessUnicast,
    result: CancellableContinuation<Boolean>
) {
    val type = if (cast.containFreeTime) {
        VideoChatFrom.INVITE_FROM_FREE
    } else {
        VideoChatFrom.INVITE_FROM_MATCH_QUICK
    }
    Log2.info(logTag, "containFreeTime ${cast.containFreeTime}")
    //开始通话
    val params = ChatParams(
        true,
        cast.uid,
        0L,
        type,
        BusinessType.LIVE_QUICK_MATCH_TYPE,
        matchId = cast.matchId,
        extendInfo = HashMap<String, String>().apply {
            // Every extra is stored as a string, so activeChoice and age are converted with
            // toString.
            put("startActivity", "true")
            put("activeChoice", cast.activeChoice.toString())
            put("nickname", cast.nickname)
            put("avatar", cast.avatar)
            put("age", cast.age.toString())
        }
    )
    // If the service lookup returns null, no chat starts, yet the result below is still resumed
    // with true.
    Axis.getService(IVideoChatService::class.java)?.start1v1WithUid(params)
    result.resume(true)
}
