package tv.athena.thirdparty.api

import android.app.Activity
import java.util.concurrent.ConcurrentHashMap

/**
 * The third-party sign-in entry: [login] runs the registered provider of a product and reports to
 * the listener set with [setListener]; a product with no provider fails at once (FailType.SDK).
 * [release] drops the listener once a result was handled.
 */
object ThirdPartyApi {
    /** The error code of a sign-in to a product no provider is registered for. */
    const val CODE_NO_PROVIDER = -1

    private val providers = ConcurrentHashMap<ThirdPartyProduct, IThirdParty>()

    @Volatile
    private var listener: IThirdPartyListener? = null

    fun register(provider: IThirdParty) {
        providers[provider.product] = provider
    }

    fun setListener(listener: IThirdPartyListener?) {
        this.listener = listener
    }

    fun login(activity: Activity, product: ThirdPartyProduct) {
        val current = listener ?: return
        val provider = providers[product]
        if (provider == null) {
            current.onTPLFailed(product, ThirdPartyFailResult(ThirdPartyFailResult.FailType.SDK, CODE_NO_PROVIDER, "no sign-in for $product"),
                IllegalStateException("no sign-in provider for $product"))
            return
        }
        provider.login(activity, current)
    }

    fun logout(product: ThirdPartyProduct) {
        providers[product]?.logout()
    }

    fun release() {
        listener = null
    }
}
