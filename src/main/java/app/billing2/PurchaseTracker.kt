/*
 * Registers a purchase refresh with a TopicNameManager when the billing library's Purchase class
 * can be loaded. The refresh runs immediately or delayed depending on
 * BillingConfig.isInappEnabled. Both refresh paths end in resetCache, which passes the manager's
 * pending entries and callbacks to BillingConfig.release and then empties the pending collection.
 * Every entry point returns early when ErrorReporter marks it disabled, and logs any Throwable
 * instead of rethrowing it.
 */
package app.billing2

import android.content.Context
import androidx.annotation.RestrictTo
import crashguard.ErrorReporter

/**
 * 购买追踪Billing库，
 * [com.android.billingclient.api.Purchase]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object PurchaseTracker {
    @JvmStatic
    fun install(context: Context) {
        if (ErrorReporter.isDisabled(PurchaseTracker::class.java)) {
            return
        }
        try {
            // If the billing Purchase class is absent, install stops here and nothing is
            // registered.
            if (GiftBroadcastInfo.findClass("com.android.billingclient.api.Purchase") == null) {
                return
            }
            // A null manager also ends install without registering.
            val topicNameTracker = TopicNameManager.obtainManager(context) ?: return
            // The refresh is registered only when the manager's shared enabled flag is true.
            if (TopicNameManager.enabledFlag().get()) {
                if (BillingConfig.isInappEnabled) {
                    topicNameTracker.registerRefresh("inapp") { refreshPurchases() }
                } else {
                    topicNameTracker.registerRefreshDelayed("inapp") { refreshPurchasesDelayed() }
                }
            }
        } catch (t: Throwable) {
            ErrorReporter.logError(t, PurchaseTracker::class.java)
        }
    }

    fun resetCache() {
        if (ErrorReporter.isDisabled(this)) {
            return
        }
        try {
            BillingConfig.release(TopicNameManager.pending(), TopicNameManager.callbacks())
            // Clearing after release means a later reset does not hand the same entries to release
            // again.
            TopicNameManager.pending().clear()
        } catch (t: Throwable) {
            ErrorReporter.logError(t, this)
        }
    }

    fun refreshPurchases() {
        if (ErrorReporter.isDisabled(PurchaseTracker::class.java)) {
            return
        }
        try {
            resetCache()
        } catch (t: Throwable) {
            ErrorReporter.logError(t, PurchaseTracker::class.java)
        }
    }

    fun refreshPurchasesDelayed() {
        if (ErrorReporter.isDisabled(PurchaseTracker::class.java)) {
            return
        }
        try {
            resetCache()
        } catch (t: Throwable) {
            ErrorReporter.logError(t, PurchaseTracker::class.java)
        }
    }
}
