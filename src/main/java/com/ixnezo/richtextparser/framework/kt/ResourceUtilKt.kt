/*
 * Resource lookups that resolve drawable names and dimension ids through the application context
 * held by RichTextConfig.
 */
package com.ixnezo.richtextparser.framework.kt

import com.ixnezo.richtextparser.richtext.RichTextConfig

/**
 * 解析R.class本地资源id
 */
fun String.resolveDrawableId(): Int {
    try {
        // Only names starting with the prefix are resolved; e.g. "R.drawable.icon" looks up
        // "icon". Any other string, or an exception, returns 0.
        if (this.indexOf("R.drawable.") == 0) {
            return RichTextConfig.applicationContext.resources.getIdentifier(
                this.substring("R.drawable.".length),
                "drawable", RichTextConfig.applicationContext.packageName
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

fun Int.dimensionPixelSize() = RichTextConfig.applicationContext.resources.getDimensionPixelSize(this)
