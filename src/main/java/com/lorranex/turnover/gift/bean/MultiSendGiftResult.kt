package com.lorranex.turnover.gift.bean

/** The answer to one send to several users: [recvUids] got the gift, [failedUids] did not. */
class MultiSendGiftResult : SendGiftResult() {
    var recvUids: List<Long> = emptyList()
    var failedUids: List<Long> = emptyList()
}
