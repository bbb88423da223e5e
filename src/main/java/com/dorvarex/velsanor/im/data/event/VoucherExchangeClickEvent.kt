package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * A tap on the free-video voucher card of the message [uuid].
 */
class VoucherExchangeClickEvent(val uuid: String) : SlyMessage
