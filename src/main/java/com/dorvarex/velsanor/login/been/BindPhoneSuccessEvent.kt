package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted when the user bound a phone number to the account; [requestCode] is the one the bind page was opened with.
 */
class BindPhoneSuccessEvent(val requestCode: Int = 0) : SlyMessage {
    override fun toString(): String = "BindPhoneSuccessEvent(requestCode=$requestCode)"
}
