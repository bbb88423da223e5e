/*
 * Queues translation of one message into the current user's translation language. The language
 * comes from IUserService's current user info. When it is missing, nothing is queued. Otherwise a
 * RoomMsgTranslateTask holding only this message is passed to IMDataRepository.offerTask.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.text.TextUtils
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.task.RoomMsgTranslateTask
import com.dorvarex.velsanor.profile.api.IUserService
import log.util.LogHelper
import service.ServiceLocator

/**
 * 翻译消息动作
 *
 */
internal class TranslateMessageAction(
    val fragment: ChatFragment,
    val msgWithUser: MsgWithUser
) : () -> Unit {

    override fun invoke() {
        if (fragment.context == null) {
            LogHelper.info(fragment.TAG, "context is null")
            return
        }
        val myLang: String =
            ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.transLang ?: ""
        LogHelper.info(fragment.TAG, "translateCallback myLang=" + myLang + " ")
        if (TextUtils.isEmpty(myLang)) {
            LogHelper.info(fragment.TAG, "transLang is null")
            return
        }
        // The message list is mutable and holds exactly this one message.
        val task = RoomMsgTranslateTask(true, myLang, "", mutableListOf(msgWithUser.msg))
        IMDataRepository.offerTask(task)
    }

}
