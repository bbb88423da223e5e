package com.dorvarex.velsanor.commonresource.util

import androidx.annotation.StringRes

/** The string of this resource id, read through the application context. */
fun Int.getResString(): String = ResourceUtil.getString2(this)

/** The string [resId], read through the application context. */
fun getString2(@StringRes resId: Int): String = ResourceUtil.getString2(resId)
