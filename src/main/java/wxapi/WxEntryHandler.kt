/*
 * An open base class with no-op hooks for the Wx entry activity's create and new-intent events,
 * meant to be overridden by subclasses.
 */
package wxapi

import android.app.Activity
import android.content.Intent

open class WxEntryHandler {

    open fun onWxEntryActivityCreate(activity: Activity) { //Stub
    }

    open fun onWxEntryActivityNewIntent(activity: Activity, intent: Intent?) { //Stub
    }

    open fun getEmptyText(): String {
        return ""
    }
}
