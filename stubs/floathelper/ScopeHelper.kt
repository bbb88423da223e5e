// Stands in for the helper classes of the com.petterp.bravilin floating-window library (not served by Maven Central): a float in one activity.
package floathelper

import android.app.Activity
import com.petterp.bravilin.impl.control.FxScopeControlImpl
import com.petterp.bravilin.listener.control.IFxScopeControl

/** Settings of a float that lives in one activity. */
class ScopeHelper : BasisHelper() {
    /** A control that shows this float in [activity]. */
    fun toControl(activity: Activity): IFxScopeControl<Activity> = FxScopeControlImpl(this, activity)

    class Builder : BasisHelper.Builder<Builder, ScopeHelper>() {
        override fun create() = ScopeHelper()
    }
}
