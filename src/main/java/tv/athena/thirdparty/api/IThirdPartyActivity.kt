package tv.athena.thirdparty.api

import tv.athena.core.interceptor.ActivityResultCallback

/**
 * The screen a provider's sign-in runs over: providers that answer through onActivityResult
 * register there.
 */
interface IThirdPartyActivity {
    fun registerActivityResultInterceptor(callback: ActivityResultCallback)
}
