/*
 * Counts the local database's sessions, messages, users and sessions not receiving a reply, then
 * logs them together under the SessionListFragment tag.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.IMLocalDataSource

fun printDatabaseInfo() {
    try {
        Log2.info("SessionListFragment", "db info start query")
        val localDataSouce = IMDataRepository.localDataSouce as IMLocalDataSource?
        val sessionCount = localDataSouce?.getAllSessionCount() ?: 0L
        val msgCount = localDataSouce?.getAllMsgCount() ?: 0L
        val allUserCount = localDataSouce?.getAllUserCount() ?: 0L
        val sessionCountNotReceiveReply = localDataSouce?.getSessionCountNotReceiveReply() ?: 0L
        Log2.info("SessionListFragment", "db info: session:${sessionCount} msg:${msgCount} notReceiveReply:$sessionCountNotReceiveReply user:$allUserCount")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
