package com.dorvarex.velsanor.im.impl.groupchat.model

import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

/**
 * The sender of a family-box invite (uid and nickname), handed as [com.dorvarex.velsanor.schemalaunch.UriParam.result]
 * with the invite link that the chat row opens.
 */
class FamilyBoxInviteResult(val senderUid: Long, val senderNickname: String?) :
    ResultReceiver(Handler(Looper.getMainLooper()))
