/*
 * Pairs an old version name with the current version name.
 */
package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
data class OldNewVersion(
    val oldVersionName: String,
    val currentVersionName: String
)
