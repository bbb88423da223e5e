// Stands in for the com.yy image-picker library (not served by any registry): the crop screen's answer.
package com.yy.imagepicker.image.callback

interface CropCallback {
    /** Path of the cropped image. */
    fun onSuccess(path: String)

    fun onPermissionDenied() {}

    /** The user left the crop screen, or the crop failed. */
    fun onFail() {}
}
