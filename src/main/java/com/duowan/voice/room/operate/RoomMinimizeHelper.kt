/*
 * Saves the logged-in user's own mic media type with the room sid when the room is minimized, and
 * reapplies it on return to the same room. A saved type of 3 means there is nothing to restore.
 */
package com.duowan.voice.room.operate

import auth.AccountUtil
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.dorvarex.velsanor.framework.util.isTrue
import log.Logger3

/**
 * 房间最小化相关的 mediaType 保存与恢复逻辑
 *
 */
object RoomMinimizeHelper {

    /** 最小化前保存的 (sid, mediaType)，用于退出最小化时恢复 */
    var minimizedState: Pair<Long, Int> = Pair(0L, 3)

    /** 退出最小化态时恢复 mediaType */
    fun restoreFromMinimize() {
        // For example, after saving (100, 2), restoring while ZeusSid.sid is 100 calls
        // changeMediaType(2). In any other sid, nothing happens.
        if (minimizedState.first == ZeusSid.sid && minimizedState.second != 3) {
            ZeusMicManager.changeMediaType(minimizedState.second)
            Logger3.info("Zeus", "restoreFromMinimize mediaType:${minimizedState.second}")
            // Resets to the empty state so that a second restore does nothing. A sid mismatch
            // leaves the saved state untouched.
            minimizedState = Pair(0L, 3)
        }
    }

    /** 最小化时保存当前 mediaType，连麦中则按是否在麦上切换 mediaType */
    fun saveMinimizeState() {
        try {
            val loginUid = AccountUtil.getLoggedInUserId()
            val micList = ZeusRoom.micStreamInfos
            val speaker = micList?.firstOrNull { it.user?.uid == loginUid }
            // When the user holds no mic stream, the previous saved state is kept. Any exception
            // while reading is ignored.
            if (speaker != null) {
                minimizedState = Pair(ZeusSid.sid, speaker.mediaType)
                Logger3.info("Zeus", "minimize save:${minimizedState.second}")
            }
        } catch (e: Throwable) {}

        val isOnlineCoHost = ZeusHelper.isUidCoHost(AccountUtil.getLoggedInUserId()).isTrue()
        val isOnlineSpeaker = ZeusHelper.isUidSpeaker(AccountUtil.getLoggedInUserId())
        // Only co-hosts get a media change: a speaker is switched to 1, and any other co-host to
        // 3.
        if (isOnlineCoHost) {
            if (isOnlineSpeaker) {
                ZeusMicManager.changeMediaType(1)
            } else {
                ZeusMicManager.changeMediaType(3)
            }
        }
    }
}
