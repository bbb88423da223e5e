/*
 * Pairs one user record from the list reply with a flag marking it for sending.
 */
package com.dorvarex.velsanor.home.accost

import com.velsanor.proto.nano.FindYouUserPromote
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class OneKeyAccostInfo(var isSelect: Boolean = true, val info: FindYouUserPromote.StrikeUpUserV1)
