/*
 * Nullable title and content for a system message tip dialog.
 */
package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SystemMsgTipsBean(
        var tipsTitle: String?,
        var tipsContent: String?) {}
