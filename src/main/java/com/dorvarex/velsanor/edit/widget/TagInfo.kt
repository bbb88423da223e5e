/*
 * Holds one selectable tag: its label, a count, whether it is selected, and how it is drawn in its
 * normal and selected states, plus an optional callback taking a String and an Int.
 */
package com.dorvarex.velsanor.edit.widget

import android.graphics.Color
import android.graphics.drawable.Drawable

import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * isSelect is the only property without a default, so every construction must pass it; both
 * background defaults are loaded through AppContextHolder each time one is omitted.
 */
@DontProguardClass
data class TagInfo(

    var name: String = "",
    var number: Int = -1,
    var isSelect: Boolean,
    var drawableLeft: Drawable? = null,
    var drawablePadding: Float = 6f,
    var background: Drawable? = AppContextHolder.getDrawable(R.drawable.shape_grey_stoke_rad_half),
    var textColor: Int = Color.parseColor("#666666"),
    var selectBackground: Drawable? = AppContextHolder.getDrawable(com.dorvarex.velsanor.commonresource.R.drawable.shape_orange_stoke_rad_half),
    var selectTextColor: Int = 0,
    var clickListener: ((String, Int) -> Boolean)? = null,
    var nameAbbreviation: String = ""

)
