package com.dorvarex.velsanor.im.data.event

import tv.athena.core.sly.SlyMessage

/**
 * Asks the open chat to close its keyboard and panels (e.g. before a dialog about a failed send).
 */
class HideKeyBoardEvent : SlyMessage
