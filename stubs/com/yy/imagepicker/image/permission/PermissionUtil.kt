// Stands in for the com.yy image-picker library (not served by any registry): its permission requests.
package com.yy.imagepicker.image.permission

import androidx.fragment.app.FragmentActivity

/**
 * The picker's permission requests go to the app's [IPermission]; without one set they count as
 * cancelled.
 */
object PermissionUtil {
    @Volatile
    private var impl: IPermission? = null

    @JvmStatic
    fun setPermissionImpl(impl: IPermission) {
        this.impl = impl
    }

    @JvmStatic
    fun getPermissionImpl(): IPermission? = impl

    @JvmStatic
    fun registerPermission(activity: FragmentActivity, permission: Array<out String>, callback: IPermission.IPermissionCallback) {
        impl?.registerPermission(activity, permission, callback) ?: callback.onCancel()
    }
}
