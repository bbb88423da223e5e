package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * A tap on "edit again" of a withdrawn message: [content] goes back into the input box.
 */
class WithdrawMsgClickEvent(val content: String) : SlyMessage
