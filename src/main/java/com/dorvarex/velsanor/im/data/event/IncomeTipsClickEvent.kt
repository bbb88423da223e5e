package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * A tap on the income tip of a paid text message: which income record, from whom, when and how
 * many coins.
 */
class IncomeTipsClickEvent(
    val recordId: Long,
    val senderUid: Long,
    val insertTime: Long,
    val coinNum: Long
) : SlyMessage
