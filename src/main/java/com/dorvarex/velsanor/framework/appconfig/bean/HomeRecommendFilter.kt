/*
 * A per-gender pair of flags whose values both default to false when not given.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class HomeRecommendFilter(
        val male: Boolean = false,
        val female: Boolean = false
)
