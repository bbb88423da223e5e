package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted by the log-in screen when a log-in attempt ends: [success] true once the account is in.
 */
data class LoginResultEvent(val success: Boolean) : SlyMessage
