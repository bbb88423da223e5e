// Stands in for the com.renrotec float-window library (not served by any registry): the overlay ("draw over other apps") permission.
package permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.renrotec.interfaces.OnPermissionResult

object OverlayPermission {
    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system's overlay setting for this app and answers with the permission as it stands then. */
    @JvmStatic
    fun request(activity: Activity, result: OnPermissionResult) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
        )
        result.permissionResult(hasPermission(activity))
    }
}
