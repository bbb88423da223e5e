package com.duowan.voice.room

/**
 * The room's link (mic) button as the statistics see it.
 */
object RoomHelper {
    /** 下麦: a user on a mic seat taps the link button to leave the seat. No code gives this event's code, so it sends nothing. */
    fun reportDownMic() {
    }
}
