package com.dorvarex.velsanor.ktv

/** What the KTV player tells the room: the singer of the current song changed (0 = nobody sings). */
interface IKtvEventHandler {
    fun onSingerChange(singerUid: Long)
}
