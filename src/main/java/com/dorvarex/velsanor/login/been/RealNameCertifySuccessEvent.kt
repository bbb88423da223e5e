/*
 * Event message with one flag, false by default, for certification success.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class RealNameCertifySuccessEvent(
    var isSucess: Boolean = false
): SlyMessage
