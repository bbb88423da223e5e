package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Remote config "dynamic_video_limit": the shortest and longest video, in seconds, that may be
 * attached to a moment.
 */
@DontProguardClass
data class DynamicVideoLimit(
    val video_max_limit: Int = 60,
    val video_min_limit: Int = 10,
)
