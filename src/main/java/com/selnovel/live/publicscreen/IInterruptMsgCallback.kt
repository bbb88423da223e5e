package com.selnovel.live.publicscreen

import java.util.LinkedList
import tv.athena.live.api.chatroom.IChatInfo

/** Filters the rows before the public screen shows them: returns the rows to show, in order. */
interface IInterruptMsgCallback {
    fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo>
}
