package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * Asks the session tab container to show the tab at [page] (0: all sessions, 1: intimate).
 */
class SessionPageSelectEvent(val page: Int = 0) : SlyMessage
