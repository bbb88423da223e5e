/*
 * A per-gender pair of switch flags; both default to true when omitted.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ConfirmInfoRandomAvatarSwitch(
        val male: Boolean = true,
        val female: Boolean = true
)
