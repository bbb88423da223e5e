/*
 * Adapts an AeFragmentActivity to IThirdPartyActivity, so registering an activity-result
 * interceptor just adds the callback to the wrapped activity.
 */
package tv.athena.thirdparty.impl

import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyActivity

class ThirdPartyActivityImpl(private val activity: AeFragmentActivity) : IThirdPartyActivity {
    override fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        activity.addActivityResultCallback(callback)
    }
}
