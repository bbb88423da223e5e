package com.dorvarex.velsanor.im.event

import tv.athena.core.sly.SlyMessage

/**
 * A tap on a sweet-kiss link (in a message or a deep link): the open chat shows the sweet-kiss game.
 */
class SweetKissMsgClickEvent : SlyMessage
