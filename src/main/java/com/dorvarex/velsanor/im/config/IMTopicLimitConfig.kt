package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config IM_TOPIC_LIMIT_CONFIG: the longest greeting template text and the tips shown on
 * the add-template screen for each gender.
 */
@DontProguardClass
data class IMTopicLimitConfig(
    val textTemplateLimitLength: Int? = null,
    val maleTemplateTips: String = "",
    val femaleTemplateTips: String = ""
)
