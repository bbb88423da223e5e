/*
 * Task that carries a list of messages with a remote flag. Its toString prints the whole list.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg

class RoomMsgStatusTask(var isRemote: Boolean, var msgs: List<Msg>) : RoomBaseTask() {
    override fun toString(): String {
        return "RoomMsgStatusTask(isRemote=$isRemote, msg=$msgs)"
    }
}
