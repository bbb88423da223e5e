// Stands in for the com.yy image-picker library (not served by any registry): how the picker asks for permissions.
package com.yy.imagepicker.image.permission

import androidx.fragment.app.FragmentActivity

/** The app's way to ask for runtime permissions; the picker hears the outcome on the callback. */
interface IPermission {
    fun registerPermission(activity: FragmentActivity, permission: Array<out String>, callback: IPermissionCallback)

    interface IPermissionCallback {
        fun onSuccess()
        fun onCancel()
        fun onNeverAskAgain()
    }
}
