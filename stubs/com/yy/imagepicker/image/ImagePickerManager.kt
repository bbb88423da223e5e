// Stands in for the com.yy image-picker library (not served by any registry): its set-up entry point.
package com.yy.imagepicker.image

import android.content.Context

/** Holds the application context the picker's screens and loaders use. */
object ImagePickerManager {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
