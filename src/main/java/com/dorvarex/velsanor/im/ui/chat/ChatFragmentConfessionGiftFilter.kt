package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter

import app.auth.AccountManager

class ChatFragmentConfessionGiftFilter : ConfessionGiftDataFilter {

    // Keeps only confession gifts that involve the current user as sender or receiver
    override fun drop(data: VelsanorNotice.ConfessionGiftMessage): Boolean {
        // Index 0 is the sender and index 1 the receiver; a missing entry counts as no match, so
        // an empty list is dropped.
        val fromUserInfo = data.userInfos.getOrNull(0)
        val toUserInfo = data.userInfos.getOrNull(1)
        val uid = AccountManager.getLoggedInUserId()
        return !((fromUserInfo != null && fromUserInfo.uid == uid) || (toUserInfo != null && toUserInfo.uid == uid))
    }

}
