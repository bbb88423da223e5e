package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User
import kotlinx.coroutines.delay

/**
 * desc  : UserRequestLoopJob
 */
private suspend fun startUserRequestJob() {
    // Runs forever with a one-second pause per pass, so each pass handles at most 20 user uids and
    // 20 intimacy uids.
    while (true) {
        delay(1000)
        var users: List<User>? = null
        var needCheck = false
        // 批量请求用户
        var uids = emptyList<Long>()
        var i = 0
        // Takes at most 20 uids. It stops early when the queue is empty, or when it is null.
        while (i < 20) {
            val uid = IMDataRepository.userInfoRequestQueue?.poll() ?: break
            uids = uids.plus(uid)
            i++
        }
        // 开始请求用户
        if (uids.isNotEmpty()) {
            Log2.info(IMDataRepository.TAG, "addUserRequest $uids")
            users = IMDataRepository.remotelDataSouce?.getUsers(uids)
            needCheck = true
        }

        // 批量更新
        if (needCheck) {
            val updateUsers = arrayListOf<User>()
            val needDeleteUsers = arrayListOf<User>()
            users?.forEach {
                // Logged-off users are never inserted. They are deleted only while
                // DELETE_ALL_TABLE_BY_USER is on.
                if (it.logOff) {
                    needDeleteUsers.add(it)
                } else {
                    updateUsers.add(it)
                    // A userType of 2 marks that user's stored session as official.
                    if (it.userType == 2) {
                        Log2.info(IMDataRepository.TAG, "userType SYSTEM updateSession")
                        val session = IMDataRepository.localDataSouce?.getSessionByUid(it.uid)
                        session?.also { session1 ->
                            Log2.info(IMDataRepository.TAG, "userType SYSTEM updateSession:$session")
                            session1.isOfficial = 1
                            IMDataRepository.updateSessions(arrayOf(session1))
                        }
                    }
                }
            }
            Log2.info(IMDataRepository.TAG, "insertUser size:${updateUsers.size} deleteUsers size:${needDeleteUsers.size}")
            IMDataRepository.insertUser(*updateUsers.toTypedArray())
            if (AppConfigV2.getBoolean(AppConfigKey.DELETE_ALL_TABLE_BY_USER)) {
                IMDataRepository.deleteUser(*needDeleteUsers.toTypedArray())
            }
        }

        // Skipping here drops only the intimacy step; user batching still runs on every pass.
        if (!AppConfigV2.getBoolean(AppConfigKey.QUERY_INTIMACY_INSERT_SESSION)) {
            continue
        }
        var queryUidArray = emptyList<Long>()
        var j = 0
        while (j < 20) {
            val uid = IMDataRepository.intimacyRequestQueue.poll() ?: break
            queryUidArray = queryUidArray.plus(uid)
            j++
        }
        if (queryUidArray.isEmpty()) continue

        //请求亲密度
        val intimacyMap = ChatRepository.getUserIntimacyMap(queryUidArray.toLongArray())
        if (intimacyMap.isNullOrEmpty()) continue

        val pendingInsertSessions = arrayListOf<Session>()
        // Only sessions already stored locally get the intimacy value. Uids with no stored session
        // are ignored.
        val pendingUpdateSessions = IMDataRepository.localDataSouce.getSessions(intimacyMap.keys.toList())
        pendingUpdateSessions.forEach {
            intimacyMap[it.sessionUid]?.apply {
                // The intimacy value is narrowed with toInt before it is stored.
                it.intimateValue = intimacy.toInt()
                pendingInsertSessions.add(it)
            }
        }
        if (pendingInsertSessions.isNotEmpty()) {
            IMDataRepository.updateSessions(*pendingInsertSessions.toTypedArray())
        }
    }
}
