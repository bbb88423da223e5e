/*
 * Creates a local session for a peer uid only when the repository has none. It queues an
 * invisible-record task, stores a user that holds only the uid, calls addUserRequest for that uid,
 * and queues a session insert stamped with the current time.
 */
package com.dorvarex.velsanor.im.data

import app.auth.AccountManager
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

private suspend fun insertSessionsIfNotExist(uid: Long) {
    var session = IMDataRepository.getSessionByUid(uid)
    if (session == null) {
        Log2.info(IMDataRepository.TAG, "session not exist, create")
        IMDataRepository.offerTask(RoomInvisibleTask(records = mutableListOf(InvisibleRecord(uid))))
        val info = VelsanorUser.UserInfo()
        info.uid = uid
        IMDataRepository.insertUser(arrayOf(User().covertFromUserInfo(info)))
        IMDataRepository.addUserRequest(uid)
        session = Session(uid)
        // The intimacy cache key is the logged-in uid, a dash, then the peer uid; for example,
        // user 100 and peer 200 give "100-200". A missing entry leaves intimateValue unchanged.
        ChatRepository.userIntimacyCache.get("${AccountManager.getLoggedInUserId()}-$uid")?.let {
            session.intimateValue = it.toInt()
        }
        IMDataRepository.offerTask(RoomSessionTask(arrayOf(session), TaskType.INSERT, System.currentTimeMillis()))
    }
}
