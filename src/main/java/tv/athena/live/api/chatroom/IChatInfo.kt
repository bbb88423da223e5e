package tv.athena.live.api.chatroom

/**
 * One row of a room's public screen. [type] picks the row's view: -8704 and below are the built-in
 * rows (text -8705, system notice -8706, entrance -8707, translation -8714, game -8715), 0 and
 * above are the app's own rows.
 */
interface IChatInfo {
    val type: Int
}
