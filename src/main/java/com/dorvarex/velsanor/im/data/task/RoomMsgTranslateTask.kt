/*
 * Task that asks for messages to be translated, with target and source languages that are both
 * nullable.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.model.chat.Message

class RoomMsgTranslateTask(
    var isRemote: Boolean,
    var targetLanguage: String?,
    var sourceLanguage: String?,
    var msgs: List<Msg>,
    var message: Message? = null
) : RoomBaseTask() {
    override fun toString(): String {
        // Languages and the service message are left out of the printed form.
        return "RoomMsgTranslateTask(isRemote=$isRemote, msg=$msgs)"
    }
}
