/*
 * Task that holds a session uid, a message list and a send flag.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg

class MonitorTestTask : RoomBaseTask() {
    var send: Boolean = false
    var sessionUid = 0L
    var msgs = ArrayList<Msg>()
}
