/*
 * Asks the follow service whether the chat's counterpart passes verification, then lets the
 * keyboard's dynamic tip send view decide whether to show itself for this chat.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.ui.chat.keyboard.DynamicTipSendView
import com.dorvarex.velsanor.im.ui.chat.keyboard.KeyBoardOutFunctionView
import com.dorvarex.velsanor.profile.api.IFollowService
import service.ServiceLocator

internal suspend fun ChatFragment.checkDynamicTip(users: SessionWithUsers) {
    ServiceLocator.getService(IFollowService::class.java)?.let {
        it.verificationCounterpart(ChatFragment.getViewModel(this)?.getCounterpart(), false)
    }.isTrue().run {
        requireView().findViewById<KeyBoardOutFunctionView>(R.id.imKeyBoardOutFunctionView)
            .findViewById<DynamicTipSendView>(R.id.dynamic_tip_send).checkNeedShowDynamicTipSend(
                ChatFragment.getViewModel(this@checkDynamicTip)?.getTargetUid() ?: return@run,
                getChatFrom(),
                users.getLastMsg() ?: return@run,
                this
            )

    }
}
