/*
 * Subclasses decide from the incoming component whether to redirect, then send the activity to
 * toActivity.
 */
package app.redirect

import android.app.Activity
import android.content.ComponentName

/**
 * 重定向的行为，定式
 */
abstract class RedirectAction(val toActivity: String) {

    abstract fun shouldRedirect(comingComponent: ComponentName?): Boolean

    abstract fun redirect(activity: Activity?)

}
