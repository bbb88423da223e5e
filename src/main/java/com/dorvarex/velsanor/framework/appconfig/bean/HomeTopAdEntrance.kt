/*
 * A plain class, not a data class; male defaults to true, while female must be supplied.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class HomeTopAdEntrance (
    val male: Boolean = true,
    val female: Boolean
)
