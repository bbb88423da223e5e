/*
 * Per-room settings: player proxy, room proxy and room sid, which defaults to 0.
 */
package com.dorvarex.velsanor.ktv

class KtvRoomConfig {
    var mediaPlayerProxy: IMediaPlayerProxy? = null
    var ktvRoomProxy: IKtvRoomProxy? = null
    var roomSid: Long = 0
}
