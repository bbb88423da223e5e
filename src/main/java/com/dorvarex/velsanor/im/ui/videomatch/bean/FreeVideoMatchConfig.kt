/*
 * Immutable holder pairing a title string with an image URL string.
 */
package com.dorvarex.velsanor.im.ui.videomatch.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeVideoMatchConfig(val title: String, val imageUrl: String)
