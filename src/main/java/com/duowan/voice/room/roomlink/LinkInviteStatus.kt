package com.duowan.voice.room.roomlink

/**
 * Where a user of the room stands with the seats, as the invite list shows it: nothing
 * ([EMPTY]), can be invited ([INVITE]) or has been ([INVITED]), applied and can be accepted
 * ([ACCEPT]) or has been ([ACCEPTED]), on a seat ([LINKING]), or barred from the seats ([BANNED]).
 */
enum class LinkInviteStatus {
    EMPTY,
    INVITE,
    INVITED,
    ACCEPT,
    ACCEPTED,
    LINKING,
    BANNED,
}
