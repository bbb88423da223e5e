/*
 * Redirects a restored process to a given activity in this app while the service is not bound.
 * shouldRedirect checks the bind status, whether ActivityRedirectCallbacks reports a restore, and
 * whether the incoming component belongs to this app's package. redirect then launches toActivity
 * and finishes the current activity.
 */
package app.redirect

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import app.log2.Log2
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.AppContextHolder
import redirect.ActivityRedirectCallbacks
import tv.athena.service.api.ConnectStatus

class SplashRedirectAction(
    val redirectActivity: String
) : RedirectAction(redirectActivity) {

    companion object {
        val TAG = "SplashRedirectAction"
    }

    override fun shouldRedirect(comingComponent: ComponentName?): Boolean {
        val connectStatus = ServiceBinder.getConnectStatus()
        val recoverProcess = ActivityRedirectCallbacks.isRestored()

        val comingPkgName = comingComponent?.packageName ?: ""
        val selfPkgName = AppContextHolder.getAppContext()?.packageName  ?: ""
        val matchPkg = (selfPkgName == comingPkgName)

        Log2.info(TAG, "comingPkgName $comingPkgName, selfPkgName $selfPkgName, recoverProcess $recoverProcess, connectStatus $connectStatus.")

        // Returns true only when the status is anything but BINDED, the process was restored, and
        // both package names are equal.
        return ServiceBinder.getConnectStatus() != ConnectStatus.BINDED && recoverProcess && matchPkg
    }

    override fun redirect(activity: Activity?) {
        val belowAndroidP = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
        Log2.info(TAG, "redirect belowAndroidP $belowAndroidP redirectActivity $redirectActivity.")

        activity?.let {
            val intent = Intent()
            // Uses an explicit component in the activity's own package; a null activity means
            // nothing is started or finished.
            intent.component = ComponentName(it.packageName, toActivity)
            it.startActivity(intent)
            it.finish()
        }
    }

}
