/*
 * Event message carrying a single mutable text string.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class NextVerifyEvent(var message: String) : SlyMessage
