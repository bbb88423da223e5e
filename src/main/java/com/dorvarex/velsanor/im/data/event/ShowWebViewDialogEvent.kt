package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * Asks the open chat to show its web dialog (a link in a system message was tapped).
 */
class ShowWebViewDialogEvent : SlyMessage
