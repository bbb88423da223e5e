/*
 * Immutable pairing of a province name with its list of city names.
 */
package com.dorvarex.velsanor.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ProvinceBean(
    val province: String,
    val cities: List<String>
)
