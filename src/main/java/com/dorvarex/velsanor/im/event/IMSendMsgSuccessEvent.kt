package com.dorvarex.velsanor.im.event

import tv.athena.core.sly.SlyMessage

/**
 * A message to [targetUid] was sent; [imBizType] is the message's business type (Msg.imBizType).
 */
class IMSendMsgSuccessEvent(val targetUid: Long, val imBizType: Int) : SlyMessage
