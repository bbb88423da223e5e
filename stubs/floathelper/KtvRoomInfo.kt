// Stands in for the helper classes of the com.petterp.bravilin floating-window library (not served by Maven Central): the scope helper under the name the KTV/video float code imports.
package floathelper

import android.app.Activity
import com.petterp.bravilin.impl.control.FxScopeControlImpl
import com.petterp.bravilin.listener.control.IFxScopeControl

/** Settings of a float that lives in one activity (the video float and its delete target). */
class KtvRoomInfo : BasisHelper() {
    /** A control that shows this float in [activity]. */
    fun attach(activity: Activity): IFxScopeControl<Activity> = FxScopeControlImpl(this, activity)

    class Builder : BasisHelper.Builder<Builder, KtvRoomInfo>() {
        fun setLayoutId(layoutId: Int): Builder = setLayout(layoutId)

        override fun create() = KtvRoomInfo()
    }
}
