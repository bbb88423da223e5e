/*
 * Holds process-wide consent state and, when consent is granted, sets up the cache databases and
 * the hook. updateGrant(true, ...) stores the context and points both database holders at it with
 * the cache setting. It then passes cacheVersion to PrivacyHelper and starts the hook only if
 * hookEnabled is already true. So cacheVersion and hookEnabled must be set before the grant. A
 * revoke only clears granted: it leaves appContext and the databases as they were.
 */
package com.lorranex.meta.privacy

import android.content.Context
import com.lorranex.meta.privacy.callback.HookCallback

object PrivacyGrants {
    @JvmField
    @Volatile
    var granted = false

    /**
     * This is read only inside updateGrant, so a change after the grant does not reach
     * PrivacyHelper until updateGrant is called again.
     */
    @JvmField
    var cacheVersion = 0L

    @JvmField
    @Volatile
    var installListGranted = true

    /**
     * Defaults to true, and no method in this object changes it.
     */
    @JvmField
    @Volatile
    var resolveListGranted = true

    @JvmField
    var appContext: Context? = null

    @JvmField
    var hookEnabled = false

    fun updateGrant(
        isGranted: Boolean,
        context: Context?,
        isCacheEnabled: Boolean
    ) {
        StringBuilder().append("updateGrant grant=").append(isGranted).append(" cache=").append(isCacheEnabled)
        // granted is assigned only after the databases and hook are set up, so anyone who sees it
        // true finds that setup already done.
        if (isGranted) {
            appContext = context
            CacheDatabases.DatabaseHolder.updateDatabase(context, isCacheEnabled)
            CacheDatabases.ApplicationCacheHolder.updateDatabase(context, isCacheEnabled)
            PrivacyHelper.setCacheVersion(cacheVersion)
            if (hookEnabled) PrivacyHelper.startHook(context)
        }
        granted = isGranted
    }

    fun updateInstallListGrant(isGranted: Boolean) {
        StringBuilder().append("updateInstallListGrant ").append(isGranted)
        installListGranted = isGranted
    }

    fun registerCallback(callback: HookCallback) {
        PrivacyHelper.addCallback(callback)
    }

    val isGranted: Boolean
        get() = granted

    val context: Context?
        get() = appContext

    fun isHookEnabled(): Boolean = hookEnabled
}
