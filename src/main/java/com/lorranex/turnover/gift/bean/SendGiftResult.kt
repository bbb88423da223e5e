package com.lorranex.turnover.gift.bean

/**
 * The server's answer to one gift send: [result] 1 is success; on success [count] gifts
 * [propsId] went from [senderUid] to [recvUid] and the sender's balance of [currencyType] is now
 * [balance].
 */
open class SendGiftResult {
    var seq: String = ""
    var result: Int = 0
    var message: String = ""
    var senderUid: Long = 0L
    var recvUid: Long = 0L
    var propsId: Int = 0
    var count: Int = 0
    var usedChannel: Int = 0
    var currencyType: Int = 0
    var balance: Long = 0L

    override fun toString(): String =
        "${javaClass.simpleName}{seq=$seq, result=$result, propsId=$propsId, count=$count, to=$recvUid, balance=$balance}"
}

/**
 * What a send-gift callback receives: the server's [SendGiftResult], or null when the app itself
 * answered (a failure shown in a guide dialog is reported to such callers as a null result).
 */
typealias SendGiftAnswer = SendGiftResult?
