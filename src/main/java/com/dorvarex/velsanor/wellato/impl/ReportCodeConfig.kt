/*
 * Pairs an optional list of UriConfig entries with an optional array of code strings.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ReportCodeConfig(
    var uriConfig: List<UriConfig>?,
    val appendServiceStateCodeArray: Array<String>?
)
