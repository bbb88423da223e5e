/*
 * Requests a user's one-to-one account balance, using 0 when targetUid is null.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.link.LinkRepository

internal suspend fun fetchHasFreeVideoTime(targetUid: Long?) {
    LinkRepository.getOne2oneUserAccountBalance(targetUid ?:0)
}
