/*
 * Delegates directly to the local data source for unread sessions with users, passing the time and
 * limit.
 */
package com.dorvarex.velsanor.im.data

internal suspend fun fetchUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int) = IMDataRepository.localDataSouce.getUnreadSessionListWithUsers(lastUpdateTime, limitNum)
