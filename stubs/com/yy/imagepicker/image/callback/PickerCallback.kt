// Stands in for the com.yy image-picker library (not served by any registry): the picker's answer.
package com.yy.imagepicker.image.callback

import com.yy.imagepicker.image.bean.ImageItem

interface PickerCallback {
    /** The media chosen (cropped copies when the picker crops). */
    fun onSuccess(list: ArrayList<ImageItem>)

    fun onPermissionDenied() {}

    /** The user left the picker without choosing. */
    fun onCancel() {}
}
