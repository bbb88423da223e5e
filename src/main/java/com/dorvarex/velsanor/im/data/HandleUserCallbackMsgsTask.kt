package com.dorvarex.velsanor.im.data

/**
 * 处理user callback消息
 */
internal suspend fun handleUserCallbackMsgsTask(sessionUid: Long, senderUid: Long) {
    // A null query result skips the update entirely.
    IMDataRepository.getUserCallbackMsgs(sessionUid, senderUid)?.let {
        it.forEach { msg ->
            // mark the callback messages as handled
            msg.imUserCallbackInfo?.userCallbackState = 2
        }
        // Every callback message is written back in one batch update.
        IMDataRepository.updateMsgList(*it.toTypedArray())
    }
}
