/*
 * Reads from the local data source the sessions, with their users, whose has-reply flag is false,
 * passing lastUpdateTime through.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal suspend fun fetchSessionNotBeenReplied(lastUpdateTime: Long): List<SessionWithUsers> {
    Log2.info(IMDataRepository.TAG, "fetchSessionNotBeenReplied")
    return IMDataRepository.localDataSouce.getSessionListByHasReply(false, lastUpdateTime)
}
