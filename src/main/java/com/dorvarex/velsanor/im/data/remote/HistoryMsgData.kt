/*
 * Holds one history message's id, time, sender, extension and content.
 */
package com.dorvarex.velsanor.im.data.remote

class HistoryMsgData {
    var uuid: String = ""
    var timestamp: Long = 0
    var from_id: Long = 0
    var from_id_type: String = ""
    var extension: String = ""

    var content: HistoryMsgContent? = null
}
