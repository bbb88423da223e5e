/*
 * Holds male and female URL strings for photo select and for CaldeTor.
 */
package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
data class PhotoSelectFaceGuide(
    val urlPhotoSelectMale: String,
    val urlPhotoSelectFemale: String,
    val urlCaldeTorMale: String,
    val urlCaldeTorFemale: String
)
