package com.dorvarex.velsanor.login.been

import tv.athena.core.sly.SlyMessage

/**
 * Posted when a third-party account was unbound from the user's account.
 */
class UnBindThirdPartSuccessEvent : SlyMessage {
    override fun toString(): String = "UnBindThirdPartSuccessEvent"
}
