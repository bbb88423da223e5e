/*
 * Holds a mutable code string together with its reason text.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class CodeConfig(
    var code: String,
    var reason: String,
)
