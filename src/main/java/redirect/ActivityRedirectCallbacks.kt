/*
 * Activity lifecycle callbacks that can send a newly created activity elsewhere. Before each
 * activity is created, the object checks whether the ACTIVITY_REDIRECT_CONFIG app config enables
 * redirects. If it does, it records whether saved state was restored. It then asks the registered
 * RedirectActions, in the order they were added, whether the activity's component should be
 * redirected. The first action that matches performs the redirect and clears the restored flag.
 * All other lifecycle callbacks do nothing.
 */
package redirect

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.config2.ActivityRedirectConfig
import logging.Log
import app.redirect.RedirectAction
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrueBoolean

object ActivityRedirectCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Becomes true when an activity is pre-created with saved state while redirects are enabled.
     * It changes only from false, so a later activity created without saved state leaves it true
     * until a redirect fires.
     */
    @Volatile
    private var restored = false

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        val isEnableRedirect = isRedirectEnabled()
        Log.i("onActivityPreCreated", "savedInstanceState $savedInstanceState, isEnableRedirect $isEnableRedirect")
        if (isEnableRedirect) {
            // For example, if one activity is created with saved state and the next without,
            // restored stays true across both.
            if (!restored) {
                restored = savedInstanceState != null
            }
            redirect(activity)
        }
    }

    fun redirect(activity: Activity) {
        if (!redirectEnabled) return
        val componentName = activity.componentName
        // Only the first matching action runs. The break skips the rest, so the order of addition
        // sets the priority.
        for (redirectAction in redirectActions) {
            if (redirectAction.shouldRedirect(componentName)) {
                Log.i("ActivityRedirectCenter", "redirectActivity comingActivity $activity")
                redirectAction.redirect(activity)
                // 处理完一次重定向就不需要之后在有重定向的动作了
                restored = false
                break
            }
        }
    }

    fun isRedirectEnabled(): Boolean {
        // The config is cached once it loads. While the lookup returns null, each call tries
        // again.
        if (redirectConfig == null) {
            redirectConfig = AppConfigV2.getObject(AppConfigKey.ACTIVITY_REDIRECT_CONFIG, ActivityRedirectConfig::class.java)
        }
        return redirectConfig?.isEnable.isTrueBoolean()
    }

    private var redirectConfig: ActivityRedirectConfig? = null

    /**
     * Actions are only appended here, so calling addRedirectActions twice with the same list
     * registers duplicates.
     */
    private val redirectActions = arrayListOf<RedirectAction>()

    private var redirectEnabled = true

    internal fun addRedirectActions(redirectActions: List<RedirectAction>) {
        this.redirectActions.addAll(redirectActions)
    }

    internal fun isRestored() = restored

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
