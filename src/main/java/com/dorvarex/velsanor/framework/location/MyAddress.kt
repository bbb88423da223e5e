/*
 * Holds one reverse-geocoded place: its country, province and city, plus the coordinates it was
 * resolved from.
 */
package com.dorvarex.velsanor.framework.location

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MyAddress(
    val countryName: String,
    val countryCode: String,
    val province: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
