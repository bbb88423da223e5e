/*
 * Creates a local session for a uid that does not have one yet. It queues an invisible-record
 * task, stores a user holding only the uid, and calls addUserRequest. It then writes the session
 * and queues intimacy and invisible-list requests for the same uid. If a session already exists,
 * the function returns before any of these steps.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.data.task.RoomInvisibleTask
import com.dorvarex.velsanor.im.impl.InvisibleRepository
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

internal suspend fun createNewSession(uid: Long, isOfficial: Boolean?) {
    val s = IMDataRepository.getSessionByUid(uid)
    if (null != s) {
        Log2.info(IMDataRepository.TAG, "createNewSession session already exist, return")
        return
    }

    val notInvisibleFriendRecord = InvisibleRecord(uid)
    IMDataRepository.offerTask(RoomInvisibleTask(records = mutableListOf(notInvisibleFriendRecord)))

    IMDataRepository.insertUser(arrayOf(User().covertFromUserInfo(VelsanorUser.UserInfo().also {
        it.uid = uid
    })))
    IMDataRepository.addUserRequest(uid)

    val session = Session(uid)
    // The time from IUserService is used first; the device clock is used when that service or its
    // value is null.
    session.updateTime = ServiceLocator.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
    session.isOfficial = if (isOfficial.isTrue()) 1 else 0
    session.hasRecieveReply = 1
    IMDataRepository.insertSession(session)
    IMDataRepository.intimacyRequestQueue.offer(uid)

    InvisibleRepository.queryInvisibleListReq(listOf(uid))

}
