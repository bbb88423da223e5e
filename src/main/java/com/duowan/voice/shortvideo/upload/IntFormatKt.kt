package com.duowan.voice.shortvideo.upload

import com.dorvarex.velsanor.framework.util.ResourceUtil

/**
 * Treats the receiver as a string resource id, not as a number to format.
 */
internal fun Int.formatInt(): String {
    return ResourceUtil.getString(this)
}

/** The same, called with the resource id as the argument. */
@JvmName("formatResId")
internal fun formatInt(resId: Int): String = resId.formatInt()
