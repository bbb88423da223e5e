/*
 * Closes the link screen after a check result: at once when the flag is false, or three seconds
 * later, posted through a LifecycleHandler on the activity, when it is true.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler

class AfterCheckCallback(
        private val activity: FragmentActivity,
        private val component: LinkComponent
) :
        (Boolean) -> Unit {
    override fun invoke(isIndecent: Boolean) {
        if (isIndecent) {
            LifecycleHandler(activity).postDelayed({
                component.finishActivity()
            }, 3000)
        } else {
            component.finishActivity()
        }
    }
}
