/*
 * Declares group chat navigation (a channel chat with an optional ResultReceiver, a group's
 * details by owner uid, the apply list and the square) plus resetGroupId and init.
 */
package com.dorvarex.velsanor.im

import android.content.Context
import android.os.ResultReceiver

interface IGroupChatService {

    fun gotoGroupChatActivity(context: Context, channelId: String, from: Int, source: String?, resultReceiver: ResultReceiver?)
    fun gotoGroupChatDetailActivity(context: Context, groupId: String, ownerUid: Long)
    fun gotoGroupChatApplyList(context: Context)
    fun resetGroupId(groupId: String)
    fun toSquareActivity(context: Context)
    fun init()
}
