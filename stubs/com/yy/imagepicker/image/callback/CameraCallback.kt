// Stands in for the com.yy image-picker library (not served by any registry): the camera's answer.
package com.yy.imagepicker.image.callback

interface CameraCallback {
    /** Path of the photo taken (its cropped copy when cropping was asked for). */
    fun onSuccess(path: String)

    fun onPermissionDenied() {}

    /** No photo came back (cancelled, or the camera or the crop failed). */
    fun onFail() {}
}
