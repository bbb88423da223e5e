package com.dorvarex.velsanor.commonresource.activedialog

import tv.athena.core.sly.SlyMessage

/**
 * Asks the active dialog showing [url] to close.
 */
class CommonActiveDialogCloseEvent(val url: String) : SlyMessage
