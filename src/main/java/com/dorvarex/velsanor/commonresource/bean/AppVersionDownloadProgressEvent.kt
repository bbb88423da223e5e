package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * How far the upgrade package download has come, in percent (0..100).
 */
@DontProguardClass
data class AppVersionDownloadProgressEvent(
    val progress: Int = 0
) : SlyMessage
