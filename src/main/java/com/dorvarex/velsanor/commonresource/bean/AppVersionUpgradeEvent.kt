/*
 * Event carrying an integer state, default 0, sent as a SlyMessage.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class AppVersionUpgradeEvent(
    val state: Int = 0
) : SlyMessage
