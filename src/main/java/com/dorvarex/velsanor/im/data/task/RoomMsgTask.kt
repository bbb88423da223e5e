/*
 * Task that describes one message operation: the messages, an operation type, optional column
 * update data, a service Message and optional success and failure callbacks.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.model.chat.Message

class RoomMsgTask(
    var msgs: Array<Msg> = emptyArray(),
    var taskType: TaskType = TaskType.INSERT,
    var isRemote: Boolean? = false,
    var updateColunmeName: String = "",
    var updateValue: Any? = null,
    var message: Message? = null,
    var sucessCallback: ((msg: Msg) -> Unit)? = null,
    var failCallback: ((err: Error, msg: Msg) -> Unit)? = null
) : RoomBaseTask() {
    override fun toString(): String {
        // A single message is printed in full, while any other count prints only the number. For
        // example, three messages print msgs=3.
        return "RoomMsgTask(msgs=${if (msgs.size == 1) msgs[0] else msgs.size}, taskType=$taskType, isRemote=$isRemote, sucessCallback=$sucessCallback, failCallback=$failCallback, updateTime=$updateTime)"
    }
}
