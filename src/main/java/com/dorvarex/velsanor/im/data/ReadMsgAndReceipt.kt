/*
 * Builds one status-change Msg per session whose user is present and not logged off, and queues
 * them all in one RoomMsgStatusTask. Sessions without such a user are only logged.
 */
package com.dorvarex.velsanor.im.data

import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.yy.spf.proto.nano.SpfImcustom

fun readMsgAndReceipt(sessions: Array<SessionWithUsers>) {
    val statusMsgs = ArrayList<Msg>()
    sessions.forEach {
        if (it.user == null || it.user!!.logOff) {
            Log2.info(IMDataRepository.TAG, "readMsgAndReceipt user has logoff$it")
        } else {
            val msg: Msg = Msg(it.session.sessionUid).also { msg ->
                msg.sessionUid = it.session.sessionUid
                msg.statusChange = SpfImcustom.StatusChangeMsg().apply {
                    // changeType is fixed at 1, and the timestamp is the session's updateTime.
                    changeType = 1
                    changeLastMsgTimeStamp = it.session.updateTime
                }
            }
            statusMsgs.add(msg)
        }
    }
    // The task is queued even when every session was skipped, in which case it carries an empty
    // list.
    IMDataRepository.offerTask(RoomMsgStatusTask(true, statusMsgs))
}
