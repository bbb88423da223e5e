// Stands in for the com.yy image-picker library (not served by any registry): its resource helper.
package com.yy.imagepicker.image.util

import com.yy.imagepicker.image.ImagePickerManager

object CommonUtil {
    /** The string of resId from the context given to ImagePickerManager.init, "" before that. */
    @JvmStatic
    fun getString(resId: Int): String = ImagePickerManager.context?.getString(resId) ?: ""
}
